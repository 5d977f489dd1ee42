/*
 * Robolectric tests start the fully loaded app against a stub server and reach chats two ways:
 * showUserDetails for a given user id, and the menu's Chats entry. The tests check the profile
 * screen, the screen_view event sent to the server, a quick message reaching the server's
 * messages, the text of a connection request, and the order of the chat list.
 */
package app.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.startLoadedApp
import com.networkr.texts
import com.networkr.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Where chats open from: a user's screen and the menu's chat list. */
@RunWith(RobolectricTestRunner::class)
class ChatEntryTest {
    /**
     * Each test gets a fresh stub server through the rule. server reads it on every access.
     */
    @get:Rule val stub = StubServerRule()
    private val server get() = stub.server

    @Test fun aUsersScreenShowsThemTracksTheViewAndSendsAQuickMessage() {
        val activity = startLoadedApp()
        activity.showUserDetails(2)
        // The profile loads asynchronously, so the test polls, and the safe call tolerates the
        // name view not existing yet.
        waitFor { activity.findViewById<View>(R.id.user_name)?.let { (it as android.widget.TextView).text.toString() } == "Grace Hopper" }
        waitFor { server.array("events").any { it.asJsonObject.get("event").asString == "screen_view" } }
        activity.findViewById<EditText>(R.id.user_quick_message).setText("Coffee?")
        activity.findViewById<View>(R.id.user_quick_message_button).performClick()
        waitFor { server.array("messages").any { it.asJsonObject.get("message").asString == "Coffee?" } }
        // The success toast is polled because it appears only after the server has answered.
        waitFor { ShadowToast.getTextOfLatestToast() == "Message sent" }
    }

    @Test fun theConnectionMessageShowsWhenItWasSent() {
        val activity = startLoadedApp()
        activity.showUserDetails(3)
        waitFor { activity.findViewById<View>(R.id.user_swipe_message)?.isShown == true }
        val text = activity.findViewById<android.widget.TextView>(R.id.user_swipe_message).text.toString()
        // The request's message and a line with the date it was asked are joined by a newline.
        // Only the start is compared, so whatever follows the comma on the second line goes
        // unchecked.
        assertTrue(text, text.startsWith("Would love to discuss the engine\nAsked on 31.12.2029, "))
    }

    @Test fun theMenuListsTheChatsAndOpensOne() {
        val activity = startLoadedApp()
        activity.openMenu()
        waitFor { activity.findViewById<View>(R.id.menuList) != null }
        val menu = activity.findViewById<ViewGroup>(R.id.menuList)
        // The row to click is the child at the index where Chats appears in the menu's texts.
        menu.getChildAt(menu.texts().indexOf("Chats")).performClick()
        waitFor { activity.findViewById<View>(R.id.menuList)?.texts()?.contains("Margaret Hamilton") == true }
        val chats = activity.findViewById<ViewGroup>(R.id.menuList)
        // The first chat row shows a name and its last message, and the others show only names.
        // getChildAt(1) below is the second row, not the second text.
        assertEquals(listOf("Grace Hopper", "Yes! Front row.", "Margaret Hamilton", "Hedy Lamarr"), chats.texts())
        chats.getChildAt(1).performClick()
        waitFor { activity.findViewById<View>(R.id.input_message_et) != null }
    }
}
