package com.networkr

import android.app.Application
import android.content.SharedPreferences
import android.graphics.Typeface

/**
 * The application: reached statically as [App.instance] by the screens and helpers, it holds the
 * [AppModule] that creates the app's services and repositories, and the app's typefaces.
 */
class App : Application() {

    val module by lazy { AppModule(this) }

    val preferences: SharedPreferences get() = module.prefs.prefs

    val regularTypeface: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    val boldTypeface: Typeface = Typeface.create("sans-serif", Typeface.BOLD)
    val titleFont: Typeface get() = boldTypeface
    val bodyFont: Typeface get() = regularTypeface
    val inputFont: Typeface get() = regularTypeface
    val buttonFont: Typeface get() = mediumTypeface

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
