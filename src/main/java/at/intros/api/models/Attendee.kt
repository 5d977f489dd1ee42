package at.intros.api.models

/** Someone who takes part in a schedule entry. */
data class Attendee(val thingId: String? = null, val name: String? = null, val companyName: String? = null)
