/*
 * Holds lead-qualification answers in memory, keyed by question key, and publishes copies of them
 * through LiveData. loadAnswerItems fetches the team's question model and the lead's stored
 * answers on the IO context, seeds answersByKey and returns the question items. selectQuestion
 * sets currentKey, and toggleAnswer, containsAnswer and the clear and remove methods then act on
 * that key. A free-form "other" answer to a selection question is stored under its key plus
 * OTHER_KEY_SUFFIX, and saveAnswers folds it back into the base key. LiveData values are assigned
 * with setValue, which must run on the main thread.
 */
package app.leads

import androidx.lifecycle.MutableLiveData
import at.intros.api.models.teams.LeadQualificationsAnswersBody
import at.intros.api.models.teams.LeadQualificationsCustomFields
import at.intros.api.models.teams.LeadQualificationsModel
import container.ContainerRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import translations.TranslationsRepository

class LeadQualificationsStoreImpl(
    private val leadsRepository: LeadsRepository,
    private val containerRepository: ContainerRepository,
    private val translationsRepository: TranslationsRepository,
    private val ioCoroutineContext: CoroutineContext = Dispatchers.IO
) : LeadQualificationsStore {

    companion object {
        /**
         * Example: question key "size" stores its "other" text under "size/TRAILING_OTHER_PART",
         * apart from the chosen options under "size".
         */
        const val OTHER_KEY_SUFFIX = "/TRAILING_OTHER_PART"
    }

    /**
     * Observers receive copies built by copyAnswersMap, so edits to answersByKey are not visible
     * until another copy is posted.
     */
    override val answersLiveData = MutableLiveData(HashMap<String, HashSet<String>>())
    override val hasAnswersLiveData = MutableLiveData(false)
    override val loadingLiveData = MutableLiveData(false)

    private val answersByKey = HashMap<String, LinkedHashSet<String>>()
    private val possibleAnswersByKey = HashMap<String, LinkedHashSet<String>>()
    /**
     * Stays empty until selectQuestion is called, so possibleAnswers is null before that.
     */
    private var currentKey: String = ""

    override val possibleAnswers: LinkedHashSet<String>?
        get() = possibleAnswersByKey[currentKey]

    private suspend fun fetchAnswersBody(leadId: Long?): LeadQualificationsAnswersBody? {
        val team = fetchTeam() ?: return null
        return leadsRepository.fetchAnswers(team, leadId)
    }

    private suspend fun fetchLeadModel(): LeadQualificationsModel? {
        val team = fetchTeam() ?: return null
        return leadsRepository.fetchQualifications(team)
    }

    /**
     * Null when there is no container or it has no leadRecord; both fetchers then return null
     * without calling leadsRepository.
     */
    private suspend fun fetchTeam() = containerRepository.fetchContainer()?.leadRecord

    private fun addAnswer(key: String, value: String?) {
        // Null, empty and whitespace-only values are skipped, so a blank free-form answer never
        // creates an entry.
        if (!value.isNullOrBlank()) {
            answersByKey.addAll(key, listOf(value))
        }
    }

    private fun mergeAnswers(key: String?, answers: List<String>): LinkedHashSet<String>? {
        return key?.let { answersByKey.addAll(key, answers) }
    }

    private fun clearOtherAnswers(key: String) {
        // Example: a text entered under "size/TRAILING_OTHER_PART" clears the options already
        // selected under "size".
        if (key.endsWith(OTHER_KEY_SUFFIX)) {
            answersByKey[key.replace(OTHER_KEY_SUFFIX, "")]?.clear()
        }
    }

    private fun updateHasAnswers() {
        // True only when the current key has at least one answer; a missing key counts as none.
        answersByKey[currentKey].isNullOrEmpty().let { hasAnswersLiveData.value = !it }
    }

    private fun copyAnswersMap(): HashMap<String, HashSet<String>> {
        val copy = HashMap<String, HashSet<String>>()
        for ((key, values) in answersByKey) {
            copy[key] = HashSet(values)
        }
        return copy
    }

    fun findMatchingAnswers(
        question: LeadQualificationsCustomFields,
        body: LeadQualificationsAnswersBody?
    ): List<String>? {
        val key = question.key ?: return null
        val values = body?.customFieldValues?.get(key) ?: return null
        // Keeps the stored values that equal one of the question's options, e.g. options [A, B]
        // and stored [A, X] give [A]; a question with no values list gives an empty list.
        return values.filter { str ->  question.values?.any { it.value == str } == true }
    }

    fun findFreeFormAnswer(
        question: LeadQualificationsCustomFields,
        body: LeadQualificationsAnswersBody?
    ): String? {
        val key = question.key ?: return null
        val values = body?.customFieldValues?.get(key) ?: return null
        // The inverse of findMatchingAnswers: stored [A, X] with options [A, B] gives X. With no
        // values list, every stored value counts and the first one is returned.
        return values.filter { str -> question.values?.none { it.value == str } ?: true }
            .firstOrNull()
    }

    // Interface implementation
    override fun reset() {
        answersByKey.clear()
        // possibleAnswersByKey and currentKey are kept.
        answersLiveData.value = HashMap()
    }

    override fun refresh() {
        answersLiveData.value = copyAnswersMap()
        loadingLiveData.value = true
    }

    override fun clearCurrentSelection(): Unit? {
        // Returns null when the current key has no entry. Unlike clearCurrentAnswers, it posts
        // nothing to the LiveData.
        return answersByKey[currentKey]?.clear()
    }

    override fun clearCurrentAnswers() {
        // getOrPut leaves an empty set under the key, so the key still appears in the posted copy
        // and in saveAnswers; removeCurrentAnswers drops it instead.
        answersByKey.getOrPut(currentKey) { LinkedHashSet() }.run {
            clear()
        }
        answersLiveData.value = copyAnswersMap()
        loadingLiveData.value = true
        hasAnswersLiveData.value = false
    }

    override fun removeCurrentAnswers() {
        answersByKey.remove(currentKey)
        loadingLiveData.value = true
        answersLiveData.value = copyAnswersMap()
    }

    override suspend fun loadAnswerItems(leadId: Long, onScore: (Int) -> Unit): List<LeadQualificationQuestion> =
        withContext(ioCoroutineContext) {
            val questions = mutableListOf<LeadQualificationQuestion>()
            // Each async is awaited at once, so the two fetches run one after the other.
            val model = async { fetchLeadModel() }.await()
            val answers = async { fetchAnswersBody(leadId) }.await()
            val strings = translationsRepository.getTranslations().value
            answers?.currentScore?.let {
                onScore.invoke(it.toInt())
            }

            model?.customFields?.forEach { q ->
                val matchingAnswers = findMatchingAnswers(q, answers)
                val freeFormAnswer = findFreeFormAnswer(q, answers)
                matchingAnswers?.takeIf { it.isNotEmpty() }?.let { mergeAnswers(q.key, it) }
                // Selection questions with an in-selection free-form field store that text under
                // the suffixed key; all other questions store it under the plain key.
                addAnswer(if (q.isFreeFormInsideSelection) "${q.key}$OTHER_KEY_SUFFIX" else "${q.key}", freeFormAnswer)

                questions += LeadQualificationQuestion(
                    id = q.id ?: "",
                    questionKey = q.key ?: "",
                    question = q.question ?: "",
                    questionType = q.questionTypeOf(),
                    possibleAnswers = q.values?.mapNotNull { it.value } ?: emptyList(),
                    alreadyAnsweredValues = matchingAnswers ?: emptyList(),
                    hint = q.answerTextFor(strings),
                    freeFormAnswer = freeFormAnswer
                )

                if (q.isFreeFormInsideSelection) {
                    // An extra FREE_FORM item follows the selection question and carries the
                    // suffixed key, so its text is kept apart from the options.
                    questions += LeadQualificationQuestion(
                        id = q.id ?: "",
                        questionKey = q.key?.takeIf { it.isNotBlank() }?.let { "$it$OTHER_KEY_SUFFIX" } ?: "",
                        question = "",
                        questionType = QuestionType.FREE_FORM,
                        possibleAnswers = emptyList(),
                        alreadyAnsweredValues = emptyList(),
                        hint = strings?.otherAnswerText() ?: "",
                        freeFormAnswer = freeFormAnswer
                    )
                }
            }
            return@withContext questions
        }

    override fun finishRefresh() {
        // updateHasAnswers runs before refresh. refresh sets loading to true, and the next line
        // sets it back to false.
        updateHasAnswers()
        refresh()
        loadingLiveData.value = false
    }

    override fun selectQuestion(key: String, possibleAnswers: List<String>) {
        currentKey = key
        possibleAnswersByKey.addAll(key, possibleAnswers)
        updateHasAnswers()
    }

    override fun containsAnswer(answer: String): Boolean {
        return answersByKey[currentKey]?.any { it == answer } ?: false
    }

    override fun toggleAnswer(answer: String) {
        val selection = HashSet<String>()
        // Example: with {A} stored, toggling B gives {A, B} and toggling A then gives {B}. The
        // result is written back into the same set object, in HashSet order.
        selection.addAll(answersByKey.getOrPut(currentKey) { LinkedHashSet() })
        if (selection.contains(answer)) selection.remove(answer)
        else selection.add(answer)
        answersByKey.getOrPut(currentKey) { LinkedHashSet() }.run {
            clear()
            addAll(selection)
        }
        updateHasAnswers()
    }

    override suspend fun saveAnswers(leadId: Long?, action: () -> Unit) {
        val answersMap = HashMap<String, ArrayList<String>>()
        // Suffixed entries merge into their base key: "size"=[M] and
        // "size/TRAILING_OTHER_PART"=[custom] become one "size" list holding both values.
        answersByKey.forEach { (key, values) ->
            answersMap.getOrPut(key.replace(OTHER_KEY_SUFFIX, "")) { ArrayList() }.addAll(values.toList())
        }
        // With no team nothing is saved and action is not invoked, but loading is still
        // turned off.
        fetchTeam()?.let { team ->
            leadsRepository.saveAnswers(team, leadId, answersMap, action)
        }
        loadingLiveData.value = false
    }

    override fun setTextAnswer(key: String, value: String, clearOther: Boolean) {
        if (clearOther) clearOtherAnswers(key)
        answersByKey.getOrPut(key) { LinkedHashSet() }.run {
            clear()
            // For an empty value, the set is left empty but the key stays present.
            if (value.isNotEmpty()) add(value)
            else remove(value)
        }
        answersLiveData.value = copyAnswersMap()
        loadingLiveData.value = true
    }

    override fun hasOtherAnswer(key: String): Boolean {
        // True only when the suffixed entry exists and is non-empty.
        return answersByKey[key + OTHER_KEY_SUFFIX]?.isNotEmpty() == true
    }
}
