/*
 * Checks session and meeting rating cards. It covers rating a past attended session through its
 * dialog, hiding cards for upcoming sessions and for ratings whose window has closed, rating a
 * meeting with extended feedback items, skipping that step, the event's avatar colours, and
 * RatingCardController on its own. session() and ratingCard() start the loaded app and wait for
 * the screen to be filled before a test touches its card. Outcomes are checked both on screen and
 * in the stub server's stored records, and tests that move dates edit those records before the app
 * starts.
 */
package app.feedback

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RatingCardBinding
import com.google.gson.JsonObject
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.idle
import com.networkr.module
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class FeedbackTest {
    @get:Rule val stub = StubServerRule()
    private val server get() = stub.server
    /**
     * Set by each helper or test before use. Reading card or activity first throws, because the
     * property is lateinit.
     */
    private lateinit var activity: MainFragmentActivity

    /**
     * Session details are filled asynchronously, so the helper waits for a non-empty session name.
     */
    private fun session(id: String) {
        activity = startLoadedApp()
        activity.openSessionDetails(id)
        waitFor { activity.findViewById<TextView>(R.id.sessionName)?.text?.isNotEmpty() == true }
    }

    /**
     * A getter, so each access finds the view in the activity set for the current test.
     */
    private val card get() = activity.findViewById<View>(R.id.sessionFeedback)

    /**
     * The first tap opens the rating dialog. Choosing "bad" there changes the description and
     * stores rating 1 for the session on the server, even though the dialog is then cancelled, and
     * the card then reads "Not good".
     */
    @Test fun aPastAttendedSessionIsRatedThroughItsDialog() {
        session("s0")
        assertTrue(card.isShown)
        assertTrue(card.texts().contains("How was Morning workshop?"))
        activity.findViewById<View>(R.id.feedback_good_icon).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Your rating", dialog.findViewById<TextView>(R.id.rating_dialog_title).text.toString())
        dialog.findViewById<View>(R.id.rating_bad_button).performClick()
        assertEquals("Choose a rating", dialog.findViewById<TextView>(R.id.rating_dialog_description).text.toString())
        dialog.findViewById<View>(R.id.rating_dialog_cancel).performClick()
        waitFor { server.find("sessions", "id", "s0")!!.get("feedback").asInt == 1 }
        waitFor { card.texts().contains("Not good") }
    }

    @Test fun anUpcomingSessionHasNoFeedbackCard() {
        session("s1")
        assertFalse(card.isShown)
    }

    /**
     * Now in epoch seconds minus 20 days (20 × 86400 = 1,728,000 s). JUnit creates a new instance
     * for each test, so it is computed once per test.
     */
    private val weeksAgo = System.currentTimeMillis() / 1000 - 20 * 86400

    @Test fun aSessionWhoseFeedbackHasClosedHasNoCard() {
        // Moves the session so it ends 20 days ago and starts an hour earlier.
        server.find("sessions", "id", "s0")!!.apply { addProperty("dateStart", weeksAgo - 3600); addProperty("dateEnd", weeksAgo) }
        session("s0")
        assertFalse(card.isShown)
    }

    @Test fun aMeetingWhoseRatingHasClosedHasNoCard() {
        server.find("meetings", "meetingId", "101")!!.apply { addProperty("dateStart", weeksAgo - 1800); addProperty("dateEnd", weeksAgo) }
        activity = startLoadedApp()
        activity.showUserDetails(5)
        // Waiting for the card title first shows the meeting has been bound, so the hidden card is
        // not just a card that has not loaded yet.
        waitFor { activity.findViewById<TextView>(R.id.rating_card_title)?.text?.toString() == "Rate your meeting with Margaret Hamilton" }
        idle()
        assertFalse(activity.findViewById<View>(R.id.user_rating_card).isShown)
    }

    private fun ratingCard(): View {
        activity = startLoadedApp()
        activity.showUserDetails(5)
        waitFor { activity.findViewById<View>(R.id.user_rating_card)?.isShown == true }
        return activity.findViewById(R.id.user_rating_card)
    }

    /**
     * "Good" opens the extended dialog with two items. Picking the first and submitting stores
     * rating 2 and extendedFeedbackId 1 on meeting 101, and the card then shows the summary.
     */
    @Test fun aPastMeetingIsRatedWithExtendedFeedback() {
        val card = ratingCard()
        assertTrue(card.texts().contains("Rate your meeting with Margaret Hamilton"))
        card.findViewById<View>(R.id.rating_good_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Only buttons with a GradientDrawable fill are checked. Their text colour must differ
        // from the fill so the label stays visible.
        listOf(R.id.extended_good_button, R.id.extended_didnt_happen_button, R.id.extended_bad_button).map { dialog.findViewById<TextView>(it) }
            .filter { it.background is GradientDrawable }
            .forEach { assertNotEquals(it.currentTextColor, (it.background as GradientDrawable).color!!.defaultColor) }
        val items = dialog.findViewById<RecyclerView>(R.id.extended_feedback_list)
        waitFor { items.texts() == listOf("Great conversation", "New business") }
        items.getChildAt(0).performClick()
        dialog.findViewById<View>(R.id.extended_submit).performClick()
        waitFor { server.find("meetings", "meetingId", "101")!!.has("feedback") }
        val feedback = server.find("meetings", "meetingId", "101")!!.getAsJsonArray("feedback")[0].asJsonObject
        assertEquals(2, feedback.get("rating").asInt)
        assertEquals(listOf(1), feedback.getAsJsonArray("extendedFeedback").map { (it as JsonObject).get("extendedFeedbackId").asInt })
        waitFor { card.texts().containsAll(listOf("Your rating", "Good", "You said", "Great conversation")) }
    }

    @Test fun theUserScreenTakesTheEventsAvatarColours() {
        activity = startLoadedApp()
        // Switches to event 11, whose avatar colours the profile must use.
        module.containerRepository.selectContainer(11)
        activity.showUserDetails(5)
        waitFor { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Margaret Hamilton" }
        idle()
        val avatar = activity.findViewById<View>(R.id.avatar_category_background).background as GradientDrawable
        assertEquals(Color.parseColor("#FDE68A"), avatar.colors!![0])
    }

    /**
     * Skip closes the dialog without writing any feedback to the meeting.
     */
    @Test fun skippingTheExtendedFeedbackSendsNothing() {
        val card = ratingCard()
        card.findViewById<View>(R.id.rating_bad_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        waitFor { dialog.findViewById<RecyclerView>(R.id.extended_feedback_list).texts() == listOf("Arrived late") }
        dialog.findViewById<View>(R.id.extended_skip).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(server.find("meetings", "meetingId", "101")!!.has("feedback"))
    }

    /**
     * Builds the controller directly, with lambdas in place of storage. "Good" sends 2 and, since
     * first is true, opens the explaining dialog. The dialog's bad button sends 1, "didn't happen"
     * then sends 0, and binding no meeting hides the card.
     */
    @Test fun withoutAMeetingTheFirstRatingExplainsItselfOnce() {
        activity = startLoadedApp()
        val sent = mutableListOf<Int>()
        val binding = RatingCardBinding.inflate(LayoutInflater.from(activity), null, false)
        var first = true
        val controller = RatingCardController(activity, binding, "1", module.translationsRepository.getTranslations().value,
            isFirstTimeRating = { first }, loadFeedbackItems = {}, setNotFirstTimeRating = { first = false }, onRatingSent = { sent += it })
        binding.ratingButtons.good.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Your rating", dialog.findViewById<TextView>(R.id.rating_dialog_title).text.toString())
        dialog.findViewById<View>(R.id.rating_bad_button).performClick()
        assertEquals(listOf(2, 1), sent)
        binding.ratingButtons.didntHappen.performClick()
        assertEquals(listOf(2, 1, 0), sent)
        controller.bindMeeting(null)
        assertEquals(View.GONE, binding.root.visibility)
    }
}
