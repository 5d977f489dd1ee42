package app.leads

import androidx.lifecycle.LiveData

/**
 * The answers to a lead's qualification questions while the user edits them, by question key.
 * The "current" question is the one whose options are open.
 */
interface LeadQualificationsStore {
    val answersLiveData: LiveData<HashMap<String, HashSet<String>>>
    val hasAnswersLiveData: LiveData<Boolean>
    val loadingLiveData: LiveData<Boolean>
    val possibleAnswers: LinkedHashSet<String>?

    fun reset()
    fun refresh()
    fun clearCurrentSelection(): Unit?
    fun clearCurrentAnswers()
    fun removeCurrentAnswers()
    suspend fun loadAnswerItems(leadId: Long, onScore: (Int) -> Unit): List<LeadQualificationQuestion>
    fun finishRefresh()
    fun selectQuestion(key: String, possibleAnswers: List<String>)
    fun containsAnswer(answer: String): Boolean
    fun toggleAnswer(answer: String)
    suspend fun saveAnswers(leadId: Long?, action: () -> Unit)
    fun setTextAnswer(key: String, value: String, clearOther: Boolean)
    fun hasOtherAnswer(key: String): Boolean
}

/** Adds the values under the key, to the set already there or a new one. */
fun HashMap<String, LinkedHashSet<String>>.addAll(key: String, values: List<String>): LinkedHashSet<String> =
    getOrPut(key) { LinkedHashSet() }.apply { addAll(values) }
