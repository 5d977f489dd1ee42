/*
 * Builds the app's shared objects: a single Retrofit whose OkHttp interceptor adds the saved user
 * token, the service interfaces created from it, and the repositories and use cases wired from
 * those services. Most members are lazy, so each is built on first access and then reused; the
 * rest are built along with AppModule itself. App holds one AppModule, so every caller gets the
 * same instances. The view model factory builds each view model from these shared instances, so
 * any state cached in a repository is seen by every view model that holds it.
 */
package com.networkr

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callback.ApplicationCallback
import app.chat.ChatViewModel
import amplify.AmplifyRepository
import app.api.LeadsApi
import app.barcode.BarcodeProcessorImpl
import app.barcode.BarcodeRepositoryImpl
import app.barcode.scan.BarcodeScanViewModel
import app.dashboard.DashboardViewModel
import at.intros.api.service.ScanService
import calendar.CalendarUseCase
import files.FileRepository
import picker.ContainerPickerUseCase
import sorting.NativeListSortRepository
import app.chat.ChatRoomViewModel
import app.leads.LeadQualificationsStoreImpl
import app.leads.LeadsRepository
import app.leads.LeadsUseCase
import app.leads2.LeadFilterViewModel
import app.leads2.LeadNotesViewModel
import app.thing.ThingViewModel
import androidx.room.Room
import com.networkr.database.GripDatabase
import tracking.CdpTrackingLeadNotesUseCase
import app.contact.repository.ContactRepository
import app.image.usecase.BitmapUseCase
import app.meeting.ui.MeetingViewModel
import app.meeting.ui.QrCodeViewModel
import app.onboarding.repository.OnboardingRepository
import app.user.usecase.UserUseCase
import app.feed.FeedRepository
import app.feedback.FeedbackRepository
import app.time.TimeDateRepository
import application.ApplicationUseCase
import at.intros.api.service.AdService
import at.intros.api.service.AnalyticsService
import at.intros.api.service.ApiService
import at.intros.api.service.ChatService
import at.intros.api.service.MeetingService
import at.intros.api.service.StopLightService
import at.intros.api.service.TeamsLoginService
import at.intros.api.service.TeamsService
import at.intros.api.service.ThingService
import chatdata.ChatRepository
import chatdata.ChatUseCase
import at.intros.api.models.SessionCustomField
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import container.ContainerRepository
import meeting.MeetingRepository
import okhttp3.OkHttpClient
import preferences.SharedPreferencesWrapper
import program.EventProgramUseCase
import retrofit2.Retrofit
import schedule.ScheduleFilterUseCase
import retrofit2.converter.gson.GsonConverterFactory
import settings.AppSettings
import things.ThingRepository
import timedate.TimeDateUseCase
import tracking.CdpTrackingScreenViewUseCase
import tracking.CdpTrackingUseCase
import translations.TranslationsRepository
import user.UserRepository

/**
 * Creates the app's services and repositories once, and the view models from them.
 */
class AppModule(private val app: App) {

    /**
     * Wraps the app's SharedPreferences. The interceptor below reads the user token from it on
     * every request, so a token saved later applies to the next call without rebuilding Retrofit.
     */
    val prefs = SharedPreferencesWrapper(app)

