package com.networkr.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import amplify.ChatMessageEvent
import at.intros.api.models.GripNotification
import app.agenda.ItemKind
import app.barcode.scan.BarcodeScannerFragment
import app.dashboard.DashboardViewModel
import app.agenda.ShowType
import app.chat.ChatFragment
import app.chat.ChatListFragment
import app.dialog.AlertDialog
import app.image.MailHelper
import app.mapper.NotificationMapper
import app.leads2.ProfileLeadsFragment
import app.leads2.QualifyingFragment
import app.meeting.limits.MeetingLimitsFragment
import app.meeting.ui.ContactSharingFragment
import app.meeting.ui.CreateMeetingFragment
import app.meeting.ui.MeetingsFragment
import app.meeting.ui.ProfileEditFragment
import app.meeting.ui.QrCodeFragment
import app.nativelist.NativeListFragment
import app.ui.lists.EventProgramFragment
import app.ui.lists.SessionDetailsFragment
import at.intros.api.models.ContactSharingInfo
import at.intros.api.models.User
import com.networkr.App
import com.networkr.R
import com.networkr.ui.user.UserDetailsFragment
import kotlinx.coroutines.launch
import model.AgendaItem
import search.GlobalSearchFragment
import util.ColorUtils

/**
 * The single activity: hosts the home screen and every screen that the app opens, one fragment
 * at a time in [R.id.container], each added to the back stack.
 */
class MainFragmentActivity : AppCompatActivity() {

    private val module get() = App.instance.module

    /** The app's state as the activity shows it: the event, its messages, what arrives live. */
    val dashboard: DashboardViewModel by viewModels { module.viewModelFactory }

