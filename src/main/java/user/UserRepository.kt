package user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mapper.UserMapper
import app.session.model.CurrentUserState
import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.models.ConfigResult
import at.intros.api.models.User
import at.intros.api.orNull
import at.intros.api.service.ApiService
import preferences.SharedPreferencesWrapper
import session.UserSession

/**
 * The signed-in user: their token and id as stored, and their profile as the server last sent it.
 */
class UserRepository(
    private val prefs: SharedPreferencesWrapper,
    private val apiService: ApiService,
) {
    private val currentUser = MutableLiveData<CurrentUserState?>()

    fun getCurrentUser(): LiveData<CurrentUserState?> = currentUser

    fun getUserSession(): UserSession? =
        UserSession(prefs.getLong(USER_ID), prefs.getLong(SharedPreferencesWrapper.CONTAINER_ID))

    fun getUserToken(): String? = prefs.getString(SharedPreferencesWrapper.USER_TOKEN)

    /** The app's configuration for this user: who they are and their events. */
    suspend fun loadConfig(): ConfigResult? =
        apiCall { apiService.configCall(getUserToken()) }.data().orNull()

    fun setUser(user: User, eventId: Long) {
        user.id?.let { prefs.putLong(USER_ID, it) }
        currentUser.postValue(UserMapper.toUserModel(user, eventId))
    }

    companion object {
        const val USER_ID = "user_id"
    }
}
