/*
 * Robolectric tests of the programme screen, each run against the stub server that its rule starts
 * and signs the user into. Every test first calls programme(), which loads the app and opens the
 * programme from the menu. It then waits for the opening day's sessions and switches to the day
 * strip's second day. The tests click rows, day tabs and attend buttons, and check both the texts
 * shown and, through attendees(), the sessions stored on the server. list and days look their
 * views up on each read, so they follow the screen as it is rebuilt.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.lists.SessionCustomFieldsAdapter
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.startLoadedApp
import com.networkr.texts
import com.networkr.ui.main.MainFragmentActivity
import com.networkr.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen lets the list attach a view for every session of a day, which matters because
 * row() and texts() only see attached children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ProgrammeTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own rule and server.
     */
    @get:Rule val stub = StubServerRule()

    private lateinit var activity: MainFragmentActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.programList)

    private fun programme() {
        // activity is lateinit, so reading list or days before this assignment throws.
        activity = startLoadedApp()
        activity.openMenu()
        waitFor { activity.findViewById<View>(R.id.menuList) != null }
        val menu = activity.findViewById<ViewGroup>(R.id.menuList)
        // The row is picked by the position of its text among the menu's texts, which holds only
        // while each shown row gives exactly one text. An absent entry gives -1, then a null child
        // and a NullPointerException.
        menu.getChildAt(menu.texts().indexOf("Programme")).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.programList)?.texts()?.contains("Morning workshop") == true }
        // Child 1 of the strip is the second day. The opening day's list has already loaded, so
        // the wait below sees the switch.
        days.getChildAt(1).performClick()
        waitFor { list.texts().contains("Opening keynote") }
    }

    private val days get() = activity.findViewById<RecyclerView>(R.id.programDays)

    /**
     * Throws NoSuchElementException when no attached row shows the title.
     */
    private fun row(title: String): View = (0 until list.childCount).map { list.getChildAt(it) }.first { it.texts().contains(title) }

    /**
     * Reads the stored session, not the screen, and throws if the id is unknown.
     */
    private fun attendees(id: String) = stub.server.find("sessions", "id", id)!!.getAsJsonArray("attendees").map { it.asLong }

    @Test fun showsTheFirstDaysSessionsUnderTheirHeaderWithTheBanner() {
        programme()
        // The banner is waited for on its own, since it can appear after the sessions.
        waitFor { list.texts().contains("Lunch is served in Hall C") }
        val texts = list.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Upcoming", "Opening keynote", "Grace Hopper (Navy)", "Compilers for everyone", "Full")))
        // A session of the third day, which must not show here.
        assertFalse(texts.contains("Closing panel"))
    }

    @Test fun theDayStripShowsAnotherDay() {
        programme()
        assertEquals(3, days.adapter!!.itemCount)
        days.getChildAt(2).performClick()
        // Requiring the old day's session to be gone as well makes a list that merges days time
        // out.
        waitFor { list.texts().contains("Closing panel") && !list.texts().contains("Opening keynote") }
    }

    @Test fun theAttendButtonTogglesTheSessionOnTheServer() {
        programme()
        // The row is looked up again on each call because a click rebinds it; createdFromResId
        // gives the drawable resource that is shown.
        val icon = { shadowOf(row("Opening keynote").findViewById<ImageView>(R.id.program_attend_button).drawable).createdFromResId }
        // User 1 starts among the attendees of s1, which shows as the minus icon.
        assertEquals(R.drawable.ic_minus, icon())
        row("Opening keynote").findViewById<View>(R.id.program_attend_button).performClick()
        // The server and the icon are checked in one wait because both change after the click
        // returns.
        waitFor { 1L !in attendees("s1") && icon() == R.drawable.ic_calendar }
        row("Opening keynote").findViewById<View>(R.id.program_attend_button).performClick()
        waitFor { 1L in attendees("s1") && icon() == R.drawable.ic_minus }
    }

    @Test fun aFullOrPastSessionCannotBeJoined() {
        programme()
        assertFalse(row("Compilers for everyone").findViewById<View>(R.id.program_attend_button).isEnabled)
        // Morning workshop, on the strip's first day, is the past case this test names.
        days.getChildAt(0).performClick()
        waitFor { list.texts().contains("Morning workshop") }
        assertFalse(row("Morning workshop").findViewById<View>(R.id.program_attend_button).isEnabled)
    }

    @Test fun aSessionShowsItsPeopleAndFieldsAndItsLinksOpen() {
        programme()
        row("Opening keynote").performClick()
        // Null until the details screen holds a sessionName view; its parent holds all the texts
        // checked below.
        val details = { activity.findViewById<View>(R.id.sessionName)?.parent as? View }
        waitFor { details()?.texts()?.containsAll(listOf("Opening keynote", "Grace Hopper", "Everyone", "Engines", "Keynote slides")) == true }
        // Only the start of the description is compared.
        waitFor { details()!!.texts().any { it.startsWith("Welcome to Demo Expo. See the full agenda") } }
        // The clickable link row is the title's grandparent, so this lookup depends on how the
        // item layout is nested.
        val link = activity.findViewById<TextView>(R.id.link_item_title).parent.parent as View
        link.performClick()
        // nextStartedActivity is the intent the click started, and its data must be the link's
        // address.
        assertEquals("https://event.example/slides.pdf", shadowOf(activity).nextStartedActivity.dataString)
        // Colours set once the fields are shown reach them, and each value stays listed once.
        val fields = activity.findViewById<RecyclerView>(R.id.sessionCustomFields)
        (fields.adapter as SessionCustomFieldsAdapter).setColors(0, 0xFF00A000.toInt(), 0, 0)
        // findViewsWithText matches by contained text, ignoring case. The test expects the second
        // of the four colours on the value's text.
        waitFor { ArrayList<View>().also { fields.findViewsWithText(it, "Everyone", View.FIND_VIEWS_WITH_TEXT) }.any { (it as TextView).currentTextColor == 0xFF00A000.toInt() } }
        assertEquals(1, fields.texts().count { it == "Keynote slides" })
    }
}
