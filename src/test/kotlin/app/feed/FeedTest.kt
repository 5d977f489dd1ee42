/*
 * Drives the loaded app under Robolectric against a stub server and checks the home feed: which
 * block texts it shows, how a grid block's items are spaced, what tapping a block, item, link or
 * meeting row opens, and how search and the native exhibitor list render, recolour and page. Most
 * tests start from home(), which waits until the feed holds "Your chats", and then reach views by
 * their visible text through find and tapText. Tests that edit stub data do so before the app
 * loads it, so the app reads the edited records.
 */
package app.feed

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mapper.CardType
import app.meeting.ui.MeetingsFragment
import app.meeting.ui.QrCodeFragment
import app.nativelist.NativeListAdapter
import at.intros.api.models.NativeListModel
import com.google.gson.JsonObject
import com.networkr.idle
import com.networkr.module
import kotlinx.coroutines.runBlocking
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.startLoadedApp
import com.networkr.texts
import com.networkr.ui.main.MainFragmentActivity
import com.networkr.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The very tall screen qualifier lets the RecyclerView lay out far more rows at once, so texts
 * deep in the feed can be found without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class FeedTest {
    @get:Rule val stub = StubServerRule()

    /**
     * Tests act only once the feed list exists and has been filled. The safe calls cover the list
     * not being inflated yet, which counts as not ready.
     */
    private fun home(): MainFragmentActivity = startLoadedApp().also { a ->
        waitFor { a.findViewById<RecyclerView>(R.id.feedList)?.texts()?.contains("Your chats") == true }
    }

    private fun MainFragmentActivity.feed() = findViewById<RecyclerView>(R.id.feedList)

    /**
     * Depth-first search over the view tree that returns the first TextView whose text equals the
     * given text exactly, so "Venue" does not match "Venue map". Children are searched in index
     * order, and the result is null when nothing matches.
     */
    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The click listener usually sits on a row container rather than on its label, so this climbs
     * parents until one is clickable. The climb ends at the root, whose parent is not a View. The
     * !! makes the test fail when the text or a clickable ancestor is missing.
     */
    private fun MainFragmentActivity.tapText(text: String) {
        var view: View? = find(feed(), text)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /**
     * containsAll ignores order and extra texts. The message is the whole text list, so a failure
     * shows what the feed held.
     */
    @Test fun theHomeShowsTheEventsFeedBlocksAsTheirRows() {
        val activity = home()
        val texts = activity.feed().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Your day", "Opening keynote", "Grace Hopper", "Pending", "Hall B, table 4",
            "Speakers", "Exhibitors", "Analytical Ltd", "Links", "Chats", "Venue", "Welcome", "Partners", "Highlights",
            "Keynote", "The opening keynote", "Your chats"
        )))
        assertEquals("Demo Expo", activity.findViewById<TextView>(R.id.homeTitle).text.toString())
    }

    /**
     * The grid is found by its content description. single() fails if no view or more than one
     * view carries it.
     */
    @Test fun aGridBlocksFirstRowIsSpacedAlikeUnderEachItem() {
        val grid = ArrayList<View>().also {
            home().feed().findViewsWithText(it, "carouselForProfileBlockb3", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }.single() as RecyclerView
        // Reads the bottom decoration of each laid-out item. The test expects exactly two items
        // with the same positive spacing.
        val bottoms = (0 until grid.childCount).map { grid.layoutManager!!.getBottomDecorationHeight(grid.getChildAt(it)) }
        assertEquals(2, bottoms.size)
        assertTrue(bottoms.toString(), bottoms.all { it == bottoms[0] && it > 0 })
    }

    @Test fun aBlockOpensTheScreenItsShowActionNames() {
        val activity = home()
        activity.tapText("Your chats")
        waitFor { activity.findViewById<View>(R.id.menuList)?.texts()?.contains("Grace Hopper") == true }
    }

    @Test fun aThingItemOpensTheUser() {
        val activity = home()
        activity.tapText("Rear admiral")
        waitFor { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Grace Hopper" }
    }

    /**
     * View all opens the meetings screen. After going back, the feed is shown again and its rows
     * must be bound before tapText can find the meeting row. The "show_scan_id" feed action then
     * opens the QR screen, carrying the user's scan URL as an argument.
     */
    @Test fun theDaysViewAllAndAMeetingRowOpenTheMeetingsAndTheScanIdTheQrCode() {
        val activity = home()
        activity.tapText("View all")
        idle()
        assertTrue(activity.shown() is MeetingsFragment)
        activity.onBackPressedAction()
        waitFor { activity.feed()?.texts()?.contains("Hall B, table 4") == true }
        activity.tapText("Hall B, table 4")
        idle()
        assertTrue(activity.shown() is MeetingsFragment)
        activity.openFeedLink(null, null, null, null, null, "show_scan_id", null, null)
        idle()
        assertEquals("https://connect.example/u/1", activity.shown()!!.arguments?.getString(QrCodeFragment.ARGS_SCAN_ID))
    }

    private fun MainFragmentActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * The stub's translation is changed before loadState runs. The observer records viewAll
     * whenever a non-null container arrives, so a single "See everything" entry means the
     * container was emitted once and the new texts were already in place when it was. The observer
     * is never removed.
     */
    @Test fun theFeedStartsWithTheEventsOwnTexts() {
        stub.server.data.getAsJsonObject("translations").addProperty("viewAll", "See everything")
        val seen = mutableListOf<String?>()
        module.containerRepository.getContainer().observeForever { if (it != null) seen += module.translationsRepository.getTranslations().value?.viewAll }
        runBlocking { module.applicationUseCase.loadState() }
        idle()
        assertEquals(listOf("See everything"), seen)
    }

    /**
     * nextStartedActivity takes the next queued intent, so the second call sees the intent started
     * by "Write to us" and not the one from "Venue".
     */
    @Test fun linksOpenTheirUrlOrMail() {
        val activity = home()
        activity.tapText("Venue")
        assertEquals("https://venue.example/map", shadowOf(activity).nextStartedActivity.dataString)
        activity.tapText("Write to us")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    /**
     * Lookup is case-sensitive, and a null type also gives null.
     */
    @Test fun blockTypesAreReadExactly() {
        assertEquals(CardType.BANNER, CardType.fromType("banner"))
        assertNull(CardType.fromType("Banner"))
        assertNull(CardType.fromType(null))
    }

    @Test fun searchFindsPeopleAndSessionsAndClears() {
        val activity = startLoadedApp()
        activity.openMenu()
        waitFor { activity.findViewById<View>(R.id.menuList) != null }
        val menu = activity.findViewById<ViewGroup>(R.id.menuList)
        // Relies on each menu row holding exactly one text, so the index of "Search" among the
        // texts is also the index of its row.
        menu.getChildAt(menu.texts().indexOf("Search")).performClick()
        waitFor { activity.findViewById<View>(R.id.searchInput) != null }
        val input = activity.findViewById<EditText>(R.id.searchInput)
        val results = activity.findViewById<RecyclerView>(R.id.searchResults)
        input.setText("grace")
        waitFor { results.texts().contains("Grace Hopper") }
        // Colours set once rows are shown reach those rows.
        (results.adapter as search.GlobalSearchAdapter).setColors(0, 0, 0, 0xFF00A000.toInt())
        waitFor { find(results, "Grace Hopper")?.currentTextColor == 0xFF00A000.toInt() }
        input.setText("keynote")
        // A new query replaces the previous results.
        waitFor { results.texts().contains("Opening keynote") && results.texts().contains("Grace Hopper (Navy)") }
        activity.findViewById<View>(R.id.searchClear).performClick()
        waitFor { results.adapter!!.itemCount == 0 }
    }

    @Test fun theNativeListShowsGroupsUsersAndTheEventsBanner() {
        val activity = startLoadedApp()
        activity.openList(MainFragmentActivity.EXHIBITORS_LIST, exhibitorLayout = true)
        // A lambda, so each use looks up the list view currently on screen.
        val list = { activity.findViewById<RecyclerView>(R.id.nativeList) }
        waitFor { list()?.texts()?.containsAll(listOf("Exhibitors", "Katherine Johnson", "Speakers", "Grace Hopper", "Visit Analytical Ltd at booth 12")) == true }
        // Row 2 is a featured user and row 4 is not, which checks that the badge follows each
        // row's own data.
        assertTrue(list().getChildAt(2).texts().containsAll(listOf("Katherine Johnson", "Featured")))
        assertFalse(list().getChildAt(4).texts().contains("Featured"))
        (list().adapter as NativeListAdapter).updateColors(0, 0xFF00A000.toInt(), 0, 0, 0, 0)
        waitFor { find(list(), "Katherine Johnson")?.currentTextColor == 0xFF00A000.toInt() }
        // Tapping the first row opens Katherine Johnson's profile and records an "ad_clicked"
        // event on the stub server.
        list().getChildAt(0).performClick()
        waitFor { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Katherine Johnson" }
        waitFor { stub.server.array("events").any { it.asJsonObject.get("event").asString == "ad_clicked" } }
    }

    /**
     * Adds 24 users (ids 10 to 33) to the "Exhibitors" group, so the list spans more than one
     * page. After scrolling to the end and loading Margaret Hamilton from a later page, each group
     * header must appear exactly once.
     */
    @Test fun aGroupIsHeadedOnceAcrossPages() {
        (10 until 34).forEach { id ->
            stub.server.array("users").add(JsonObject().apply { addProperty("id", id); addProperty("name", "Exhibitor $id"); addProperty("group", "Exhibitors") })
        }
        val activity = startLoadedApp()
        activity.openList(MainFragmentActivity.EXHIBITORS_LIST, exhibitorLayout = true)
        // Elvis binds tighter than >, so a missing list or adapter counts as 0 items.
        waitFor { activity.findViewById<RecyclerView>(R.id.nativeList)?.adapter?.itemCount ?: 0 > 20 }
        val list = activity.findViewById<RecyclerView>(R.id.nativeList)
        val adapter = list.adapter as NativeListAdapter
        // Scrolling to the last loaded row triggers loading of the next page.
        list.scrollToPosition(adapter.itemCount - 1)
        waitFor { adapter.snapshot().items.any { it is NativeListModel.NativeListUser && it.name == "Margaret Hamilton" } }
        assertEquals(listOf("Exhibitors", "Speakers"), adapter.snapshot().items.filterIsInstance<NativeListModel.NativeListHeader>().map { it.title })
    }
}
