package com.networkr

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callback.ApplicationCallback
import application.ApplicationUseCase
import at.intros.api.service.AnalyticsService
import at.intros.api.service.ApiService
import at.intros.api.service.ChatService
import at.intros.api.service.MeetingService
import at.intros.api.service.StopLightService
import at.intros.api.service.TeamsLoginService
import at.intros.api.service.TeamsService
import com.google.gson.Gson
import container.ContainerRepository
import okhttp3.OkHttpClient
import preferences.SharedPreferencesWrapper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import settings.AppSettings
import translations.TranslationsRepository
import user.UserRepository

/**
 * Creates the app's services and repositories once, and the view models from them.
 */
class AppModule(app: App) {

    val prefs = SharedPreferencesWrapper(app)

    val gson = Gson()

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val token = prefs.getString(SharedPreferencesWrapper.USER_TOKEN)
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

    val apiService: ApiService by lazy { retrofit.create(ApiService::class.java) }
    val chatService: ChatService by lazy { retrofit.create(ChatService::class.java) }
    val meetingService: MeetingService by lazy { retrofit.create(MeetingService::class.java) }
    val teamsService: TeamsService by lazy { retrofit.create(TeamsService::class.java) }
    val teamsLoginService: TeamsLoginService by lazy { retrofit.create(TeamsLoginService::class.java) }
    val analyticsService: AnalyticsService by lazy { retrofit.create(AnalyticsService::class.java) }
    val stopLightService: StopLightService by lazy { retrofit.create(StopLightService::class.java) }

    val applicationCallback = ApplicationCallback()
    val userRepository by lazy { UserRepository(prefs, apiService) }
    val containerRepository by lazy { ContainerRepository(prefs) }
    val translationsRepository by lazy { TranslationsRepository(apiService) }
    val applicationUseCase by lazy {
        ApplicationUseCase(userRepository, containerRepository, translationsRepository, applicationCallback)
    }

    /** Builds each of the app's view models with what it needs. */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            else -> throw IllegalArgumentException("Unknown view model $modelClass")
        } as T
    }
}
