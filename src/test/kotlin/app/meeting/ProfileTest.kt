/*
 * Opens the user's own profile through the main activity's menu and checks what it shows, what it
 * saves to the stub server, and which screens or activities it starts. The stub rule wraps the
 * Compose rule, so the server is serving before the activity launches. Tests that change the user
 * or the event container either edit the server data before openProfile, or wait for start-up,
 * edit, and call loadState again so the app picks the change up. Results are read from the
 * server's record for user 1, its uploads and requests, and from Robolectric shadows for toasts,
 * dialogs and started activities.
 */
package app.meeting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import app.meeting.limits.MeetingLimitsFragment
import app.meeting.ui.QrCodeFragment
import app.meeting.ui.QrCodeViewModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.module
import com.networkr.texts
import com.networkr.ui.main.MenuFragment
import com.networkr.ui.onboarding.OnboardingFlowActivity
import com.networkr.waitFor
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The user's own profile, opened from the menu, and the screens it leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ProfileTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<com.networkr.ui.main.MainFragmentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)
    private val server get() = stub.server
    private val activity get() = compose.activity
    /**
     * This is the server's live record for user 1. Tests change it before loading and read saved
     * fields back from it.
     */
    private val me get() = server.find("users", "id", "1")!!

    /**
     * A nullable T lets the waits poll for a view that has not been inflated yet.
     */
    private fun <T : View?> view(id: Int): T = activity.findViewById(id)
    private fun input(id: Int) = view<EditText>(id)

    private fun openProfile() {
        // The menu is opened only after the start-up callback reports true and the translations
        // have loaded.
        waitFor { module.applicationCallback.callbackLiveData().value == true && module.translationsRepository.getTranslations().value != null }
        activity.openMenu()
        // Idling lets the menu inflate before its list is searched.
        compose.waitForIdle()
        val rows = view<ViewGroup>(R.id.menuList)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Profile" in it.texts() }.performClick()
        // The first-name field holding the loaded value marks the profile as filled.
        waitFor { view<EditText?>(R.id.et_title)?.text?.toString() == "Ada" }
    }

    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun theProfileShowsTheUserWithTheEventsTextsAndColours() {
        // The user gains a summary and a position once the start has loaded, and is loaded again.
        waitFor { module.applicationCallback.callbackLiveData().value == true && module.translationsRepository.getTranslations().value != null }
        me.addProperty("summary", "Writes programs for engines")
        me.add("positions", com.google.gson.JsonParser.parseString("""[{"summary": "Mathematician"}]"""))
        // runBlocking returns only after the reload has finished, so the profile opens with the
        // added fields.
        kotlinx.coroutines.runBlocking { module.applicationUseCase.loadState() }
        openProfile()
        waitFor { input(R.id.et_button).text.toString() == "Writes programs for engines" }
        // Each field is checked by its id against the fixture values. et_url holds the last name,
        // et_column the company, and et_top_layout only a hint.
        assertEquals("Lovelace", input(R.id.et_url).text.toString())
        assertEquals("Analytical Ltd", input(R.id.et_column).text.toString())
        assertEquals("Ada Lovelace", view<TextView>(R.id.caption_text).text.toString())
        assertEquals("First name", view<TextView>(R.id.tv_url_label).text.toString())
        assertEquals("Not set", input(R.id.et_top_layout).hint.toString())
        assertEquals("Your profile at Demo Expo", view<TextView>(R.id.tv_invite_text).text.toString())
        // The toolbar's parent must carry a ColorDrawable in the event's colour. The cast throws
        // for any other background.
        assertEquals(Color.parseColor("#F9FAFB"), (activity.findViewById<View>(R.id.toolbar_main).parent as View).let { (it.background as ColorDrawable).color })
        assertTrue(view<View>(R.id.layout_editor_header).isShown)
        // The custom field card appears only after its data arrives, so the test waits for it.
        waitFor { view<View>(R.id.cv_editor).isShown }
    }

    @Test fun theCustomFieldBlockStaysHiddenWithoutAnActiveField() {
        server.find("cpfs", "id", "1")!!.addProperty("isActive", false)
        openProfile()
        // Waiting for the metadata request makes the hidden state be checked after the field data
        // arrived, not before.
        waitFor { server.requests.any { it.startsWith("GET /metadata/") } }
        compose.waitForIdle()
        assertFalse(view<View>(R.id.cv_editor).isShown)
    }

    @Test fun savingSendsTheFieldsWithBlankOnesAsANonBreakingSpace() {
        openProfile()
        // The headline has spaces around it, and the location is only a space.
        input(R.id.et_description).setText("  Analyst ")
        input(R.id.et_card).setText(" ")
        // Clicking title_text saves the profile.
        view<View>(R.id.title_text).performClick()
        // The headline is saved trimmed. The blank location is saved as a non-breaking space, not
        // as an empty value.
        waitFor { me.get("headline").asString == "Analyst" }
        assertEquals("\u00A0", me.get("location").asString)
        waitFor { ShadowToast.getTextOfLatestToast() == "Profile saved" }
    }

    @Test fun aPictureFromTheGalleryIsCroppedAndUploaded() {
        openProfile()
        // This writes a 400×200 blue PNG into the cache to stand as the gallery pick.
        val picture = File(activity.cacheDir, "chosen.png").apply {
            outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        view<View>(R.id.section_upload).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The gallery option is found by its text in the dialog's view tree. single throws unless
        // exactly one view matches.
        val gallery = ArrayList<View>().also { dialog.window!!.decorView.findViewsWithText(it, "Choose from gallery", View.FIND_VIEWS_WITH_TEXT) }
        gallery.single().performClick()
        val shadow = shadowOf(activity)
        // The first activity started for a result is the picker, and its result hands back the
        // file's URI.
        val picker = shadow.nextStartedActivityForResult
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Idling lets the app handle the picked file and start the cropper.
        compose.waitForIdle()
        val crop = shadow.nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        // This runs the cropper for real on the app's intent. Its result code and intent are
        // passed back as if the crop had finished.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadow.receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        waitFor { server.uploads.isNotEmpty() }
        // The server holds one upload, and it is decoded as a bitmap.
        val uploaded = server.uploads.values.single().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The 400×200 picture comes back as 200×200, so the crop squares it to its shorter side.
        assertEquals(200, uploaded.width)
        assertEquals(200, uploaded.height)
        // The user's picture URL must point at the stored upload.
        assertTrue(me.get("pictureUrl").asString.endsWith("upload-1-1.jpg"))
    }

    @Test fun contactSharingIsChosenInItsEditorAndShownOnTheProfile() {
        openProfile()
        waitFor { view<TextView>(R.id.tv_drag_file_title).isShown }
        assertEquals("Everyone", view<TextView>(R.id.tv_drag_file_title).text.toString())
        view<View>(R.id.ll_drag_info).performClick()
        compose.waitForIdle()
        // The editor replaces the container's content, and its first child holds the choices in
        // order.
        val choices = activity.findViewById<ViewGroup>(R.id.container).getChildAt(0) as ViewGroup
        assertEquals(listOf("Everyone", "Connections only", "Only me"), choices.texts())
        (0 until choices.childCount).map { choices.getChildAt(it) }.first { "Only me" in it.texts() }.performClick()
        // Choosing "Only me" is saved to the server as "private".
        waitFor { me.get("contactSharing")?.asString == "private" }
        waitFor { view<TextView?>(R.id.tv_drag_file_title)?.text?.toString() == "Only me" }
    }

    /**
     * Native graphics mode makes View.draw produce real pixels, which the card's pixel check
     * needs.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun theMeetingLimitCardReadsAndOpensTheLimits() {
        server.find("containers", "id", "10")!!.addProperty("meetingLimit", 3)
        openProfile()
        waitForText("Your meetings at Demo Expo")
        val card = view<View>(R.id.compose_main)
        // The card is drawn into a bitmap of its own size. Any white pixel shows that it was
        // rendered with content.
        val pixels = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888).also { card.draw(android.graphics.Canvas(it)) }.pixels()
        assertTrue(pixels.any { it == Color.WHITE })
        card.performClick()
        compose.waitForIdle()
        // Clicking the card must replace the profile with the limits screen.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MeetingLimitsFragment)
        waitForText("You can request 2 more meetings and accept 3.")
    }

    @Test fun aLockedEventDisablesTheFormAndShowsItsLink() {
        waitFor { module.applicationCallback.callbackLiveData().value == true }
        // This enables the event container's links after start-up, and the reload below makes the
        // app see the change.
        server.find("containers", "id", "10")!!.getAsJsonObject("links").addProperty("enabled", true)
        kotlinx.coroutines.runBlocking { module.applicationUseCase.loadState() }
        // idle lets the reloaded state reach observers before the profile opens.
        com.networkr.idle()
        openProfile()
        // The locked form disables the fields once the reloaded state applies.
        waitFor { !input(R.id.et_title).isEnabled }
        assertFalse(input(R.id.et_button).isEnabled)
        assertEquals("Edit your profile on the event site", view<TextView>(R.id.tv_info_right).text.toString())
        view<View>(R.id.tv_info_main).performClick()
        // Clicking the info text must start a view intent with the event's profile URL.
        // nextStartedActivity returns that intent and removes it from the queue.
        assertEquals(Uri.parse("https://events.example/profile"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test fun theShortcutsOpenTheOnboardingAndTheMenu() {
        openProfile()
        view<View>(R.id.subtitle_text).performClick()
        // The subtitle starts the onboarding activity.
        assertEquals(OnboardingFlowActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        view<View>(R.id.toolbar_main).performClick()
        compose.waitForIdle()
        // Clicking the toolbar replaces the profile with the menu.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MenuFragment)
    }

    @Test fun withoutAConnectLinkThereIsNoQrButton() {
        waitFor { module.applicationCallback.callbackLiveData().value == true }
        // Removing the user's metadata before the reload takes away the connect link the QR button
        // needs.
        me.remove("metadata")
        kotlinx.coroutines.runBlocking { module.applicationUseCase.loadState() }
        com.networkr.idle()
        openProfile()
        assertFalse(view<View>(R.id.layout_editor_header).isShown)
    }

    @Test fun theQrCodeShowsTheUsersConnectLinkAsACode() {
        openProfile()
        view<View>(R.id.layout_editor_header).performClick()
        compose.waitForIdle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as QrCodeFragment
        waitFor { view<TextView?>(R.id.qr_event_name)?.text?.toString() == "Your badge for Demo Expo" }
        // The QR view model is scoped to the fragment, and its qrCode value is filled in
        // asynchronously.
        val qr = ViewModelProvider(fragment)[QrCodeViewModel::class.java].qrCode
        waitFor { qr.value != null }
        val bitmap = qr.value!!
        val pixels = bitmap.pixels()
        // ZXing decodes the bitmap's ARGB pixels back into the encoded text.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertEquals("https://connect.example/u/1", text)
    }

    /**
     * This reads all pixels in row order as ARGB ints, with a stride of one row width.
     */
    private fun Bitmap.pixels() = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
}