    companion object {
        const val EXHIBITORS_LIST = "list/exhibitors"
        private const val LAST_LEAD = "last_lead_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        dashboard.loadApplicationState()
        observeDashboard()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, HomeFragment()).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back, the live data is fetched again and the open chat fetches what arrived.
        dashboard.refreshAmplify()
        dashboard.fetchAmplifyData { tellScreens("FETCH_CHAT_MESSAGES_REQUEST_KEY", bundleOf()) }
    }

    /** Hands the result to the screen listening for it now, if one is; it is not kept for later. */
    private fun tellScreens(key: String, result: Bundle) {
        supportFragmentManager.setFragmentResult(key, result)
        supportFragmentManager.clearFragmentResult(key)
    }

    private fun observeDashboard() = with(dashboard) {
        appMessageLive.observe(this@MainFragmentActivity) { (it as? String)?.let(::showAlert) }
        selectedContainerState.observe(this@MainFragmentActivity) {
            supportActionBar?.title = selectedContainerName ?: getString(R.string.app_name)
            supportActionBar?.setBackgroundDrawable(ColorDrawable(primaryColor))
        }
        // Scans kept while offline are sent once the app has loaded.
        appStatusLive.observe(this@MainFragmentActivity) { if (it == true) syncBarcodes() }
        pushPayloadState.observe(this@MainFragmentActivity) { payload ->
            (payload as? com.networkr.external.onesignal.PushPayloadActionData)?.url?.let(::openLink)
        }
        loadPushNotification()
        clearPushNotificationPref()
        observeGripNotifications()
        module.amplifyRepository.subscribeNotifications(onNotice)
        observeNewConnections(onNewConnection)
        observeChatMessages(onChatMessage)
    }

    // What arrives live reaches this activity until it is destroyed; a recreated one subscribes its own.
    /** Other notices than the team's are shown as they arrive. */
    private val onNotice: (GripNotification) -> Unit = { notice ->
        notice.notification?.takeIf { !notice.isTeamNotification() }?.let { NotificationMapper.toNotificationItem(it).message }?.let(::showAlert)
    }

    private val onNewConnection: (Any?) -> Unit = {
        tellScreens("CONNECTION_TO_USER_CHANGED_REQUEST_KEY", bundleOf("CONNECTION_TO_USER_CHANGED_BUNDLE_KEY" to true))
    }

    private val onChatMessage: (Any?) -> Unit = { message ->
        (message as? ChatMessageEvent)?.let {
            tellScreens("NEW_CHAT_MESSAGE_REQUEST_KEY", bundleOf(
                "NEW_CHAT_MESSAGE_IDENTIFIER_ID_BUNDLE_KEY" to it.identifierId, "NEW_CHAT_MESSAGE_MESSAGE_CONTENT_BUNDLE_KEY" to it.content
            ))
        }
    }

    override fun onDestroy() {
        listOf(onNotice, onNewConnection, onChatMessage).forEach(module.amplifyRepository::unsubscribe)
        super.onDestroy()
    }

    fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun openMenu() = show(MenuFragment())

    fun onBackPressedAction() = onBackPressedDispatcher.onBackPressed()

    /** The menu's entries: a label and what it opens. */
    fun menuEntries(): List<Pair<Int, () -> Unit>> = listOf(
        R.string.menu_home to { supportFragmentManager.popBackStack(null, 1) },
        R.string.menu_chats to { show(ChatListFragment()) },
        R.string.menu_search to { show(GlobalSearchFragment()) },
        R.string.menu_programme to { show(EventProgramFragment()) },
        R.string.menu_list to { openList(EXHIBITORS_LIST, exhibitorLayout = true) },
        R.string.menu_profile to { show(ProfileEditFragment()) },
        R.string.menu_meetings to { show(MeetingsFragment()) },
        R.string.menu_scan to { show(BarcodeScannerFragment()) },
        R.string.menu_leads to {
            module.prefs.getLong(LAST_LEAD)?.let { openLeads(it) } ?: showAlert(getString(R.string.no_lead_yet))
        },
    )

    /** Shows the user with what can be done with them. */
    fun showUserDetails(userId: Long) {
        lifecycleScope.launch { module.chatUseCase.loadUserDetails(userId) }
        show(UserDetailsFragment())
    }

    /** The full-screen QR code of the user's scan id. */
    fun openQrCode(scanId: String?) = show(QrCodeFragment().apply { arguments = bundleOf(QrCodeFragment.ARGS_SCAN_ID to scanId) })

    fun openContactSharing(info: ContactSharingInfo?) = show(ContactSharingFragment.newInstance(info?.contactSharing))

    fun openMeetingLimits() = show(MeetingLimitsFragment())

    /** A lead's notes, history and qualification; the menu opens the last one again. */
    fun openLeads(profileId: Long) {
        module.prefs.putLong(LAST_LEAD, profileId)
        show(ProfileLeadsFragment.newInstance(profileId))
    }

    fun openUserProfile(userId: Long) = showUserDetails(userId)

    fun openQualifyingScreen(leadId: Long) = show(QualifyingFragment.newInstance(leadId))

    fun openChat(user: User) = show(ChatFragment.newInstance(user))

    fun openRequestMeeting(user: User) = user.id?.let { show(CreateMeetingFragment.newInstance(it)) }

    /** Moves the meeting while it has not ended; after that, asks for a new one. */
    fun openRescheduleMeeting(user: User, notEnded: Boolean, meetingId: Long) =
        user.id?.let { show(CreateMeetingFragment.newInstance(it, if (notEnded) meetingId else -1)) }

    fun openMeetingDetails(meetingId: String, tab: String, otherUserId: String) = otherUserId.toLongOrNull()?.let { showUserDetails(it) }

    /**
     * Opens what a home-feed block or link points at: a screen named by its show action, a user,
     * or its external URL.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openFeedLink(
        entityId: String?, title: String?, design: String?, entityType: String?,
        externalUrl: String?, link: String?, blockId: String?, parameters: String?,
    ) {
        val userId = entityId?.toLongOrNull()
        when {
            ShowType.fromType(link) != null -> openShowType(ShowType.fromType(link)!!, externalUrl, parameters)
            userId != null && (entityType == "thing" || entityType == "user") -> showUserDetails(userId)
            entityId != null && entityType == "session" -> openSessionDetails(entityId)
            !externalUrl.isNullOrBlank() -> openLink(externalUrl)
        }
    }

    private fun openShowType(type: ShowType, url: String?, parameters: String?) {
        when (type) {
            ShowType.SHOW_CHAT_LIST -> show(ChatListFragment())
            ShowType.SHOW_URL -> url?.let(::openLink)
            ShowType.SHOW_EVENT_AGENDA -> show(EventProgramFragment())
            ShowType.SHOW_LIST -> parameters?.let { openList(it, exhibitorLayout = false) }
            ShowType.SHOW_SCHEDULE, ShowType.SHOW_MEETING_PENDING, ShowType.SHOW_MEETING_SCHEDULED -> show(MeetingsFragment())
            ShowType.SHOW_SCANNER -> show(BarcodeScannerFragment())
            ShowType.SHOW_SCAN_ID -> openQrCode(module.userRepository.getCurrentUser().value?.clickToConnectUrl)
            else -> Unit
        }
    }

    /** Opens what an agenda item of the home feed is: a user, a session, the meetings, or where it links. */
    fun openAgendaItem(item: AgendaItem) {
        val userId = item.entityId?.toLongOrNull()
        when (ItemKind.kindOf(item)) {
            ItemKind.THING -> userId?.let(::showUserDetails)
            ItemKind.SESSION -> item.entityId?.let(::openSessionDetails)
            ItemKind.MEETING if "meeting".equals(item.type, true) -> show(MeetingsFragment())
            else -> openFeedLink(item.entityId, item.title, item.design, item.entityType, item.externalUrl, item.link, item.blockId, item.parameters)
        }
    }

    /** A list of users that the server names by its URL. */
    fun openList(url: String, exhibitorLayout: Boolean) = show(NativeListFragment.newInstance(url, exhibitorLayout, showIcons = true))

    fun openSessionDetails(sessionId: String) = show(SessionDetailsFragment.newInstance(sessionId))

    /** A mail link opens a mail app; any other link the browser. */
    fun openLink(url: String) {
        if (url.startsWith("mailto:")) MailHelper.sendMail(this, url)
        else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** A message in a dialog in the event's colours. */
    fun showAlert(message: String) {
        val theme = module.containerRepository.getContainer().value?.theme
        AlertDialog.AlertDialogBuilder(this)
            .setMessage(message)
            .setPrimaryButton(getString(R.string.ok)) {}
            .show(
                ColorUtils.parseColor(theme?.backgroundColor),
                ColorUtils.parseColor(theme?.textColor),
                ColorUtils.parseColor(theme?.accentColor)
            )
    }
}
