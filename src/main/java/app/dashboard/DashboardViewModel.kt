/*
 * Dashboard view model that exposes app status, user, selected container, translations, user file
 * and push payload as LiveData, and forwards screen actions to repositories and use cases, mostly
 * inside viewModelScope coroutines. Barcode scans saved in preferences are uploaded in chunks of
 * five under a mutex, and each chunk leaves the saved set unless the upload reports a network
 * error. One notification listener is registered on observeGripNotifications and removed in
 * onCleared. Team notifications reload containers, and container loading or selection reports a
 * team login through onTeamLoginSuccess. The colour, name and path getters read the container's
 * current value at call time, not through observation.
 */
package app.dashboard

import amplify.AmplifyRepository
import application.ApplicationUseCase
import app.barcode.BarcodeRepository
import calendar.CalendarUseCase
import app.time.TimeDateRepository
import app.callback.ApplicationCallback
import chatdata.ChatRepository
import container.ContainerRepository
import status.ErrorType
import files.FileRepository
import permissions.PermissionGroups
import picker.ContainerPickerUseCase
import preferences.SharedPreferencesWrapper
import program.EventProgramUseCase
import schedule.ScheduleFilterUseCase
import sorting.NativeListSortRepository
import tracking.CdpTrackingLeadNotesUseCase
import tracking.CdpTrackingScreenViewUseCase
import tracking.CdpTrackingUseCase
import translations.TranslationsRepository
import user.UserRepository
import util.ColorUtils
import util.ContextUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import at.intros.api.models.GripNotification
import com.google.gson.GsonBuilder
import com.networkr.App
import com.networkr.external.onesignal.PushPayloadActionData

/**
 * applicationCallback and translationsRepository are only read while fields are set up, so they
 * are not kept as properties.
 */
