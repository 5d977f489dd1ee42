/*
 * Runs the lead screen inside a Compose test rule, chained so the stub server starts before the
 * activity launches. Tests open a person's profile, press its Leads button, switch sections
 * through the Compose picker and read the RecyclerView's rows by their texts. Changes are checked
 * in the stub's leadNotes records and in the rows shown. Routes added to server.breaks make
 * matching requests fail, which is how a comment written offline and a failing page are set up.
 */
package app.leads

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.leads2.LeadsPagingAdapter
import app.leads2.MentionFormatter
import app.leads2.QualifyingFragment
import com.google.gson.JsonObject
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.module
import com.networkr.settle
import com.networkr.texts
import com.networkr.ui.main.MainFragmentActivity
import com.networkr.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A lead's screen, opened from the person's profile: its sections, comments and empty state. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class LeadsTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainFragmentActivity>()
    /**
     * RuleChain runs the stub rule outside the Compose rule, so the server is up before the
     * activity starts and stays up until it ends.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    private val server get() = stub.server
    private val activity get() = compose.activity
    /**
     * A getter that finds the list again each time. It is null until the lead screen is shown,
     * which waitForRow checks.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.leads_list)
    /**
     * Only rows currently attached as children, not every item in the adapter.
     */
    private fun rows() = list.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
    /**
     * Matches a row whose texts contain the given text as a substring. first throws when no row
     * matches.
     */
    private fun row(text: String) = rows().first { view -> view.texts().any { text in it } }
    private fun note(id: Int) = server.find("leadNotes", "id", id.toString())!!

    // The Leads button acts once the person has loaded, so the press waits for their name.
    private fun openLeads(userId: Long, name: String) {
        // The container's lead record is loaded before the profile is opened.
        waitFor { module.containerRepository.getContainer().value?.leadRecord != null }
        activity.showUserDetails(userId)
        waitFor { activity.findViewById<TextView?>(R.id.user_name)?.text?.toString() == name }
        activity.findViewById<View>(R.id.user_leads_button).performClick()
    }

    // Binding these rows takes seconds on a loaded machine.
    private fun waitForRow(text: String) = waitFor(60000) { list != null && rows().any { view -> view.texts().any { text in it } } }

    /**
     * Opens the picker by tapping the current section's name, then picks the new section once it
     * appears.
     */
    private fun showSection(current: String, name: String) {
        // The list shown settles first: a section replaced while its rows are still being diffed is left out of step.
        settle(500)
        compose.onNodeWithText(current).performClick()
        waitFor { compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(name).performClick()
    }

    @Test fun theQualificationShowsTheScoreAndAnswersFromTheServer() {
        openLeads(3, "Alan Turing")
        waitForRow("What is the budget?")
        // Exact texts of every row, in order, including the "⭐ 3/5" score.
        assertEquals(listOf(listOf("Edit qualification"), listOf("Lead score", "⭐ 3/5"), listOf("What is the budget?", "Large")),
            rows().map { it.texts() })
        // Colours set once the rows are shown reach those rows.
        (list.adapter as ConcatAdapter).adapters.filterIsInstance<LeadsPagingAdapter>().single()
            .updateStyle(0xFF00A000.toInt(), 0, 0, 0, 0, 0, 0)
        // Collects every view showing "Large" and waits until one takes the new text colour.
        waitFor { rows().flatMap { row -> ArrayList<View>().also { row.findViewsWithText(it, "Large", View.FIND_VIEWS_WITH_TEXT) } }
            .any { (it as TextView).currentTextColor == 0xFF00A000.toInt() } }
    }

    @Test fun mentionsBecomeTheTagsOfTheMembersNamedExactly() {
        val members = listOf(TaggedMember(1, "Bob"), TaggedMember(2, "Bobby"), TaggedMember(3, "bob"))
        assertEquals("Ask @[user:id:2] and @[user:id:3], not @[user:id:1]", MentionFormatter.replaceMentions("Ask @Bobby and @bob, not @Bob", members))
    }

    @Test fun thePickerShowsTheCommentsWithTheirMentionsAndTheHistory() {
        openLeads(3, "Alan Turing")
        waitForRow("Edit qualification")
        showSection("Qualification", "Comments")
        waitForRow("Met at the booth, ask @Grace Hopper about a demo")
        assertTrue(row("Wants the pricing sheet").texts().contains("Ada Lovelace"))
        showSection("Comments", "History")
        waitForRow("What is the budget?")
        // In History, the score shows as "3/5" without the star used in the qualification section.
        assertTrue(rows().any { it.texts() == listOf("Lead score", "3/5") })
    }

    private fun comments() {
        openLeads(3, "Alan Turing")
        waitForRow("Edit qualification")
        showSection("Qualification", "Comments")
        waitForRow("Wants the pricing sheet")
    }

    @Test fun aCommentIsWrittenWithAMentionOfATeamMember() {
        comments()
        val composer = rows().first()
        val input = composer.findViewById<EditText>(R.id.comment_input)
        input.setText("Call @Kat")
        waitFor { composer.findViewById<RecyclerView>(R.id.comment_members_list).texts() == listOf("Katherine Johnson") }
        composer.findViewById<RecyclerView>(R.id.comment_members_list).getChildAt(0).performClick()
        assertEquals("Call @Katherine Johnson ", input.text.toString())
        input.append("tomorrow")
        composer.findViewById<View>(R.id.comment_save).performClick()
        waitFor { server.array("leadNotes").size() == 5 }
        assertEquals("Call @[user:id:4] tomorrow", (server.array("leadNotes")[4] as JsonObject).get("content").asString)
        // Once the box is empty, only the saved comment's row holds the text.
        waitFor { rows().first().findViewById<EditText>(R.id.comment_input).text.isEmpty() }
        waitForRow("Call @Katherine Johnson tomorrow")
    }

    /**
     * With posting broken, the comment shows below the composer row but is not on the server. A
     * reload while posting still fails keeps it pending. Once the route is fixed, the next load
     * posts it, and it must be stored exactly once.
     */
    @Test fun aCommentWrittenOfflineIsPostedOnceWhenTheLeadIsNextLoaded() {
        comments()
        repeat(5) { server.breaks += "POST /team/7/event/10/thing/3/notes" }
        rows().first().findViewById<EditText>(R.id.comment_input).setText("Bring the brochure")
        rows().first().findViewById<View>(R.id.comment_save).performClick()
        waitFor(60000) { rows().drop(1).any { view -> "Bring the brochure" in view.texts() } }
        assertEquals(0, server.array("leadNotes").count { (it as JsonObject).get("content")?.asString == "Bring the brochure" })
        // Counts page-1 loads of regular comments. It locks the list the stub server records
        // requests into.
        val commentLoads = { synchronized(server.requests) { server.requests.count { it == "GET /team/7/event/10/thing/3/notes?page=1&type=regular" } } }
        // Switching to History and back must trigger a new comments load, which the count
        // confirms.
        fun reload() {
            showSection("Comments", "History")
            waitForRow("What is the budget?")
            val loads = commentLoads()
            showSection("History", "Comments")
            waitFor { commentLoads() > loads }
        }
        // The comments are reloaded while the note still can't be posted: it is kept for the next load.
        repeat(20) { server.breaks += "POST /team/7/event/10/thing/3/notes" }
        reload()
        server.breaks.clear()
        reload()
        waitForRow("Bring the brochure")
        assertEquals(1, server.array("leadNotes").count { (it as JsonObject).get("content")?.asString == "Bring the brochure" })
    }

    @Test fun anOwnCommentIsEditedThenRemovedAfterConfirming() {
        comments()
        // The menu entry with id leads_menu_save puts the row into editing, and leads_menu_edit
        // later asks to remove it.
        row("Wants the pricing sheet").findViewById<View>(R.id.comment_menu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.leads_menu_save).performClick()
        waitFor { row("Wants the pricing sheet").findViewById<View>(R.id.comment_edit).isShown }
        val edited = row("Wants the pricing sheet")
        edited.findViewById<EditText>(R.id.comment_input).setText("Wants the pricing sheet by Friday")
        edited.findViewById<View>(R.id.comment_save).performClick()
        waitFor { note(2).get("content").asString == "Wants the pricing sheet by Friday" }
        // Saved once the row has left editing: the edit box shows the new text before then.
        waitFor(60000) { rows().any { "Wants the pricing sheet by Friday" in it.texts() && !it.findViewById<View>(R.id.comment_edit).isShown } }
        row("by Friday").findViewById<View>(R.id.comment_menu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.leads_menu_edit).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm.window!!.decorView.texts().contains("It goes from the lead for the whole team."))
        // Several views in the dialog may read "Remove", and the last one found is clicked.
        ArrayList<View>().also { confirm.window!!.decorView.findViewsWithText(it, "Remove", View.FIND_VIEWS_WITH_TEXT) }.last().performClick()
        // Removal marks the note with dateDeleted rather than dropping the record, and the row
        // then names who removed it.
        waitFor { note(2).has("dateDeleted") }
        waitForRow("Removed by Ada Lovelace")
    }

    @Test fun aLongPressCopiesACommentsText() {
        comments()
        row("Wants the pricing sheet").findViewById<View>(R.id.comment_message).performLongClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Wants the pricing sheet", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }

    /**
     * A short screen and 12 extra notes (ids 100 to 111) make the comments span two pages, with
     * page 2 failing. After the retry row succeeds, at least 15 items are loaded, and a first
     * visible position above 0 shows the list kept its scroll rather than jumping to the top.
     */
    @Test @Config(qualifiers = "w400dp-h600dp") fun aPageThatFailsToLoadIsRetriedFromItsRowWhereTheListStays() {
        repeat(12) { i ->
            server.array("leadNotes").add(JsonObject().apply {
                addProperty("id", 100 + i); addProperty("teamId", 7); addProperty("thingId", 3); addProperty("noteType", "regular")
                addProperty("content", "Note $i"); addProperty("dateCreated", 1000 + i); addProperty("createdByEventThingId", 2)
                addProperty("createdByUserName", "Grace Hopper")
            })
        }
        repeat(20) { server.breaks += "GET /team/7/event/10/thing/3/notes?page=2&type=regular" }
        openLeads(3, "Alan Turing")
        waitForRow("Edit qualification")
        showSection("Qualification", "Comments")
        // The first page: the comment being written and ten comments; the list is taller than the screen.
        waitFor(60000) { (list.adapter?.itemCount ?: 0) >= 11 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { activity.findViewById<View?>(R.id.load_state_retry)?.isShown == true }
        server.breaks.clear()
        activity.findViewById<View>(R.id.load_state_retry).performClick()
        waitFor { (list.adapter?.itemCount ?: 0) >= 15 }
        settle(500)
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
    }

    /**
     * User 5's lead has no data, so the empty state appears, and its button opens the qualifying
     * screen.
     */
    @Test fun aLeadWithNothingYetShowsTheWayToQualifyIt() {
        openLeads(5, "Margaret Hamilton")
        waitFor { activity.findViewById<View?>(R.id.leads_empty)?.isShown == true }
        compose.onNodeWithText("Nothing here yet").assertExists()
        compose.onNodeWithText("Edit qualification").performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is QualifyingFragment }
    }

    /**
     * In event 11 the user has no team, so opening a lead shows a toast instead of the screen.
     */
    @Test fun withoutATeamAtTheEventTheLeadSaysSo() {
        waitFor { module.containerRepository.getContainer().value?.leadRecord != null }
        module.containerRepository.selectContainer(11)
        activity.openLeads(3)
        waitFor { ShadowToast.getTextOfLatestToast() == "You are not in a team at this event" }
    }
}
