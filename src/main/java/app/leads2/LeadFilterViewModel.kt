/*
 * Exposes a lead's qualification answers, score and save status to the UI. Answer storage, loading
 * and saving are delegated to a shared LeadQualificationsStore, scores to LeadsUseCase, and user
 * lookups to ThingRepository. Results come back through callbacks that write into LiveData or
 * StateFlow. Coroutine work runs in viewModelScope. The question list in qualificationsFlow is
 * filled only by loadQualifications. onQualificationChanged reads that list, so single-selection
 * handling applies only once the list has been emitted.
 */
package app.leads2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.callback.ApplicationCallback
import container.ContainerRepository
import app.leads.LeadQualificationQuestion
import app.leads.LeadQualificationsStore
import app.leads.LeadQualificationsStoreImpl
import app.leads.LeadsUseCase
import things.ThingRepository
import translations.TranslationsRepository
import user.UserRepository
import at.intros.api.models.FilterValue
import at.intros.api.models.User
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LeadFilterViewModel(
    userRepository: UserRepository,
    private val thingRepository: ThingRepository,
    containerRepository: ContainerRepository,
    translationsRepository: TranslationsRepository,
    private val leadQualificationsStore: LeadQualificationsStore,
    private val leadsUseCase: LeadsUseCase,
    applicationCallback: ApplicationCallback
) : ViewModel() {
    /**
     * distinctUntilChanged drops repeated equal emissions, so observers react only when the user
     * or container actually changes.
     */
    private val userLiveData = userRepository.getCurrentUser()
        .distinctUntilChanged()
    val containerLiveData = containerRepository.getContainer()
        .distinctUntilChanged()
    val translationsLiveData = translationsRepository.getTranslations()
    val appCallbackLiveData = applicationCallback.callbackLiveData()

    private val fetchedUserMutable = MutableLiveData<User>()
    val fetchedUserLiveData: LiveData<User> = fetchedUserMutable

    private val qualificationsSavedMutable = MutableLiveData(false)
    val qualificationsSavedLiveData: LiveData<Boolean> = qualificationsSavedMutable
    val leadQualificationsLiveData = leadQualificationsStore.answersLiveData
    val hasAnswersLiveData = leadQualificationsStore.hasAnswersLiveData
    /**
     * A getter, so each read returns whatever LiveData the store holds at that moment.
     */
    val loadingLiveData get() = leadQualificationsStore.loadingLiveData

    /**
     * Set to true by confirmQualifications and applyFilterValue; this class never sets it back to
     * false.
     */
    val filterAppliedMutable = MutableLiveData(false)

    /**
     * Starts empty, so lookups made before loadQualifications finishes find no question.
     */
    private val qualificationsFlow = MutableStateFlow<List<LeadQualificationQuestion>>(ArrayList())
    val qualificationsState = qualificationsFlow.asStateFlow()

    /**
     * Holds -1 until a score is reported by loadScores, loadQualifications or selectScore.
     */
    private val selectedScoreMutable = MutableLiveData(-1)
    val selectedScoreLiveData: LiveData<Int> = selectedScoreMutable

    private val saveCompletedMutable = MutableLiveData(false)
    val saveCompletedLiveData: LiveData<Boolean> = saveCompletedMutable

    private val saveFailedMutable = MutableLiveData(false)
    val saveFailedLiveData: LiveData<Boolean> = saveFailedMutable

    val possibleAnswers get() = leadQualificationsStore.possibleAnswers

    /**
     * Called by the store after a successful save; this class never resets the flag to false.
     */
    private fun onLeadQualificationsSavedSuccess() {
        saveCompletedMutable.value = true
    }

    private fun onLeadScoreChanged(score: Int) {
        // postValue queues the update to the main thread, so it works from any thread the
        // callbacks run on. If several posts arrive before dispatch, only the last one is
        // delivered.
        selectedScoreMutable.postValue(score)
    }

    /**
     * The use case reports the loaded score through onLeadScoreChanged rather than returning it.
     */
    fun loadScores(leadId: Long) = viewModelScope.launch {
        leadsUseCase.loadScores(leadId, ::onLeadScoreChanged)
    }

    fun clearQualifications() {
        leadQualificationsStore.finishRefresh()
    }

    fun loadUser(userId: Long) = viewModelScope.launch {
        // The per-item callback is ignored. A null result leaves fetchedUserLiveData holding its
        // previous user.
        thingRepository.loadUser(userId) { _, _ -> }?.let {
            fetchedUserMutable.value = it
        }
    }

    fun loadQualifications(
        leadId: Long
    ) = viewModelScope.launch {
        // Loading is hidden only after the loaded list has been emitted, and the saved flag is set
        // last. The store is shared by every lead, so it starts from this lead's answers alone.
        leadQualificationsStore.reset()
        leadQualificationsStore.refresh()
        // Returns the questions and reports the stored score through the callback, which updates
        // selectedScoreLiveData.
        val questions = leadQualificationsStore.loadAnswerItems(leadId = leadId) { score ->
            onLeadScoreChanged(score)
        }
        qualificationsFlow.emit(questions)
        leadQualificationsStore.finishRefresh()
        qualificationsSavedMutable.value = true
    }

    fun onQualificationChanged(questionKey: String, value: String) {
        // Strips the other-answer suffix so a free-text field key maps back to its question. For
        // example, a key made of "size" plus the suffix finds the question "size", matched
        // case-insensitively. If no question matches, clearOther is false.
        val baseQuestionKey = questionKey.replace(LeadQualificationsStoreImpl.OTHER_KEY_SUFFIX, "")
        val question = qualificationsFlow.value
            .find { it.questionKey.equals(baseQuestionKey, ignoreCase = true) }
        leadQualificationsStore.setTextAnswer(
            key = questionKey,
            value = value,
            clearOther = question?.isSingleSelection == true
        )
    }

    fun isQualificationSelected(leadQualification: LeadQualificationQuestion): Boolean {
        // Only checks whether the store holds an other answer under this question's key.
        return leadQualificationsStore.hasOtherAnswer(leadQualification.questionKey)
    }

    fun onAnswerSelected(answer: String) {
        val uiStrings = translationsLiveData.value
        // Translations may still be null; then answerKey is null, a String never equals it, and
        // the else branch runs.
        if (answer == uiStrings?.answerKey) {
            leadQualificationsStore.removeCurrentAnswers()
        } else {
            // Clearing before toggling leaves the chosen answer as the only selection.
            // clearQualifications then calls finishRefresh.
            leadQualificationsStore.clearCurrentSelection()
            leadQualificationsStore.toggleAnswer(answer)
            clearQualifications()
        }
    }

    fun isValueKnown(value: FilterValue): Boolean {
        // A FilterValue without a value counts as unknown.
        val answer = value.value ?: return false
       return leadQualificationsStore.containsAnswer(answer)
    }

    fun selectScore(score: Int, leadId: Long) = viewModelScope.launch {
        // The score is shown before the save is attempted. Success does nothing further, and
        // failure only raises saveFailedLiveData.
        onLeadScoreChanged(score)
        leadsUseCase.selectScore(score, leadId,
            { },
            { saveFailedMutable.value = true })
    }

    fun confirmQualifications() {
        leadQualificationsStore.finishRefresh()
        filterAppliedMutable.value = true
    }

    fun saveAnswers(questionKey: String, answerKeys: List<String>) {
        leadQualificationsStore.selectQuestion(questionKey, answerKeys)
    }

    fun applyFilterValue(filterValue: FilterValue): Unit? {
        // The result is null when the filter has no value, but the filter is marked applied either
        // way.
        val result = filterValue.value?.let { value ->
            leadQualificationsStore.toggleAnswer(value)
        }
        filterAppliedMutable.value = true
        return result
    }

    fun hideSaveFailedAfterDelay() = viewModelScope.launch {
        // Each call launches its own timer, so the flag clears 3000 ms after every call.
        delay(3000)
        saveFailedMutable.value = false
    }

    fun scheduleSave(leadId: Long) = viewModelScope.launch {
        leadQualificationsStore.saveAnswers(leadId, ::onLeadQualificationsSavedSuccess)
    }
}
