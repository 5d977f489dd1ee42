/*
 * Serves a meeting screen: it exposes the current user, the container and the translations as
 * LiveData and turns user actions into coroutine work on repositories and use cases. The error,
 * message, loading, contact-sharing and CPF streams are each backed by a private MutableLiveData
 * that only this class writes. The profile image merges the container's theme colors with the
 * user's picture URL. Work on Dispatchers.IO reports back with postValue, while main-scope actions
 * set values directly.
 */
package app.meeting.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import model.ContainerRecord
import util.ColorUtils
import container.ContainerRepository
import app.contact.repository.ContactRepository
import app.image.usecase.BitmapUseCase
import meeting.MeetingRepository
import app.onboarding.repository.OnboardingRepository
import app.session.model.CurrentUserState
import translations.TranslationsRepository
import user.UserRepository
import app.user.usecase.UserUseCase
import at.intros.api.models.ContactSharingInfo
import at.intros.api.models.ProfileImageModel
import at.intros.api.models.meeting.MeetingLimitInfo
import at.intros.api.models.postmodels.PostMe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class MeetingViewModel(
    containerRepository: ContainerRepository,
    private val userRepository: UserRepository,
    private val userUseCase: UserUseCase,
    private val onboardingRepository: OnboardingRepository,
    private val contactRepository: ContactRepository,
    private val bitmapUseCase: BitmapUseCase,
    private val meetingRepository: MeetingRepository,
    translationsRepository: TranslationsRepository
) : ViewModel() {

    val translations = translationsRepository.getTranslations()

    private var user: LiveData<CurrentUserState?> = userRepository.getCurrentUser()
    val container: LiveData<ContainerRecord?> = containerRepository.getContainer()

    /**
     * Nothing is emitted until both the container and the user have each emitted once; after that,
     * each change to either rebuilds the model, passing null fields on when either is null.
     */
    private val profileImage: LiveData<ProfileImageModel> = combine(
        this.container.asFlow(),
        this.user.asFlow()
    ) { container, user ->
        ProfileImageModel(
            user?.pictureUrl,
            ColorUtils.parseColor(container?.theme?.primaryColor),
            ColorUtils.parseColor(container?.theme?.secondaryColor)
        )
    }.asLiveData()

    /**
     * Observers are notified on each assignment; onError sets null, so the value itself carries no
     * data.
     */
    private var mutableError: MutableLiveData<Unit?> = MutableLiveData()
    private var error: LiveData<Unit?> = mutableError

    private val mutableContactSharingInfo = MutableLiveData<ContactSharingInfo>()
    private val contactSharingInfo: LiveData<ContactSharingInfo> = mutableContactSharingInfo

    private val mutableHasActiveCpf = MutableLiveData<Boolean>()
    private val hasActiveCpf: LiveData<Boolean> = mutableHasActiveCpf

    private val mutableImageLoading = MutableLiveData<Boolean>()
    private val imageLoading: LiveData<Boolean> = mutableImageLoading

    private val mutableMessage = MutableLiveData<String>()
    private val message: LiveData<String> = mutableMessage

    private fun onError() {
        mutableError.value = null
    }

    /**
     * postValue is needed because loadCpfData calls this from an IO thread; an empty CPF list
     * gives false.
     */
    private fun checkActiveCpf() {
        mutableHasActiveCpf.postValue(contactRepository
            .getCpfs()
            .any { cpfModel -> cpfModel.isActive })
    }

    fun getProfileImage() = profileImage

    fun getImageLoading() = imageLoading

    fun getMessage() = message

    fun getUser() = user

    /**
     * The success message is set only if translations have already loaded; otherwise the previous
     * message stays.
     */
    fun saveProfile(postMe: PostMe) = viewModelScope.launch {
        mutableImageLoading.value = true

        userRepository.postMe(postMe)

        translations.value?.postSuccessMessage()?.let { message -> mutableMessage.value = message }

        mutableImageLoading.value = false
    }

    /**
     * The image is compressed before upload, and an upload failure is reported through onError;
     * the loading flag is cleared once the upload call returns.
     */
    fun uploadImage(imageUri: Uri) = viewModelScope.launch {
        mutableImageLoading.value = true

        val file = bitmapUseCase.compressImage(imageUri)

        userUseCase.uploadProfileImage(file) { onError() }

        mutableImageLoading.value = false
    }

    /**
     * A null result keeps whatever contact-sharing info was posted before.
     */
    fun loadContactSharingInfo() = viewModelScope.launch(Dispatchers.IO) {
        contactRepository.getContactSharingInfo()?.let { info ->
            mutableContactSharingInfo.postValue(info)
        }
    }

    fun getContactSharingInfo() = contactSharingInfo

    fun getError() = error

    fun getHasActiveCpf() = hasActiveCpf
    /**
     * For example, a template "Limit for <event_name>" with container name "Expo" yields "Limit
     * for Expo"; before translations or the container load, the parts become empty.
     */
    fun formatTitle(limitInfo: MeetingLimitInfo) = (
            if (limitInfo.isOrganizerMeetingLimitSet) translations.value?.organizerLimitTitle().orEmpty()
            else translations.value?.limitTitle().orEmpty()
            )
        .replace("<event_name>", container.value?.name.orEmpty())

    /**
     * Each call builds a new LiveData, so each call fetches the limit again.
     */
    fun getMeetingLimitInfo() = liveData {
        emit(meetingRepository.getLimitInfo())
    }

    fun getDescription(info: MeetingLimitInfo) =
        if (!info.isOrganizerMeetingLimitSet) translations.value?.limitDescription().orEmpty()
        else translations.value?.organizerLimitDescription().orEmpty()

    /**
     * setCpfs must run before checkActiveCpf, which reads the stored list back from
     * contactRepository.
     */
    fun loadCpfData() = viewModelScope.launch(Dispatchers.IO) {
        val cpfs = onboardingRepository.fetchCpfs {}
        contactRepository.setCpfs(cpfs)
        checkActiveCpf()
    }
}
