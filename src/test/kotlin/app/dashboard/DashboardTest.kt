/*
 * Robolectric tests reach the activity's view model through the loaded app and check each of its
 * calls against the stub server, the preferences and the views shown. A local await observes a
 * LiveData on the activity until it holds a value, and events() lists the tracking events the
 * server received. The tests cover config reloads, choosing an event, menu state, the user file
 * and token, tracking, schedule filtering, the calendar reminder rules, formats, relaying chat
 * messages, team addresses, live notices before and after a recreation, logout and the offline
 * scan queue.
 */
package app.dashboard

import android.Manifest
import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.LiveData
import app.barcode.scan.BarcodeScannerFragment
import at.intros.api.models.GripNotification
import at.intros.api.models.Notification
import at.intros.api.models.UserFile
import com.google.gson.JsonObject
import com.networkr.App
import com.networkr.R
import com.networkr.StubServerRule
import com.networkr.idle
import com.networkr.module
import com.networkr.settle
import com.networkr.startApp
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The activity's own view model: the app's state that it shows, and what it does for the screens. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule val stub = StubServerRule()
    private val server get() = stub.server
    private lateinit var activity: MainFragmentActivity
    private val dashboard get() = activity.dashboard
    /**
     * These are the app-wide preferences. Some tests write keys here before starting the app, to
     * set up its state.
     */
    private val prefs get() = App.instance.preferences

    /**
     * An active observer keeps the LiveData live while the test polls it. The method returns its
     * first non-null value.
     */
    private fun <T> LiveData<T>.await(): T {
        observe(activity) {}
        waitFor { value != null }
        return value!!
    }

    /**
     * Gives the names of all tracking events the server has received, in order.
     */
    private fun events() = server.array("events").map { (it as JsonObject).get("event").asString }

    @Test fun theStartSyncsTrackingAndReloadsTheApp() {
        activity = startLoadedApp()
        // Startup has already loaded the config, so the test counts those loads first. A sync must
        // bring the count to one more.
        val loads = server.requests.count { it == "GET /config" }
        dashboard.syncEventsAndApp()
        waitFor { server.requests.count { it == "GET /config" } == loads + 1 }
    }

    @Test fun theSelectedEventGivesTheBarItsNameAndColourAndCanBeChanged() {
        activity = startLoadedApp()
        waitFor { activity.supportActionBar?.title == "Demo Expo" }
        // The primary colour, as an ARGB int, comes from the selected event.
        assertEquals(0xFF1E3A8A.toInt(), dashboard.primaryColor)
        assertTrue(dashboard.isSelectedContainerId(10))
        // Selecting event 11 must retitle the bar and reload the config by the event's name,
        // lower-cased with a dash in place of the space.
        dashboard.selectContainer(11)
        waitFor { activity.supportActionBar?.title == "Side Event" }
        assertTrue(server.requests.contains("GET /config?container_name=side-event"))
        // A null id never counts as selected.
        assertFalse(dashboard.isSelectedContainerId(null))
    }

    @Test fun theMenuMarksTheEntryLastOpened() {
        activity = startLoadedApp()
        activity.openMenu()
        idle()
        val rows = activity.findViewById<ViewGroup>(R.id.menuList)
        // Finds the index of the row that holds the Scan badges text.
        val scan = (0 until rows.childCount).first { "Scan badges" in rows.getChildAt(it).texts() }
        rows.getChildAt(scan).performClick()
        idle()
        // The selected state stores the row index of the entry last opened.
        assertEquals(scan, dashboard.selectedItemStateLive.value)
        activity.openMenu()
        idle()
        // When the menu is reopened, that row must be drawn in the highlight colour.
        assertEquals(0xFFDBEAFE.toInt(), (activity.findViewById<ViewGroup>(R.id.menuList).getChildAt(scan).background as ColorDrawable).color)
    }

    @Test fun theUserFileAndOneTimeTokenComeFromTheServer() {
        activity = startLoadedApp()
        dashboard.loadUserFile()
        // The server's user file must come back with the stub's name, and the token must be the
        // exact string the stub returns.
        assertEquals("Ticket", (dashboard.userFileState.await() as UserFile).name)
        assertEquals("otp-1-1", dashboard.otpToken.await())
    }

    @Test fun aPushTappedOpensItsLinkOnceAtTheStart() {
        // A stored push payload is read once at startup. Its url is opened in another activity,
        // and the key is removed so that it is not opened again.
        prefs.edit().putString("PUSH_NOTIFICATION", "{\"url\":\"https://event.example/news\"}").apply()
        activity = startApp()
        assertEquals("https://event.example/news", shadowOf(activity).nextStartedActivity.data.toString())
        assertNull(prefs.getString("PUSH_NOTIFICATION", null))
    }

    @Test fun trackingIsRefreshed() {
        activity = startLoadedApp()
        dashboard.refreshCdpTracking()
        dashboard.refreshScreenView()
        waitFor { events().containsAll(listOf("app_refreshed", "screen_view")) }
    }

    @Test fun theScheduleIsRefreshedAndFilteredAndTheProgrammeLoadsAfresh() {
        activity = startLoadedApp()
        dashboard.refreshSchedule()
        val schedule = module.scheduleFilterUseCase.getSchedule()
        // Waits for a first schedule. The filter check below also demands a non-empty list, so an
        // empty one cannot pass.
        schedule.await()
        dashboard.applyScheduleFilter("session")
        waitFor { schedule.value!!.isNotEmpty() && schedule.value!!.all { it.type == "session" } }
        dashboard.refreshEvents()
        // After refreshEvents, the latest programme, session or search request must carry
        // no_cache=1.
        kotlinx.coroutines.runBlocking { module.eventProgramUseCase.load() }
        assertTrue(server.requests.last { "/session/" in it || "program" in it || "search" in it }.contains("no_cache=1"))
    }

    @Test fun theCalendarReminderIsAskedOnlyWithoutPermissionAndUntilDismissed() {
        activity = startLoadedApp()
        waitFor { dashboard.selectedContainerState.value != null }
        // The reminder is wanted only while calendar permission is missing and it has not been
        // dismissed. Granting both permissions turns it off, and with one denied again, the
        // dismissed flag alone keeps it off.
        assertTrue(dashboard.calendarNotification(activity))
        shadowOf(activity.application as Application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        assertFalse(dashboard.calendarNotification(activity))
        shadowOf(activity.application as Application).denyPermissions(Manifest.permission.READ_CALENDAR)
        prefs.edit().putBoolean("calendar_reminder_dismissed", true).apply()
        assertFalse(dashboard.calendarNotification(activity))
    }

    @Test fun theEventsDateAndTimeFormatsAreUsed() {
        activity = startLoadedApp()
        dashboard.setDateTimeFormat("h:mm a", "yyyy-MM-dd")
        // 3600 seconds after the epoch is 01:00 in UTC, and the expected string writes it date
        // first, then the 12-hour time.
        assertEquals("1970-01-01, 1:00 AM", module.timeDateUseCase.formatTimestamp(3600))
    }

    @Test fun aNativeListsSortIsKept() {
        activity = startLoadedApp()
        dashboard.saveNativeListSort("exhibitors", "company")
        // Each list's sort is stored under native_list_sort_ followed by the list's name.
        assertEquals("company", prefs.getString("native_list_sort_exhibitors", null))
    }

    @Test fun aChatMessageIsRelayedToItsChat() {
        activity = startLoadedApp()
        // The chat id chat-2 must resolve to user 2 as the receiver.
        dashboard.sendChatMessage("chat-2", "Relayed from a notification")
        waitFor { server.array("messages").any { (it as JsonObject).get("message").asString == "Relayed from a notification" } }
        val sent = server.array("messages").map { it as JsonObject }.last()
        assertEquals(2L, sent.get("receiverId").asLong)
    }

    @Test fun savedTeamAddressesAreCheckedAndGiveTheTeamPath() {
        activity = startLoadedApp()
        // Nothing saved gives false. Once the shorter address is saved, a URL under it counts as
        // in the list.
        assertFalse(dashboard.isUrlInSavedList("https://team.example/demo"))
        prefs.edit().putStringSet("team_urls", setOf("https://team.example")).apply()
        assertTrue(dashboard.isUrlInSavedList("https://team.example/demo"))
        waitFor { dashboard.selectedContainerState.value != null }
        // The team path is expected to be the saved address followed by the selected event's slug.
        assertEquals("https://team.example/demo-expo", dashboard.teamPath)
        // An event without a slug has no team path.
        server.find("containers", "id", "10")!!.remove("slug")
        dashboard.syncEventsAndApp()
        // Polls until the reloaded event has lost its slug. The path must then be null.
        waitFor { (dashboard.selectedContainerState.value as model.ContainerRecord?)?.slug == null }
        assertNull(dashboard.teamPath)
    }

    @Test fun liveNoticesReloadTheTeamOrAreShown() {
        activity = startLoadedApp()
        val logins = server.requests.count { it == "POST /team/login" }
        // A team notice must log in to the team exactly once and send team_login. A notice that
        // carries a message must show that message in a dialog.
        module.amplifyRepository.publishNotification(GripNotification(type = "team"))
        waitFor { server.requests.count { it == "POST /team/login" } == logins + 1 }
        waitFor { events().contains("team_login") }
        module.amplifyRepository.publishNotification(GripNotification(notification = Notification(message = "Hall B opens at ten")))
        idle()
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains("Hall B opens at ten"))
    }

    @Test fun afterARecreationALiveNoticeReachesTheShowingActivityOnce() {
        val controller = Robolectric.buildActivity(MainFragmentActivity::class.java).setup()
        activity = controller.get()
        // Waits until the container has a lead record before recreating, so the first activity has
        // fully loaded.
        waitFor { module.applicationCallback.callbackLiveData().value == true && module.containerRepository.getContainer().value?.leadRecord != null }
        controller.recreate()
        activity = controller.get()
        settle(1000)
        val logins = server.requests.count { it == "POST /team/login" }
        module.amplifyRepository.publishNotification(GripNotification(type = "team"))
        waitFor { server.requests.count { it == "POST /team/login" } > logins }
        settle(1000)
        // After settling there must be exactly one new login, so notices must not be handled a
        // second time once the activity is recreated.
        assertEquals(logins + 1, server.requests.count { it == "POST /team/login" })
        module.amplifyRepository.publishNotification(GripNotification(notification = Notification(message = "Hall B opens at ten")))
        idle()
        val shown = ShadowDialog.getShownDialogs().filter { it.window!!.decorView.texts().contains("Hall B opens at ten") }
        assertEquals(1, shown.size)
        // Walks the dialog context's chain of base contexts to check that the dialog belongs to
        // the new activity.
        assertTrue(generateSequence(shown[0].context) { (it as? ContextWrapper)?.baseContext }.any { it === activity })
    }

    @Test fun loggingOutForgetsTheSession() {
        activity = startLoadedApp()
        // Logout must remove both the stored token and the selected container id.
        dashboard.clearUserSession()
        assertNull(prefs.getString("user_token", null))
        assertFalse(prefs.contains("container_id"))
    }

    @Test fun theActivityShowsTheAppsStateAndMessages() {
        activity = startLoadedApp()
        // The loaded state, the user's profile and the translations must all reach the activity's
        // LiveData.
        assertEquals(true, dashboard.appStatusLive.await())
        assertEquals("Ada", (dashboard.userState.await() as app.session.model.CurrentUserState).firstName)
        assertTrue(dashboard.translationsLive.await() is localization.ChatUiStrings)
        module.applicationCallback.showMessage("The event starts soon")
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains("The event starts soon") == true }
    }

    @Test fun scansKeptOfflineAreSentInChunksOfFiveAndTheGoodOnesSaved() {
        // The stored codes are B-0001 to B-0006 plus B-7777, seven in all. Chunks of five make two
        // posts. Only 1, 3, 4, 5 and 6 come back as saved scans, yet the whole set must be
        // emptied.
        prefs.edit().putStringSet("barcode_scan_id", (1..6).map { "B-%04d".format(it) }.toSet() + "B-7777").apply()
        activity = startLoadedApp()
        waitFor { prefs.getStringSet("barcode_scan_id", emptySet())!!.isEmpty() }
        assertEquals(2, server.requests.count { it == "POST /container/10/thing/1/scans?filtered=1" })
        assertEquals(listOf(1L, 3L, 4L, 5L, 6L), server.array("scans").map { (it as JsonObject).get("thingId").asLong }.sorted())
    }

    @Test fun scansAreKeptWhenTheServerCantBeReached() {
        activity = startLoadedApp()
        val codes = setOf("B-0003", "B-0004")
        prefs.edit().putStringSet("barcode_scan_id", codes).apply()
        server.stop()
        // syncBarcodes returns a job. Once it has completed with the server down, the stored set
        // must be exactly what it was before.
        val sync = dashboard.syncBarcodes()
        waitFor { sync.isCompleted }
        assertEquals(codes, prefs.getStringSet("barcode_scan_id", emptySet()))
    }
}
