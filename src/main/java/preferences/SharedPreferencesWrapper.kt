package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings: the session (token, selected event) and what screens keep.
 */
class SharedPreferencesWrapper(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getLong(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0L) else null

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object {
        const val NAME = "app_preferences"
        const val USER_TOKEN = "user_token"
        const val CONTAINER_ID = "container_id"
    }
}