    /**
     * Serves as the converter for every response, so any SessionCustomField, at any depth, is read
     * by its own deserializer.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(SessionCustomField::class.java, SessionCustomField.Deserializer())
        .create()

    /**
     * Built on the first service access and then kept, so AppSettings.baseUrl is read only once. A
     * base URL changed after that point reaches no service. Retrofit also rejects a base URL that
     * does not end in a slash.
     */
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Read on each request rather than cached; it is null while no token is saved.
            val token = prefs.getString(SharedPreferencesWrapper.USER_TOKEN)
            // The saved token is added as it is, with no prefix, and only when one exists and the
            // call set no Authorization header of its own. For example, getUserFile("abc") sends
            // "abc", and the saved token is left out.
            chain.proceed(
                if (token == null || request.header("Authorization") != null) request
                else request.newBuilder().header("Authorization", token).build()
            )
        }.build()
        Retrofit.Builder()
            .baseUrl(AppSettings.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Every service is created from the one Retrofit, so all of them share its interceptor,
     * converter and base URL.
     */
    val apiService: ApiService by lazy { retrofit.create(ApiService::class.java) }
    val chatService: ChatService by lazy { retrofit.create(ChatService::class.java) }
    val meetingService: MeetingService by lazy { retrofit.create(MeetingService::class.java) }
    val teamsService: TeamsService by lazy { retrofit.create(TeamsService::class.java) }
    val teamsLoginService: TeamsLoginService by lazy { retrofit.create(TeamsLoginService::class.java) }
    val analyticsService: AnalyticsService by lazy { retrofit.create(AnalyticsService::class.java) }
    val stopLightService: StopLightService by lazy { retrofit.create(StopLightService::class.java) }

    val applicationCallback = ApplicationCallback()
    /**
     * This uses thingService, which is declared further down. Because both are lazy, it is
     * resolved at first access, after construction has finished. An eager property that read a
     * property declared below it would find that property not yet initialised.
     */
    val userRepository by lazy { UserRepository(prefs, apiService, thingService) }
    val containerRepository by lazy { ContainerRepository(prefs, teamsLoginService, teamsService) }
    val translationsRepository by lazy { TranslationsRepository(apiService) }
    val applicationUseCase by lazy {
        ApplicationUseCase(userRepository, containerRepository, translationsRepository, applicationCallback)
    }
    val thingService: ThingService by lazy { retrofit.create(ThingService::class.java) }
    val thingRepository by lazy { ThingRepository(thingService) }
    /**
     * A single ChatRepository, whose cached token, chat list and messages are shared by
     * chatUseCase, ChatRoomViewModel and DashboardViewModel. A chat list loaded through one of
     * them is therefore what the others' identifier lookups use.
     */
    val chatRepository by lazy { ChatRepository(chatService, containerRepository) }
    /**
     * Gets the Application as its Context, which it uses for toasts, so it holds no reference to
     * an activity.
     */
    val chatUseCase by lazy { ChatUseCase(app, chatRepository, thingRepository, meetingService, containerRepository) }
    val meetingRepository by lazy { MeetingRepository(meetingService, userRepository, thingService) }
    val feedRepository by lazy { FeedRepository(apiService) }
    val feedbackRepository by lazy { FeedbackRepository(apiService, meetingService, containerRepository, userRepository) }
    val eventProgramUseCase by lazy { EventProgramUseCase(apiService, stopLightService, containerRepository, userRepository) }
    val adService: AdService by lazy { retrofit.create(AdService::class.java) }
    /**
     * Eager, and declared before timeDateUseCase, which takes it during construction. Swapping
     * these two lines would hand the use case an uninitialised value.
     */
    val timeDateRepository = TimeDateRepository()
    val timeDateUseCase = TimeDateUseCase(timeDateRepository)
    val cdpTrackingUseCase by lazy { CdpTrackingUseCase(analyticsService, userRepository) }
    val cdpTrackingScreenViewUseCase by lazy { CdpTrackingScreenViewUseCase(analyticsService, userRepository) }
    val userUseCase by lazy { UserUseCase(thingService, userRepository) }
    val contactRepository by lazy { ContactRepository(thingService) }
    val onboardingRepository by lazy { OnboardingRepository(apiService, userRepository) }
    val bitmapUseCase by lazy { BitmapUseCase(app) }
    val scheduleFilterUseCase by lazy { ScheduleFilterUseCase(apiService, userRepository) }
    /**
     * The Room file grip.db is opened only when first needed, which here happens through
     * leadsUseCase.
     */
    val database: GripDatabase by lazy { Room.databaseBuilder(app, GripDatabase::class.java, "grip.db").build() }
    val scanService: ScanService by lazy { retrofit.create(ScanService::class.java) }
    val leadsApi by lazy { LeadsApi(teamsService, scanService) }
    val barcodeRepository by lazy { BarcodeRepositoryImpl(userRepository, leadsApi) }
    val barcodeProcessor by lazy { BarcodeProcessorImpl(barcodeRepository) }
    /**
     * Built eagerly as a single instance, so the subscribe and unsubscribe calls from screens all
     * reach this one object.
     */
    val amplifyRepository = AmplifyRepository()
    val containerPickerUseCase by lazy { ContainerPickerUseCase(containerRepository, translationsRepository) }
    val fileRepository by lazy { FileRepository(thingService) }
    val nativeListSortRepository by lazy { NativeListSortRepository(prefs) }
    val calendarUseCase = CalendarUseCase()
    val leadsRepository by lazy { LeadsRepository(teamsService) }
    /**
     * A single store passed to both leadsUseCase and LeadFilterViewModel.
     */
    val leadQualificationsStore by lazy { LeadQualificationsStoreImpl(leadsRepository, containerRepository, translationsRepository) }
    val leadsUseCase by lazy {
        LeadsUseCase(leadsApi, leadsRepository, leadQualificationsStore, containerRepository, userRepository, translationsRepository, database)
    }
    val cdpTrackingLeadNotesUseCase by lazy { CdpTrackingLeadNotesUseCase(analyticsService, userRepository) }

    /** Builds each of the app's view models with what it needs. */
    val viewModelFactory = object : ViewModelProvider.Factory {
        // Each branch builds exactly the class it matched, so the cast to T at the end holds; the
        // unchecked-cast warning is silenced for that cast.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            // Matches by exact class: asking for a subclass of a listed view model reaches else
            // and throws IllegalArgumentException. Each call builds a new view model, but all of
            // them take the shared instances above.
            ChatRoomViewModel::class.java -> ChatRoomViewModel(
                chatUseCase, thingRepository, containerRepository, userRepository, applicationCallback,
                chatRepository, meetingRepository, cdpTrackingUseCase, timeDateUseCase, translationsRepository
            )
            ChatViewModel::class.java -> ChatViewModel(
                chatUseCase, cdpTrackingScreenViewUseCase, userRepository, timeDateUseCase, containerRepository,
                translationsRepository
            )
            MeetingViewModel::class.java -> MeetingViewModel(
                containerRepository, userRepository, userUseCase, onboardingRepository, contactRepository,
                bitmapUseCase, meetingRepository, translationsRepository
            )
            LeadNotesViewModel::class.java -> LeadNotesViewModel(
                translationsRepository, applicationCallback, leadsUseCase, timeDateRepository, cdpTrackingLeadNotesUseCase,
                containerRepository
            )
            LeadFilterViewModel::class.java -> LeadFilterViewModel(
                userRepository, thingRepository, containerRepository, translationsRepository, leadQualificationsStore,
                leadsUseCase, applicationCallback
            )
            ThingViewModel::class.java -> ThingViewModel(containerRepository)
            // The activity's view model. It gets the same prefs and chatRepository instances that
            // the chat and scan screens use.
            DashboardViewModel::class.java -> DashboardViewModel(
                applicationCallback, applicationUseCase, containerPickerUseCase, containerRepository, userRepository,
                cdpTrackingUseCase, cdpTrackingScreenViewUseCase, cdpTrackingLeadNotesUseCase, eventProgramUseCase,
                scheduleFilterUseCase, barcodeRepository, fileRepository, nativeListSortRepository, amplifyRepository,
                chatRepository, calendarUseCase, prefs, timeDateRepository, translationsRepository
            )
            BarcodeScanViewModel::class.java -> BarcodeScanViewModel(app, prefs, barcodeProcessor, containerRepository, translationsRepository)
            QrCodeViewModel::class.java -> QrCodeViewModel(containerRepository, bitmapUseCase, translationsRepository)
            else -> throw IllegalArgumentException("Unknown view model $modelClass")
        } as T
    }
}
