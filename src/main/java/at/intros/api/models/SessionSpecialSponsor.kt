/*
 * A session's special sponsor, given by name and picture URL.
 */
package at.intros.api.models

data class SessionSpecialSponsor(val name: String? = null, val pictureUrl: String? = null)
