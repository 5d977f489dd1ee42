package at.intros.api.models

/** Who may see the user's contact details. */
data class ContactSharingInfo(val contactSharing: ContactSharing? = null)
