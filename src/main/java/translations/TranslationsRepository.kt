package translations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mapper.TranslationsMapper
import at.intros.api.apiCall
import at.intros.api.orNull
import at.intros.api.service.ApiService
import localization.ChatUiStrings

/**
 * The app's texts for the selected event, as its configuration gives them.
 */
class TranslationsRepository(private val apiService: ApiService) {

    private val translations = MutableLiveData<ChatUiStrings>()

    fun getTranslations(): LiveData<ChatUiStrings> = translations

    /** Loads the texts of the event with this name; on failure the last ones stay. */
    suspend fun load(containerName: String) {
        apiCall { apiService.getContainerConfig(containerName) }.orNull()?.translations?.let {
            translations.postValue(TranslationsMapper.toUiStrings(it, false))
        }
    }
}
