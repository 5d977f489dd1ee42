/*
 * Mounts the app's shared Compose components one at a time in MainFragmentActivity and checks them
 * with the Compose test rule. Each test calls show, which replaces the activity's content, so no
 * screen of the app takes part. Callbacks write to local variables that the assertions read after
 * each click. Compose state created outside show lets a test change a component's inputs after it
 * is drawn. The HTML test walks the Android view tree instead of the semantics tree, because it
 * looks for a TextView by its content description.
 */
package app.ui

import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import app.ui.components.HtmlText
import app.ui.components.InfoModalBottomSheetDialog
import app.ui.components.LogoImage
import app.ui.components.PulseAnimation
import app.ui.components.RatingBar
import app.ui.components.RoundedCornerCheckbox
import app.ui.components.RoundedCornerTextButton
import app.ui.components.StandardText
import app.ui.components.TitleText
import com.networkr.StubServerRule
import com.networkr.ui.main.MainFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared Compose components, drawn in the app's activity. */
@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainFragmentActivity>()
    /**
     * The stub server starts before the activity launches and stops after it closes.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /** Draws the content in the app's activity, in place of its screens. */
    private fun show(content: @Composable () -> Unit) = compose.runOnUiThread {
        compose.activity.setContentView(ComposeView(compose.activity).apply { setContent(content) })
    }

    /**
     * This searches the tree depth first and returns the first TextView whose content description
     * equals the given text, or null if there is none.
     */
    private fun textView(view: View, description: String): TextView? = when {
        view is TextView && view.contentDescription == description -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), description) }
        else -> null
    }

    @Test fun htmlTextShowsItsMarkupWithLinks() {
        // The description argument becomes the content description that textView searches for.
        show { HtmlText(Modifier, "Read <a href=\"https://event.example\">more</a>", 15f, 0xFF000000.toInt(), 0xFF10B981.toInt(), description = "info") }
        compose.waitForIdle()
        val view = textView(compose.activity.window.decorView, "info")!!
        // The markup is stripped to plain text, and the link survives as a single URLSpan carrying
        // the href.
        assertEquals("Read more", view.text.toString())
        assertEquals("https://event.example", (view.text as Spanned).getSpans(0, view.text.length, URLSpan::class.java).single().url)
    }

    @Test fun theInfoSheetCountsItsPlaceholdersAndCloses() {
        var closed = false
        show {
            // The placeholders "<requests>" and "<meetings>" must be replaced by the 2 and the 0
            // that follow, in that order.
            InfoModalBottomSheetDialog(0xFF000000.toInt(), 0xFF333333.toInt(), 18, 0xFFFFFFFF.toInt(), 0xFF10B981.toInt(),
                "Meeting limits", "You have <requests> requests left and <meetings> meetings", 2, 0) { closed = true }
        }
        compose.onNodeWithText("Meeting limits").assertExists()
        compose.onNodeWithText("You have 2 requests left and 0 meetings").assertExists()
        // onNode requires exactly one clickable node, so the sheet has one, and clicking it calls
        // the close callback.
        compose.onNode(androidx.compose.ui.test.hasClickAction()).performClick()
        assertTrue(closed)
    }

    @Test fun aDescriptionWithoutPlaceholdersIsShownAsItIs() {
        show {
            // "<3" is not a placeholder, so the text comes out unchanged.
            InfoModalBottomSheetDialog(0, 0, 18, 0, 0, "Limits", "Fewer than <3 left", 2, 0) {}
        }
        compose.onNodeWithText("Fewer than <3 left").assertExists()
    }

    @Test fun theRatingBarReportsTheStarChosenOnlyWhenEnabled() {
        // Both values are Compose state, so changing them recomposes the bar.
        var rating by mutableIntStateOf(0)
        var enabled by mutableStateOf(true)
        show { RatingBar(Modifier, rating = rating, activeColor = 0, inactiveColor = 0, enabled = enabled) { rating = it } }
        // The third selectable star sets the rating to 3.
        compose.onAllNodes(isSelectable())[2].performClick()
        assertEquals(3, rating)
        // Once the bar is disabled, clicking the fifth star leaves the rating at 3.
        enabled = false
        compose.onAllNodes(isSelectable())[4].performClick()
        assertEquals(3, rating)
    }

    @Test fun theCheckboxAndButtonReportTheirTaps() {
        var checked = false
        var clicks = 0
        show {
            Column {
                // The remembered state lets the checkbox toggle between recompositions.
                var state by remember { mutableStateOf(false) }
                RoundedCornerCheckbox(checked = state, enabled = true) { state = it; checked = it }
                RoundedCornerTextButton(Modifier, 0xFF1E3A8A.toInt(), 0xFFFFFFFF.toInt(), true, "Save", "save", onClick = { clicks++ })
                // The disabled "Skip" button must not call its callback, so the click count stays
                // at 1.
                RoundedCornerTextButton(Modifier, 0xFF1E3A8A.toInt(), 0xFFFFFFFF.toInt(), false, "Skip", "skip", onClick = { clicks++ })
                StandardText(text = "Body text")
                TitleText(text = "Title text")
                // The logo and pulse are only composed alongside the others. Nothing about them is
                // asserted.
                LogoImage(Modifier.size(40.dp), 40, " ", 0xFF1E3A8A.toInt(), 0xFFFFFFFF.toInt())
                PulseAnimation(0xFF10B981.toInt())
            }
        }
        // The checkbox is the only toggleable node, and clicking it reports true.
        compose.onNode(isToggleable()).performClick()
        assertTrue(checked)
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Skip").performClick()
        assertEquals(1, clicks)
        compose.onNodeWithText("Body text").assertExists()
        compose.onNodeWithText("Title text").assertExists()
    }
}
