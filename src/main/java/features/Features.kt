/*
 * Only an explicit true disables meetings; null leaves them enabled.
 */
package features

import model.ContainerRecord

fun ContainerRecord.hasMeetingsDisabled(): Boolean = meetingsDisabled == true
