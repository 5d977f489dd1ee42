package at.intros.api.models.userfeed

/** A home-feed block as the server sends it. */
data class UserfeedItem(val id: String? = null, val type: String? = null)
