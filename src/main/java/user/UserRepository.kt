package user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mapper.UserMapper
import app.session.model.CurrentUserState
import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.models.ConfigResult
import at.intros.api.models.User
import at.intros.api.models.postmodels.PostMe
import at.intros.api.orNull
import at.intros.api.service.ApiService
import at.intros.api.service.ThingService
import preferences.SharedPreferencesWrapper
import session.UserSession

/**
 * The signed-in user: their token and id as stored, and their profile as the server last sent it.
 */
class UserRepository(
    private val prefs: SharedPreferencesWrapper,
    private val apiService: ApiService,
    private val thingService: ThingService,
) {
    private val currentUser = MutableLiveData<CurrentUserState?>()

    fun getCurrentUser(): LiveData<CurrentUserState?> = currentUser

    fun getUserSession(): UserSession? =
        UserSession(prefs.getLong(USER_ID), prefs.getLong(SharedPreferencesWrapper.CONTAINER_ID))

    fun getUserToken(): String? = prefs.getString(SharedPreferencesWrapper.USER_TOKEN)

    /** The app's configuration for this user: who they are and their events. */
    suspend fun loadConfig(): ConfigResult? =
        apiCall { apiService.configCall(getUserToken()) }.data().orNull()

    /** Saves the profile fields; the user then shows them as saved. False when the server did not take them. */
    suspend fun postMe(postMe: PostMe): Boolean =
        apiCall { thingService.patchMe(postMe) }.data().orNull()?.also { setUser(it) } != null

    /** A one-time token that signs the user into the event's web pages; null when it can't be had. */
    suspend fun getOtpToken(): String? = apiCall { thingService.getOtpToken() }.data().orNull()

    fun setUser(user: User, eventId: Long = prefs.getLong(SharedPreferencesWrapper.CONTAINER_ID) ?: 0L) {
        user.id?.let { prefs.putLong(USER_ID, it) }
        currentUser.postValue(UserMapper.toUserModel(user, eventId))
    }

    companion object {
        const val USER_ID = "user_id"
    }
}
