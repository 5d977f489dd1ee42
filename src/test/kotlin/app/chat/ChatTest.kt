/*
 * Robolectric tests open a chat in the loaded app against a stub server and drive its list, input,
 * send button and meeting overlay. openChat starts the app and opens a user's chat. The controller
 * variant leaves the activity's lifecycle to the test, for recreate and pause/resume. Helpers read
 * the server's messages and connections, so the assertions cover both what the screen shows and
 * what reached the server. The cases are sending, copying, connection requests accepted, declined
 * or sent, a network failure, meeting cards and pushed messages.
 */
package app.chat

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import at.intros.api.models.User
import com.google.gson.JsonObject
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.idle
import com.networkr.startLoadedApp
import com.networkr.texts
import com.networkr.ui.main.MainFragmentActivity
import com.networkr.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ChatTest {
    @get:Rule val stub = StubServerRule()
    private val server get() = stub.server

    /**
     * Each open helper sets this. The view getters below look views up on whichever activity is
     * current at the time, so they follow a recreation.
     */
    private lateinit var activity: MainFragmentActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view)
    private val input get() = activity.findViewById<EditText>(R.id.input_message_et)
    private val send get() = activity.findViewById<View>(R.id.send_button)
    private val overlay get() = activity.findViewById<FrameLayout>(R.id.meeting_overlay)

    private fun openChat(userId: Long) {
        activity = startLoadedApp()
        activity.openChat(User(id = userId))
        // Lets pending main-thread work run after opening. Tests still poll for data that arrives
        // from the server.
        idle()
    }

    /** Opens the chat with Grace Hopper in an activity whose lifecycle the test then drives. */
    private fun openChatWithGraceOnItsController(): org.robolectric.android.controller.ActivityController<MainFragmentActivity> {
        val controller = org.robolectric.Robolectric.buildActivity(MainFragmentActivity::class.java).setup()
        activity = controller.get()
        // Waits for the app to report it has loaded and for the translations to arrive before
        // opening the chat, as openChat gets through startLoadedApp.
        waitFor { com.networkr.module.applicationCallback.callbackLiveData().value == true && com.networkr.module.translationsRepository.getTranslations().value != null }
        activity.openChat(User(id = 2))
        idle()
        // The stub holds two messages with user 2, so a count of 2 means the chat has loaded.
        waitFor { list.adapter?.itemCount == 2 }
        return controller
    }

    /**
     * Returns the messages sent either way between the signed-in user and userId, as the server
     * stored them.
     */
    private fun messagesWith(userId: Long) = server.array("messages").map { it.asJsonObject }
        .filter { it.get("senderId").asLong == userId || it.get("receiverId").asLong == userId }

    /**
     * Gives the status of the server's connection record for the user, or null when the stub has
     * no such record.
     */
    private fun status(userId: Long) = server.find("connections", "thingId", userId.toString())?.get("status")?.asString

    @Test fun opensAChatWithTheServersMessagesInTheEventsColours() {
        openChat(2)
        waitFor { list.texts() == listOf("Hi Ada, see you at the keynote?", "Yes! Front row.") }
        assertEquals("Grace Hopper", activity.findViewById<android.widget.TextView>(R.id.toolbar_name).text.toString())
        // The toolbar background must be a plain ColorDrawable holding the event's primary colour
        // as an ARGB int.
        assertEquals(0xFF1E3A8A.toInt(), (activity.findViewById<View>(R.id.toolbar).background as android.graphics.drawable.ColorDrawable).color)
        assertEquals("Type a message", input.hint.toString())
    }

    @Test fun sendsATypedMessageButNeverABlankOne() {
        openChat(2)
        waitFor { list.adapter?.itemCount == 2 }
        // Text made only of whitespace must leave the send button disabled.
        input.setText("   ")
        assertFalse(send.isEnabled)
        input.setText("Lunch after the talk? https://venue.example/food")
        assertTrue(send.isEnabled)
        send.performClick()
        // Three items means the two loaded messages plus the one just sent.
        waitFor { list.adapter?.itemCount == 3 }
        assertEquals("Lunch after the talk? https://venue.example/food", messagesWith(2).last().get("message").asString)
        assertTrue(input.isEnabled)
        // After a successful send the input stays enabled and is cleared.
        assertEquals("", input.text.toString())
        // The link in the user's own bubble is drawn in another colour than the bubble.
        waitFor { list.childCount == 3 }
        // Child 2 is the newly sent message, shown on the user's own side.
        val own = list.getChildAt(2)
        assertNotEquals((own.findViewById<View>(R.id.right_message_container).background as android.graphics.drawable.ColorDrawable).color,
            own.findViewById<android.widget.TextView>(R.id.right_message_text).linkTextColors.defaultColor)
    }

    @Test fun aRecreatedChatStaysWithItsUser() {
        val controller = openChatWithGraceOnItsController()
        // recreate destroys and rebuilds the activity. The chat must reload for the same user, and
        // list is read with a safe call because the new view may not exist yet.
        activity = controller.recreate().get()
        waitFor { list?.texts() == listOf("Hi Ada, see you at the keynote?", "Yes! Front row.") }
        waitFor { activity.findViewById<android.widget.TextView>(R.id.toolbar_name).text.toString() == "Grace Hopper" }
    }

    @Test fun copiesAMessageOnLongPress() {
        openChat(2)
        waitFor { list.adapter?.itemCount == 2 }
        idle()
        // A long press on the first row must copy its text and show a toast.
        list.getChildAt(0).performLongClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Hi Ada, see you at the keynote?", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Message copied", ShadowToast.getTextOfLatestToast())
    }

    @Test fun acceptingAConnectionRequestConnectsAndConfirms() {
        openChat(3)
        // User 3 has a pending connection request, shown as the single child of the overlay.
        waitFor { overlay.childCount == 1 && overlay.texts().any { it.contains("Alan Turing") } }
        activity.findViewById<View>(R.id.header_accept).performClick()
        // Accepting must set has_connection and mark the request read on the server, and then
        // remove the header.
        waitFor { status(3) == "has_connection" && server.find("connections", "thingId", "3")!!.has("read") }
        waitFor { overlay.childCount == 0 }
    }

    @Test fun decliningAConnectionRequestLeavesTheChat() {
        openChat(3)
        waitFor { overlay.childCount == 1 && overlay.texts().any { it.contains("Alan Turing") } }
        activity.findViewById<View>(R.id.header_decline).performClick()
        // Declining closes the chat, so the input disappears, and the server records has_match_no.
        waitFor { activity.findViewById<View>(R.id.input_message_et) == null }
        assertEquals("has_match_no", status(3))
    }

    @Test fun withoutAConnectionTheTextGoesOutAsARequest() {
        openChat(4)
        waitFor { overlay.childCount == 1 }
        input.setText("Can we talk trajectories?")
        send.performClick()
        // With no connection, the button's send goes out as a connection request whose message is
        // the text, with status has_match_yes. The input is then disabled.
        waitFor { status(4) == "has_match_yes" }
        assertEquals("Can we talk trajectories?", server.find("connections", "thingId", "4")!!.get("message").asString)
        assertFalse(input.isEnabled)
    }

    @Test fun sendingToSomeoneNotConnectedIsRefused() {
        openChat(4)
        waitFor { overlay.childCount == 1 }
        input.setText("Hello?")
        // The same unconnected user, but sent through the keyboard action instead of the button.
        // The test expects a refusal toast, a disabled input and no message on the server.
        input.onEditorAction(0)
        waitFor { ShadowToast.getTextOfLatestToast() == "You are not connected to this user" }
        assertFalse(input.isEnabled)
        assertTrue(messagesWith(4).isEmpty())
    }

    @Test fun aNetworkFailureOffersToRetry() {
        openChat(2)
        waitFor { list.adapter?.itemCount == 2 }
        // With the server stopped the send fails. The app's own AlertDialog must offer a retry,
        // checked through its binding.
        server.stop()
        input.setText("Are you there?")
        send.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as app.dialog.AlertDialog
        assertEquals("No connection", dialog.binding.titleText.text.toString())
        assertEquals("Retry", dialog.binding.actionButton.text.toString())
    }

    @Test fun aPendingMeetingCardCanBeAccepted() {
        openChat(2)
        // The stub gives user 2's chat meeting 100 awaiting an answer. It is shown as a card with
        // its place and both buttons.
        waitFor { overlay.texts().contains("Waiting for your answer") }
        assertTrue(overlay.texts().containsAll(listOf("Hall B, table 4", "Accept", "Decline")))
        activity.findViewById<View>(R.id.meeting_accept_button).performClick()
        // Accepting must change the meeting's status on the server, and the card must then show
        // the new state.
        waitFor { server.find("meetings", "meetingId", "100")!!.get("status").asString == "accepted" }
        waitFor { overlay.texts().contains("Accepted") }
    }

    @Test fun aDeclinedMeetingCardGoes() {
        openChat(2)
        waitFor { overlay.texts().contains("Waiting for your answer") }
        activity.findViewById<View>(R.id.meeting_decline_button).performClick()
        // Declining must mark the meeting declined and remove the card altogether.
        waitFor { server.find("meetings", "meetingId", "100")!!.get("status").asString == "declined" && overlay.childCount == 0 }
    }

    @Test fun withoutAMeetingAConnectedUserCanBeAskedForOne() {
        openChat(6)
        waitFor { overlay.texts().contains("Request a meeting") }
        // User 6 is connected but has no meeting, so the overlay's first child is a request card
        // that must open the meeting form.
        overlay.getChildAt(0).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is app.meeting.ui.CreateMeetingFragment)
    }

    @Test fun messagesPushedToTheAppAppearInTheOpenChat() {
        val controller = openChatWithGraceOnItsController()
        // A pushed message names its chat, which the app knows once the chat list has loaded.
        waitFor { com.networkr.module.chatRepository.getUserId("chat-2") == 2L }
        // The pushed event carries only the chat id and the text. The open chat must show it
        // without fetching.
        com.networkr.module.amplifyRepository.publishChatMessage(amplify.ChatMessageEvent("chat-2", "Pushed hello"))
        waitFor { list.texts().contains("Pushed hello") }
        // Holds the lock on the server's data while adding, so the change does not race the stub's
        // own use of that data.
        synchronized(server.data) {
            server.array("messages").add(JsonObject().apply {
                addProperty("id", 9); addProperty("senderId", 2); addProperty("receiverId", 1)
                addProperty("message", "Fetched later"); addProperty("dateCreated", 1893451000)
            })
        }
        // Pausing and resuming must make the chat fetch again, so that a message that exists only
        // on the server appears.
        controller.pause().resume()
        waitFor { list.texts().contains("Fetched later") }
    }
}