class DashboardViewModel(
    applicationCallback: ApplicationCallback,
    private val applicationUseCase: ApplicationUseCase,
    private val containerPickerUseCase: ContainerPickerUseCase,
    private val containerRepository: ContainerRepository,
    private val userRepository: UserRepository,
    private val cdpTrackingUseCase: CdpTrackingUseCase,
    private val cdpTrackingScreenViewUseCase: CdpTrackingScreenViewUseCase,
    private val cdpTrackingLeadNotesUseCase: CdpTrackingLeadNotesUseCase,
    private val eventProgramUseCase: EventProgramUseCase,
    private val scheduleFilterUseCase: ScheduleFilterUseCase,
    private val barcodeRepository: BarcodeRepository,
    private val fileRepository: FileRepository,
    private val nativeListSortRepository: NativeListSortRepository,
    private val amplifyRepository: AmplifyRepository,
    private val chatRepository: ChatRepository,
    private val calendarUseCase: CalendarUseCase,
    private val sharedPref: SharedPreferencesWrapper,
    private val timeDateRepository: TimeDateRepository,
    translationsRepository: TranslationsRepository
) : ViewModel() {

    // Keeps barcode syncs from running concurrently
    private val syncMutex = Mutex()

    /**
     * Translations are requested once, at construction, and the same LiveData is handed out by
     * translationsLive.
     */
    private val translations = translationsRepository.getTranslations()

    private val appStatus = applicationCallback.callbackLiveData()
    private val appMessage = applicationCallback.messageLiveData()

    private val user = userRepository.getCurrentUser().distinctUntilChanged()

    /**
     * distinctUntilChanged builds a MediatorLiveData that only follows its source while observed,
     * so selectedContainer.value stays null unless something observes selectedContainerState.
     */
    private val selectedContainer = containerRepository.getContainer().distinctUntilChanged()
    private val selectedItem = MutableLiveData<Int?>()
    /**
     * Setting the same position twice in a row notifies observers only once.
     */
    private val selectedItemDistinct = selectedItem.distinctUntilChanged()
    private val userFile = MutableLiveData<Any?>()
    private val userFileLive: LiveData<Any?> = userFile
    private val pushPayload = MutableLiveData<PushPayloadActionData?>()
    private val pushPayloadLive: LiveData<PushPayloadActionData?> = pushPayload

    /**
     * The two syncs run one after the other in the same coroutine: events first, then the app.
     */
    fun syncEventsAndApp() = viewModelScope.launch {
        cdpTrackingUseCase.syncEvents()
        applicationUseCase.syncApp()
    }

    fun syncBarcodes() = viewModelScope.launch {
        // A second call waits here until the first has awaited every chunk job, so the same saved
        // ids are not uploaded twice at once.
        syncMutex.withLock {
            val barcodeJobs = mutableListOf<Deferred<*>>()

            // A missing or empty set gives null, so no jobs are created and awaitAll on the empty
            // array returns at once.
            App.instance.preferences
                .getStringSet("barcode_scan_id", mutableSetOf())
                ?.takeIf { it.isNotEmpty() }
                ?.toList()
                ?.let { barcodes ->
                    processInChunks(barcodes) { chunk ->
                        barcodeJobs += async {
                            // Any value passed to the callback other than ERROR_NETWORK removes
                            // the chunk's ids from the saved set, while a network error keeps them
                            // for the next sync.
                            barcodeRepository.saveScans(chunk, { error ->
                                if (error != ErrorType.ERROR_NETWORK) {
                                    for (barcode in chunk) {
                                        sharedPref.removeFromSet(barcode, "barcode_scan_id")
                                    }
                                }
                            }, true)
                        }
                    }
                }

            // Wait for all barcode chunk operations to finish
            awaitAll(*barcodeJobs.toTypedArray())
        }
    }

    // Hands the list to the block in consecutive sublists of at most five items
    private fun processInChunks(ids: List<String>, block: (List<String>) -> Unit) {
        // With 12 ids, i takes 0, 5 and 10, giving chunks [0,5), [5,10) and [10,12). An empty list
        // calls the block zero times.
        for (i in ids.indices step 5) {
            val end = minOf(i + 5, ids.size)
            // subList is a view over ids, not a copy.
            val chunk = ids.subList(i, end)
            block(chunk)
        }
    }

    /** One listener for the view model's life, however often the activity observes. */
    private val gripNotificationListener: (GripNotification) -> Unit = { notification -> handleGripNotification(notification) }

    fun observeGripNotifications() = viewModelScope.launch {
        // Passing the stored listener instance, not a new lambda, lets onCleared unsubscribe the
        // same object.
        amplifyRepository.subscribeNotifications(gripNotificationListener)
    }

    override fun onCleared() = amplifyRepository.unsubscribe(gripNotificationListener)

    fun observeNewConnections(onNewConnectionReceived: (Any?) -> Unit) = viewModelScope.launch {
        amplifyRepository.subscribeNewConnections(onNewConnectionReceived)
    }

    fun observeChatMessages(onChatMessageReceived: (Any?) -> Unit) = viewModelScope.launch {
        amplifyRepository.subscribeChatMessages(onChatMessageReceived)
    }

    fun refreshAmplify() = amplifyRepository.refresh()

    fun fetchAmplifyData(onSuccess: () -> Unit) = viewModelScope.launch {
        amplifyRepository.fetch(onSuccess)
    }

    fun subscribeToNewConnections() = viewModelScope.launch {
        amplifyRepository.subscribeNewConnections()
    }

    /**
     * Only team notifications act, reloading containers with raiseEvent set to true. All other
     * notifications are ignored.
     */
    private fun handleGripNotification(notification: GripNotification) =
        if (notification.isTeamNotification()) loadContainers(true) else Unit


    private fun loadContainers(raiseEvent: Boolean) = viewModelScope.launch {
        // A successful team login reported by the repository is sent on to lead-notes tracking.
        containerRepository.loadContainers(this@DashboardViewModel::onTeamLoginSuccess, raiseEvent)
    }

    /**
     * Null when no container value is held, or when nothing observes the container LiveData.
     */
    val selectedContainerName: String?
        get() = selectedContainer.value?.name

    val userFileState: LiveData<*>
        get() = userFileLive

    val selectedContainerState: LiveData<*>
        get() = selectedContainer

    val primaryColor: Int
        get() = ColorUtils.parseColor(selectedContainer.value?.theme?.primaryColor)

    val secondaryColor: Int
        get() = ColorUtils.parseColor(selectedContainer.value?.theme?.secondaryColor)

    val teamPath: String?
        get() {
            // With no saved team URLs, or no selected event with a slug, the path is null.
            // Otherwise the last saved entry is used as the base.
            val teamUrls = sharedPref.getTeamUrls()
            return if (!teamUrls.isNullOrEmpty()) {
                // With saved URLs ["a", "b"] and slug "x", the path is "b/" followed by
                // ColorUtils.toPathSegment("x").
                selectedContainer.value?.slug?.let { teamUrls.last() + "/" + ColorUtils.toPathSegment(it) }
            } else null
        }


    val appStatusLive: LiveData<*> get() = appStatus
    val selectedItemStateLive: LiveData<*> get() = selectedItemDistinct
    val translationsLive: LiveData<*> get() = translations
    val appMessageLive: LiveData<*> get() = appMessage
    val pushPayloadState: LiveData<*> get() = pushPayloadLive

    /**
     * Each read builds a new liveData block, so every observed access fetches the token again.
     */
    val otpToken
        get() = liveData {
            emit(userRepository.getOtpToken())
        }

    fun refreshCdpTracking() = viewModelScope.launch {
        cdpTrackingUseCase.refresh()
    }

    fun refreshScreenView() = viewModelScope.launch {
        cdpTrackingScreenViewUseCase.refresh()
    }

    fun refreshSchedule() = scheduleFilterUseCase.refresh()

    fun refreshEvents() = eventProgramUseCase.refresh()

    fun calendarNotification(context: Context): Boolean {
        // A dismissed reminder returns false before the calendar use case or the permission check
        // runs. Otherwise the current container, possibly null, and the calendar permission state
        // decide.
        return if (sharedPref.isCalendarReminderDismissed()) false
        else calendarUseCase.shouldShowNotification(
            selectedContainer.value,
            ContextUtils.hasPermissions(context, PermissionGroups.calendar())
        )
    }

    val tertiaryColor: Int
        get() = ColorUtils.parseColor(selectedContainer.value?.theme?.tertiaryColor)

    val quaternaryColor: Int
        get() = ColorUtils.parseColor(selectedContainer.value?.theme?.quaternaryColor)

    val userState: LiveData<*>
        get() = user

    fun selectContainer(id: Long?) = viewModelScope.launch {
        // A null id does nothing, and no login tracking follows.
        id?.let { containerPickerUseCase.selectContainer(it, this@DashboardViewModel::onTeamLoginSuccess) }
    }

    fun setSelectedItem(position: Int?) {
        selectedItem.value = position
    }

    fun loadUserFile() = viewModelScope.launch {
        val userToken = userRepository.getUserToken()
        // Without a token, userFile keeps its previous value.
        if (userToken != null) {
            userFile.value = fileRepository.loadFile(userToken)
        }
    }

    fun loadPushNotification() {
        // Reads the preferences LiveData's current value synchronously. If it is null, the stored
        // string is null too.
        val preferences = sharedPref.preferences().value
        val pushNotification = preferences?.getString("PUSH_NOTIFICATION", null)
        // Gson returns null for a null string, so a missing entry clears the payload. Malformed
        // JSON throws from fromJson.
        pushPayload.value = GsonBuilder().create().fromJson(pushNotification, PushPayloadActionData::class.java)
    }

    fun setDateTimeFormat(timeFormat: String, dateFormat: String) = timeDateRepository.setFormats(timeFormat, dateFormat)

    private fun onTeamLoginSuccess(id: Long) = viewModelScope.launch {
        cdpTrackingLeadNotesUseCase.trackTeamLogin(id)
    }

    fun applyScheduleFilter(value: String) = viewModelScope.launch {
        scheduleFilterUseCase.applyFilter(value)
    }

    fun saveNativeListSort(name: String, group: String) = nativeListSortRepository.saveSort(name, group)

    fun sendChatMessage(identifierId: String, messageContent: String) = viewModelScope.launch {
        chatRepository.sendMessage(identifierId, messageContent)
    }

    fun isUrlInSavedList(url: String): Boolean {
        val teamsUrls = sharedPref.getTeamUrls()
        return if (!teamsUrls.isNullOrEmpty()) teamsUrls.firstOrNull { url.contains(it) } != null else false
    }

    fun isSelectedContainerId(id: Long?): Boolean =
        id == selectedContainer.value?.id && id != null

    /**
     * Only the stored preference is removed. The pushPayload LiveData keeps its last value until
     * loadPushNotification runs again.
     */
    fun clearPushNotificationPref() = sharedPref.remove("PUSH_NOTIFICATION")

    fun clearUserSession() = sharedPref.clearSession()

    fun loadApplicationState() = viewModelScope.launch {
        applicationUseCase.loadState()
    }
}
