package app.contact.repository

import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.models.ContactSharing
import at.intros.api.models.ContactSharingInfo
import at.intros.api.models.cpf.CpfData
import at.intros.api.orNull
import at.intros.api.service.ThingService

/** The user's custom profile fields as last loaded, and who may see their contact details. */
class ContactRepository(private val thingService: ThingService) {

    private var cpfs: List<CpfData> = emptyList()

    fun getCpfs(): List<CpfData> = cpfs

    fun setCpfs(list: List<CpfData>) {
        cpfs = list
    }

    suspend fun getContactSharingInfo(): ContactSharingInfo? =
        apiCall { thingService.getContactSharing() }.data().orNull()

    /** Saves the choice; gives it as saved, or null when the server did not take it. */
    suspend fun setContactSharing(sharing: ContactSharing): ContactSharingInfo? =
        apiCall { thingService.putContactSharing(ContactSharingInfo(sharing)) }.data().orNull()
}
