/*
 * A virtual meeting's URL, which is null when the server sends none.
 */
package at.intros.api.models

data class VirtualMeetingInfo(val url: String? = null)
