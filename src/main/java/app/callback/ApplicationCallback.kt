package app.callback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The app's state as the screens see it: whether the user's data has loaded (true), failed to
 * load (false) or is not there yet (null), and the last message for the user.
 */
class ApplicationCallback {
    private val loaded = MutableLiveData<Boolean?>()
    private val message = MutableLiveData<String?>()

    fun callbackLiveData(): LiveData<Boolean?> = loaded

    fun messageLiveData(): LiveData<String?> = message

    fun setLoaded(value: Boolean) = loaded.postValue(value)

    fun showMessage(text: String?) = message.postValue(text)
}
