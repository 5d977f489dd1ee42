/*
 * A slot offered for a meeting: its start and its label, which defaults to empty.
 */
package at.intros.api.models

data class Timeslot(val dateStart: Long? = null, val displayString: String = "")
