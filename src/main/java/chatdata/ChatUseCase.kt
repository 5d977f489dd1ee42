package chatdata

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.models.User
import at.intros.api.models.meeting.Meeting
import at.intros.api.models.meeting.MeetingStatus
import at.intros.api.orNull
import at.intros.api.service.MeetingService
import com.networkr.R
import container.ContainerRepository
import status.MessageStatus
import things.ThingRepository

/**
 * The chat partner last opened, the meeting with a user, and sending to the partner.
 */
class ChatUseCase(
    private val context: Context,
    private val chatRepository: ChatRepository,
    private val thingRepository: ThingRepository,
    private val meetingService: MeetingService,
    private val containerRepository: ContainerRepository,
) {
    private val partner = MutableLiveData<User?>()

    /** The chat partner whose details were last loaded. */
    val chatState: LiveData<User?> = partner

    suspend fun loadUserDetails(userId: Long) {
        thingRepository.loadUser(userId) { _, _ -> }?.let { partner.postValue(it) }
    }

    /** The meeting with the user in the selected event that is not declined, if any. */
    suspend fun fetchMeeting(id: Long): Meeting? {
        val containerId = containerRepository.fetchContainer()?.id ?: return null
        return apiCall { meetingService.getMeetingWithUser(id, containerId) }.list().orNull()
            ?.firstOrNull { it.status != MeetingStatus.MEETING_DECLINED.value }
    }

    /**
     * Sends the message to the chat partner. A toast confirms it when asked; the partner's details
     * are loaded again when asked, as sending may change what they show.
     */
    suspend fun sendMessage(chatMessage: String, shouldToast: Boolean?, shouldSyncWpProfile: Boolean?) {
        val id = partner.value?.id ?: return
        val status = chatRepository.sendMessage(id, chatMessage)
        if (status == MessageStatus.SUCCESS) chatRepository.setLastMessage(id, chatMessage)
        if (shouldToast == true) {
            val text = if (status == MessageStatus.SUCCESS) R.string.message_sent else R.string.message_not_sent
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
        if (shouldSyncWpProfile == true) loadUserDetails(id)
    }
}
