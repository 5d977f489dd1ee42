/*
 * A place offered for a meeting day: its id and its name.
 */
package at.intros.api.models

data class Location(val locationId: Long? = null, val locationName: String? = null)
