package com.networkr

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import preferences.SharedPreferencesWrapper
import settings.AppSettings
import stubs.StubServer

/** Starts the server stand-in for a test, points the app at it and signs its user in. */
class StubServerRule : ExternalResource() {
    val server = StubServer()

    override fun before() {
        AppSettings.baseUrl = server.start()
        App.instance.module.prefs.putString(SharedPreferencesWrapper.USER_TOKEN, server.data.get("token").asString)
    }

    override fun after() {
        server.stop()
    }
}

val module: AppModule get() = App.instance.module

fun idle() = shadowOf(Looper.getMainLooper()).idle()
