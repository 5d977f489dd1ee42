/*
 * Robolectric tests drive badge scanning end to end against a stub HTTP server. openScanner waits
 * for the app to load, runs the menu's scan entry and finds the camera view. scan then feeds codes
 * straight into that view. Each test checks the card text that appears, together with the requests
 * the server saw or the codes left in preferences. The cases cover a new lead, a repeat scan, no
 * server, a refused badge, no network and a timed-out card.
 */
package app.barcode

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import app.barcode.scan.BarcodeScannerFragment
import app.leads2.QualifyingFragment
import com.google.gson.JsonObject
import com.networkr.App
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.idleFor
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scanner.CameraScannerView

/** Badge scanning from the menu: each code to the server, its result as a card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class BarcodeTest {
    /**
     * The stub server is wrapped by the chain defined below rather than registered as its own
     * rule.
     */
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainFragmentActivity>()
    /**
     * outerRule starts the stub before the activity rule and stops it afterwards, so the
     * activity's first requests at launch already find a server.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    private val server get() = stub.server
    private val activity get() = compose.activity
    /**
     * Reads the set of codes kept for later sending, under the app's preferences key. An absent
     * set reads as empty, so the !! cannot fail.
     */
    private val stored get() = App.instance.preferences.getStringSet("barcode_scan_id", emptySet())!!

    /**
     * Searches the view tree depth first and returns the first camera view it finds, or null when
     * the subtree holds none.
     */
    private fun findCamera(view: android.view.View): CameraScannerView? = when (view) {
        is CameraScannerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCamera(view.getChildAt(it)) }
        else -> null
    }

    private fun openScanner(): CameraScannerView {
        // The menu is opened only after the app reports it has loaded and the translations have
        // arrived.
        waitFor { module.applicationCallback.callbackLiveData().value == true && module.translationsRepository.getTranslations().value != null }
        compose.runOnUiThread {
            // Each menu entry pairs a string resource with an action. The entry whose label
            // resolves to Scan badges is run on the UI thread.
            activity.menuEntries().first { activity.getString(it.first) == "Scan badges" }.second()
        }
        compose.waitForIdle()
        // The camera must sit inside the main container. The !! makes the test fail at once when
        // no scanner view was attached.
        return findCamera(activity.findViewById(R.id.container))!!
    }

    /**
     * Hands the code to the camera view as though it had been read, on the UI thread.
     */
    private fun scan(camera: CameraScannerView, code: String) = compose.runOnUiThread { camera.scan(code) }

    /**
     * Polls the Compose semantics tree until at least one node shows the text.
     */
    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun aScannedBadgeBecomesALeadWhoseCardLeadsToQualifyingThem() {
        val camera = openScanner()
        scan(camera, "B-0003")
        waitForText("Alan Turing is a lead")
        // The stub maps badge B-0003 to thing 3, and that id must be the one the posted scan
        // carried.
        assertEquals(3L, (server.array("scans")[0] as JsonObject).get("thingId").asLong)
        compose.onNodeWithText("Start qualifying").performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is QualifyingFragment }
    }

    @Test fun aBadgeScannedAgainIsIgnored() {
        val camera = openScanner()
        scan(camera, "B-0004")
        waitForText("Katherine Johnson is a lead")
        scan(camera, "B-0004")
        // Gives the repeat scan time to go out before counting. Exactly one POST and one card may
        // result.
        idleFor(500)
        assertEquals(1, server.requests.count { it.startsWith("POST /container/10/thing/1/scans") })
        assertEquals(1, compose.onAllNodesWithText("Katherine Johnson is a lead").fetchSemanticsNodes().size)
    }

    @Test fun withoutTheServerTheCodeIsKeptForLaterWithACardSayingSo() {
        val camera = openScanner()
        // With the server stopped the post fails, so the code must go into the offline set and the
        // card must say so.
        server.stop()
        scan(camera, "B-0005")
        waitForText("Saved offline")
        assertEquals(setOf("B-0005"), stored)
    }

    @Test fun aPersonWhoCantBeALeadOrAnUnknownBadgeIsRefused() {
        val camera = openScanner()
        scan(camera, "B-0002")
        waitForText("This person can't be a lead")
        scan(camera, "B-9999")
        waitForText("Unknown badge B-9999")
        // Neither refusal may record a scan on the server.
        assertEquals(0, server.array("scans").size())
    }

    @Test fun offlineTheCodeIsLookedUpAsASessionScan() {
        val camera = openScanner()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the app takes its offline route. The test expects that route to
        // look the code up as a session scan.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        scan(camera, "B-0006")
        waitFor { activity.findViewById<android.view.View>(R.id.container).texts().contains("Hedy Lamarr is a lead") }
        assertTrue(server.requests.any { it.startsWith("GET /container/10/scan/session?code=B-0006") })
    }

    @Test fun cardsGoWhenSwipedClosedOrAfterAWhile() {
        val camera = openScanner()
        scan(camera, "B-0003")
        waitForText("Alan Turing is a lead")
        // A left swipe must dismiss the card before its timer runs out.
        compose.onNodeWithText("Alan Turing is a lead").performTouchInput { swipeLeft() }
        waitFor { compose.onAllNodesWithText("Alan Turing is a lead").fetchSemanticsNodes().isEmpty() }
        scan(camera, "B-0004")
        waitForText("Katherine Johnson is a lead")
        // The second card has now been shown for about 4 s. After the redraw below and 3 s more,
        // about 7 s in total, it must be gone, so the redraw must not restart its timer.
        idleFor(4000)
        // Texts arriving on the way redraw the cards but keep the card's time.
        compose.runOnUiThread {
            // Builds a new ChatUiStrings from the current one's fields and sets it through a cast
            // to MutableLiveData. Only the object changes, which is enough to make observers
            // redraw.
            val texts = module.translationsRepository.getTranslations()
            (texts as androidx.lifecycle.MutableLiveData).value = texts.value!!.let { localization.ChatUiStrings(it.hide, it.noMessages, it.texts) }
        }
        compose.waitForIdle()
        idleFor(3000)
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Katherine Johnson is a lead").fetchSemanticsNodes().isEmpty())
    }
}
