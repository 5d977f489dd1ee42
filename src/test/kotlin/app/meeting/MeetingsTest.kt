/*
 * Exercises the schedule and the meeting request screen of the main activity against a
 * StubServerRule whose JSON arrays the tests edit before start-up and read back afterwards. Each
 * test starts the app with startLoadedApp and reaches a screen through the menu or an activity
 * helper; the screen is always the fragment in the container. Rows are found by scanning the
 * list's direct children for text, so only rows the RecyclerView has laid out can be found; the
 * tall screen qualifier gives it room to lay out more rows. Writes to the server are checked by
 * polling with waitFor.
 */
package app.meeting

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.meeting.ui.CreateMeetingFragment
import at.intros.api.models.User
import com.google.gson.JsonObject
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.startLoadedApp
import com.networkr.texts
import com.networkr.ui.main.MainFragmentActivity
import com.networkr.ui.user.UserDetailsFragment
import com.networkr.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The user's schedule from the menu, and asking for or moving a meeting on the offered days, places and times. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class MeetingsTest {
    @get:Rule val stub = StubServerRule()
    private val server get() = stub.server
    /**
     * This is set by openSchedule, or by the test itself, before any helper reads screen.
     */
    private lateinit var activity: MainFragmentActivity

    /**
     * This is the fragment currently in the container. The !! throws if the container is empty.
     */
    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.container)!!
    /**
     * Only direct children are returned, in child order. For a RecyclerView these are just the
     * rows laid out at the moment.
     */
    private fun children(group: ViewGroup) = (0 until group.childCount).map { group.getChildAt(it) }
    /**
     * A row matches when any of its texts contains the given text, so a shortened title still
     * finds a longer label. The call to first throws if no laid-out row matches.
     */
    private fun row(text: String) = children(screen.view as RecyclerView).first { view -> view.texts().any { text in it } }
    /**
     * This returns the server's own record, so edits made before start-up are what the app loads.
     */
    private fun meeting(id: Int) = server.find("meetings", "meetingId", id.toString())!!

    private fun openSchedule() {
        activity = startLoadedApp()
        activity.openMenu()
        waitFor { activity.findViewById<View?>(R.id.menuList) != null }
        // Only a menu row whose texts include exactly "Meetings" is clicked.
        children(activity.findViewById(R.id.menuList)).first { "Meetings" in it.texts() }.performClick()
        // The keynote row appearing is the sign that the schedule has loaded and been laid out.
        waitFor { (screen.view as? RecyclerView)?.let { list -> children(list).any { "Opening keynote" in it.texts() } } == true }
    }

    @Test fun theScheduleShowsItsDaysWithMeetingsAndSessions() {
        openSchedule()
        val pending = row("Meeting with Grace Hopper (Navy)")
        assertTrue(pending.texts().containsAll(listOf("Pending", "Accept", "Decline", "Virtual", "Hall B, table 4")))
        assertTrue(row("Closing panel").texts().containsAll(listOf("Recommended", "Add", "Skip")))
        // A row whose only text is the date is a day header.
        assertTrue(children(screen.view as RecyclerView).any { it.texts() == listOf("01.01.2030") })
        // The meeting follows the keynote on the same day: its time shows, its repeated date does not.
        assertTrue(pending.findViewById<View>(R.id.meeting_time).isShown)
        assertFalse(pending.findViewById<View>(R.id.meeting_date).isShown)
    }

    @Test fun aMeetingTheUserAskedForIsPendingUntilAnswered() {
        // Setting user 1 as requestor and user 2 as recipient before start-up makes meeting 100
        // one the user asked for.
        meeting(100).apply { addProperty("requestorId", 1); addProperty("recipientId", 2) }
        openSchedule()
        val asked = row("Meeting with Grace Hopper")
        // The message argument prints the row's texts if the check fails.
        assertTrue(asked.texts().toString(), asked.texts().contains("Pending"))
        assertFalse(asked.texts().contains("Declined"))
    }

    @Test fun aMeetingIsAcceptedFromItsRow() {
        openSchedule()
        row("Meeting with Grace Hopper").findViewById<View>(R.id.meeting_accept_button).performClick()
        // The server must first record the status "accepted", and only then does the test wait for
        // the row to update.
        waitFor { meeting(100).get("status").asString == "accepted" }
        waitFor { "Accepted" in row("Meeting with Grace Hopper").texts() }
    }

    @Test fun aRecommendedSessionIsAddedToTheSchedule() {
        openSchedule()
        row("Closing panel").findViewById<View>(R.id.recommended_add_button).performClick()
        // Adding the session must put user 1 into the attendees of session s3 on the server.
        waitFor { server.find("sessions", "id", "s3")!!.getAsJsonArray("attendees").any { it.asLong == 1L } }
    }

    @Test fun aPastMeetingIsRatedFromItsRow() {
        openSchedule()
        val past = row("Meeting with Margaret Hamilton")
        // The rating bar shows only before feedback exists. It is expected to hide once the server
        // stores the feedback.
        assertTrue(past.findViewById<View>(R.id.meeting_rating_bar).isShown)
        past.findViewById<View>(R.id.meeting_rating_good).performClick()
        waitFor { meeting(101).has("feedback") }
        waitFor { !row("Meeting with Margaret Hamilton").findViewById<View>(R.id.meeting_rating_bar).isShown }
    }

    @Test fun aMeetingRowOpensTheOtherPersonAndIsTracked() {
        openSchedule()
        row("Meeting with Grace Hopper").performClick()
        waitFor { screen is UserDetailsFragment }
        // The row click must also reach the server as an event containing "meeting_row_clicked".
        waitFor { server.array("events").any { (it as JsonObject).toString().contains("meeting_row_clicked") } }
    }

    /**
     * Each option is awaited and then clicked in turn. A list that fills only after an earlier
     * choice is therefore still found.
     */
    private fun choose(vararg options: String) = options.forEach { option ->
        waitFor { children(screen.view as ViewGroup).filterIsInstance<RecyclerView>().any { list -> children(list).any { option in it.texts() } } }
        children(screen.view as ViewGroup).filterIsInstance<RecyclerView>().flatMap { children(it) }.first { option in it.texts() }.performClick()
    }

    @Test fun aMeetingIsRequestedOnAnOfferedDayPlaceAndTime() {
        activity = startLoadedApp()
        activity.openRequestMeeting(User(id = 6))
        choose("Tue 1 Jan", "Hall B, table 2", "11:30")
        // The call to single throws unless the screen's root has exactly one direct EditText
        // child.
        children(screen.view as ViewGroup).filterIsInstance<EditText>().single().setText("Coffee?")
        // The last direct child of the screen's root is clicked to send the request.
        children(screen.view as ViewGroup).last().performClick()
        // The stub holds two meetings to begin with, so a third one is the new request.
        waitFor { server.array("meetings").size() == 3 }
        val asked = server.array("meetings")[2].asJsonObject
        // The recipient comes from the opened user, the location from the chosen place, the start
        // from the chosen day and time, and the message from the field. All four are compared as
        // strings.
        assertEquals(listOf("6", "Hall B, table 2", "1893497400", "Coffee?"),
            listOf("recipientId", "location", "dateStart", "message").map { asked.get(it).asString })
        // A successful request leaves the create screen.
        waitFor { screen !is CreateMeetingFragment }
    }

    @Test fun anotherDaysUnnamedPlaceAndTimeKeepNoEarlierNames() {
        // This blanks the first place name and the first time label in the second entry of
        // meetingSlots.
        server.array("meetingSlots")[1].asJsonObject.apply {
            getAsJsonArray("locations")[0].asJsonObject.addProperty("locationName", "")
            getAsJsonArray("timeslots")[0].asJsonObject.addProperty("displayString", "")
        }
        activity = startLoadedApp()
        activity.openRequestMeeting(User(id = 6))
        choose("Tue 1 Jan")
        // Named entries are chosen on the first day before switching to the second day.
        choose("Hall B, table 1", "11:00")
        choose("Wed 2 Jan")
        val lists = { children(screen.view as ViewGroup).filterIsInstance<RecyclerView>() }
        // This waits until the second list holds one item and has laid that item out.
        waitFor { lists()[1].adapter?.itemCount == 1 && lists()[1].childCount == 1 }
        // Every list after the first must show only empty texts. The names chosen on the first day
        // are not reused for the blank entries.
        assertEquals(listOf("", ""), lists().drop(1).flatMap { it.texts() })
    }

    @Test fun aMovedMeetingIsAnnouncedToTheChat() {
        meeting(100).apply { addProperty("requestorId", 1); addProperty("recipientId", 2) }
        activity = startLoadedApp()
        activity.openChat(User(id = 2))
        // The reschedule button shows in the chat only after meeting 100 has loaded.
        waitFor { activity.findViewById<View?>(R.id.meeting_reschedule_button)?.isShown == true }
        activity.findViewById<View>(R.id.meeting_reschedule_button).performClick()
        waitFor { screen is CreateMeetingFragment }
        choose("Wed 2 Jan", "Hall B, table 1", "11:00")
        children(screen.view as ViewGroup).last().performClick()
        // The moved meeting must get the new start value on the server.
        waitFor { meeting(100).get("dateStart").asLong == 1893582000L }
        // The chat's meeting overlay must show the new date.
        waitFor { activity.findViewById<ViewGroup?>(R.id.meeting_overlay)?.texts()?.any { "02.01.2030" in it } == true }
    }

    @Test fun aRequestBeyondTheMeetingLimitIsRefused() {
        // A limit of 1 on container 10 makes the next request go over it.
        server.find("containers", "id", "10")!!.addProperty("meetingLimit", 1)
        activity = startLoadedApp()
        activity.openRequestMeeting(User(id = 6))
        choose("Tue 1 Jan", "Hall B, table 1", "11:00")
        children(screen.view as ViewGroup).last().performClick()
        // The refusal is shown as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "You have reached your meeting limit" }
        // The meeting count is unchanged and the create screen stays open.
        assertEquals(2, server.array("meetings").size())
        assertTrue(screen is CreateMeetingFragment)
    }
}
