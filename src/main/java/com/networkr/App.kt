package com.networkr

import android.app.Application

/**
 * The application: reached statically as [App.instance] by the screens and helpers, it holds the
 * [AppModule] that creates the app's services and repositories.
 */
class App : Application() {

    val module by lazy { AppModule(this) }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
