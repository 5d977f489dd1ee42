package app.feed

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mapper.CardType
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.startLoadedApp
import com.networkr.texts
import com.networkr.ui.main.MainFragmentActivity
import com.networkr.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class FeedTest {
    @get:Rule val stub = StubServerRule()

    private fun home(): MainFragmentActivity = startLoadedApp().also { a ->
        waitFor { a.findViewById<RecyclerView>(R.id.feedList)?.texts()?.contains("Your chats") == true }
    }

    private fun MainFragmentActivity.feed() = findViewById<RecyclerView>(R.id.feedList)

    private fun MainFragmentActivity.tapText(text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = find(feed())
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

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

    @Test fun linksOpenTheirUrlOrMail() {
        val activity = home()
        activity.tapText("Venue")
        assertEquals("https://venue.example/map", shadowOf(activity).nextStartedActivity.dataString)
        activity.tapText("Write to us")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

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
        menu.getChildAt(menu.texts().indexOf("Search")).performClick()
        waitFor { activity.findViewById<View>(R.id.searchInput) != null }
        val input = activity.findViewById<EditText>(R.id.searchInput)
        val results = activity.findViewById<RecyclerView>(R.id.searchResults)
        input.setText("grace")
        waitFor { results.texts().contains("Grace Hopper") }
        input.setText("keynote")
        waitFor { results.texts().contains("Opening keynote") && results.texts().contains("Grace Hopper (Navy)") }
        activity.findViewById<View>(R.id.searchClear).performClick()
        waitFor { results.adapter!!.itemCount == 0 }
    }

    @Test fun theNativeListShowsGroupsUsersAndTheEventsBanner() {
        val activity = startLoadedApp()
        activity.openList(MainFragmentActivity.EXHIBITORS_LIST, exhibitorLayout = true)
        val list = { activity.findViewById<RecyclerView>(R.id.nativeList) }
        waitFor { list()?.texts()?.containsAll(listOf("Exhibitors", "Katherine Johnson", "Speakers", "Grace Hopper", "Visit Analytical Ltd at booth 12")) == true }
        list().getChildAt(0).performClick()
        waitFor { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Katherine Johnson" }
        waitFor { stub.server.array("events").any { it.asJsonObject.get("event").asString == "ad_clicked" } }
    }
}
