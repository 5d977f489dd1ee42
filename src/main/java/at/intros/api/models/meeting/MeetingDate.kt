package at.intros.api.models.meeting

import at.intros.api.models.Location
import at.intros.api.models.Timeslot

/** A day offered for a meeting, with its locations and time slots. */
data class MeetingDate(
    val date: String? = null,
    val displayString: String? = null,
    val locations: List<Location>? = null,
    val timeslots: List<Timeslot>? = null,
)
