package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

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

    /** The stored settings themselves. */
    fun preferences(): LiveData<SharedPreferences> = MutableLiveData(prefs)

    private fun getSet(key: String): Set<String> = prefs.getStringSet(key, emptySet()).orEmpty()

    /** Adds the value to the set kept under the key; callers on several threads each get theirs in. */
    @Synchronized
    fun addToList(value: String, key: String) = prefs.edit().putStringSet(key, getSet(key) + value).apply()

    @Synchronized
    fun removeFromSet(value: String, key: String) = prefs.edit().putStringSet(key, getSet(key) - value).apply()

    fun getListSize(key: String): Int = getSet(key).size

    /** The web addresses of the user's teams that the app knows. */
    fun getTeamUrls(): List<String>? = prefs.getStringSet(TEAM_URLS, null)?.sorted()

    fun isCalendarReminderDismissed(): Boolean = prefs.getBoolean(CALENDAR_REMINDER_DISMISSED, false)

    /** Forgets the signed-in user: their token and selected event. */
    fun clearSession() = prefs.edit().remove(USER_TOKEN).remove(CONTAINER_ID).apply()

    companion object {
        const val NAME = "app_preferences"
        const val USER_TOKEN = "user_token"
        const val CONTAINER_ID = "container_id"
        const val TEAM_URLS = "team_urls"
        const val CALENDAR_REMINDER_DISMISSED = "calendar_reminder_dismissed"
    }
}
