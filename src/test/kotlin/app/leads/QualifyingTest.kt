/*
 * Drives lead qualification through the main activity against a stub server, then checks both what
 * the screens show and what the server stored. The stub rule wraps the Compose rule, and most
 * tests first wait for the logged-in container before opening screens through activity helpers.
 * Saved answers are read back from the server's "leadAnswers" array, matched by thing id. The last
 * three tests skip the app's screens: they either mount one component with setContentView or show
 * a single fragment, and then check only that component or fragment.
 */
package app.leads

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasSetTextAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.leads2.ProfileLeadsFragment
import app.leads2.TaggedMembersList
import app.thing.ThingViewModel
import app.ui.components.TabSwitcherView
import app.ui.profile.ProfileLeadsViewPickerFragment
import com.google.gson.JsonObject
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.module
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

/** Qualifying a lead, and the leads' parts that other screens take up, drawn in the app's activity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class QualifyingTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainFragmentActivity>()
    /**
     * The chain starts the stub server before the Compose rule launches the activity and stops it
     * after the activity closes, so the app never starts without a server to call.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    private val server get() = stub.server
    private val activity get() = compose.activity
    /**
     * This is read again on every access, so each waitFor poll sees the server's latest record for
     * thing 3. The call to first throws if that record does not exist.
     */
    private val answers get() = server.array("leadAnswers").map { it as JsonObject }.first { it.get("thingId").asLong == 3L }

    /**
     * This polls until at least one Compose node shows exactly this text.
     */
    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * This waits until the current container carries a lead record, and the tests use that as the
     * logged-in state.
     */
    private fun loggedIn() = waitFor { module.containerRepository.getContainer().value?.leadRecord != null }

    @Test fun aLeadIsScoredAndItsAnswersSavedBackToItsScreen() {
        loggedIn()
        activity.openLeads(3)
        // The leads list must show its edit entry before the qualifying screen is opened over it.
        waitFor { activity.findViewById<RecyclerView?>(R.id.leads_list)?.texts()?.contains("Edit qualification") == true }
        activity.openQualifyingScreen(3)
        waitForText("Large")
        // Index 3 is the fourth selectable node, and the wait below expects this click to store a
        // score of 4.
        compose.onAllNodes(isSelectable())[3].performClick()
        waitFor { answers.get("currentScore").asInt == 4 }
        // The UI is idled before the check below, so an error shown after the save would already
        // be on screen.
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("The score could not be saved").fetchSemanticsNodes().isEmpty())
        // Clicking the shown answer must offer the other choice, which then replaces it.
        compose.onNodeWithText("Large").performClick()
        waitForText("Small")
        compose.onNodeWithText("Small").performClick()
        // This types into the second node that accepts text, in semantics order.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Next quarter")
        compose.onNodeWithText("Save").performClick()
        // The test waits on the timeline key before it asserts both fields. Each field is stored
        // as a JSON array of strings.
        waitFor { answers.getAsJsonObject("customFieldValues").get("timeline") != null }
        assertEquals("[\"Small\"]", answers.getAsJsonObject("customFieldValues").get("budget").toString())
        assertEquals("[\"Next quarter\"]", answers.getAsJsonObject("customFieldValues").get("timeline").toString())
        // After saving, the container must hold the profile leads screen again, and its list must
        // show the new budget.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is ProfileLeadsFragment }
        waitFor { activity.findViewById<RecyclerView?>(R.id.leads_list)?.texts()?.contains("Small") == true }
    }

    @Test fun eachLeadStartsFromItsOwnAnswers() {
        loggedIn()
        activity.openQualifyingScreen(3)
        waitForText("Large")
        // Going back and opening thing 5 checks that the answers loaded for thing 3 are not
        // carried over.
        activity.onBackPressedAction()
        activity.openQualifyingScreen(5)
        waitForText("Margaret Hamilton")
        waitFor { compose.onAllNodesWithText("Large").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Save").performClick()
        // This is a lambda so that each call reads the server again. It uses firstOrNull because
        // thing 5 has no stored answers until it is saved.
        val saved = { server.array("leadAnswers").map { it as JsonObject }.firstOrNull { it.get("thingId").asLong == 5L } }
        waitFor { saved()?.has("customFieldValues") == true }
        // Saving without touching anything must store no budget for thing 5.
        assertEquals(null, saved()!!.getAsJsonObject("customFieldValues").get("budget"))
    }

    @Test fun aScoreOutsideOneToFiveIsRefusedAndSaidSo() {
        loggedIn()
        activity.openQualifyingScreen(3)
        waitForText("Alan Turing")
        // This takes the view model from the store of the fragment currently in the container.
        val viewModel = ViewModelProvider(activity.supportFragmentManager.findFragmentById(R.id.container)!!)[app.leads2.LeadFilterViewModel::class.java]
        // The score of 9 goes straight to the view model, on the UI thread.
        compose.runOnUiThread { viewModel.selectScore(9, 3) }
        waitForText("The score could not be saved")
        // The refused score leaves the stored score unchanged at 3.
        assertEquals(3, answers.get("currentScore").asInt)
    }

    @Test fun theTaggedMembersListShowsTheTeamAndReportsTheOneChosen() {
        loggedIn()
        // This is written by the list's callback. performClick waits for the UI to settle, so the
        // value is set before the assertion reads it.
        var chosen = ""
        compose.runOnUiThread {
            val viewModel = ViewModelProvider(activity, module.viewModelFactory)[ThingViewModel::class.java]
            activity.setContentView(ComposeView(activity).apply { setContent { TaggedMembersList(viewModel) { chosen = it } } })
        }
        waitForText("Katherine Johnson")
        compose.onNodeWithText("Katherine Johnson").performClick()
        assertEquals("Katherine Johnson", chosen)
    }

    @Test fun theTabSwitcherReportsItsTabsAndFollowsTheSelection() {
        // This holds the selected tab index. Each callback records its side and then moves the
        // index.
        val tab = MutableLiveData(0)
        val clicks = mutableListOf<String>()
        compose.runOnUiThread {
            activity.setContentView(ComposeView(activity).apply {
                setContent {
                    Column {
                        TabSwitcherView(tab, 0, 0, 0, 0, 0, "Mine", "Team", { clicks += "left"; tab.value = 0 }, { clicks += "right"; tab.value = 1 })
                    }
                }
            })
        }
        compose.onNodeWithText("Team").performClick()
        compose.onNodeWithText("Mine").performClick()
        // The clicks are recorded in the order they were made.
        assertEquals(listOf("right", "left"), clicks)
    }

    @Test fun theViewPickerFragmentShowsItsLayout() {
        // This places the fragment in the activity's container. Idling lets the transaction run
        // before the check that its view was inflated.
        compose.runOnUiThread { activity.show(ProfileLeadsViewPickerFragment()) }
        compose.waitForIdle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container)?.view != null)
    }
}
