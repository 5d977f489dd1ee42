/*
 * Backs a lead-notes screen with LiveData that the UI observes: the container, translations, a
 * refresh signal for notes, one for leads, error messages, the section header and a paged notes
 * flow. The active section is worked out from the header text checked against the loaded
 * translations, and falls back to Qualification. Each fetch swaps in a new paging flow cached in
 * viewModelScope. Actions launch coroutines on LeadsUseCase and report back through callbacks that
 * set the refresh or error values. Set currentLeadId before using the section-switching methods,
 * because they read it instead of taking an id.
 */
package app.leads2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.callback.ApplicationCallback
import container.ContainerRepository
import app.leads.LeadsSection
import app.leads.LeadsUseCase
import app.leads.LeadItem
import model.ContainerRecord
import app.leads.TaggedMember
import localization.ChatUiStrings
import app.time.TimeDateRepository
import tracking.CdpTrackingLeadNotesUseCase
import translations.TranslationsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LeadNotesViewModel(
    translationsRepository: TranslationsRepository,
    applicationCallback: ApplicationCallback,
    private val leadsUseCase: LeadsUseCase,
    private val timeDateRepository: TimeDateRepository,
    private val cdpTrackingLeadNotesUseCase: CdpTrackingLeadNotesUseCase,
    containerRepository: ContainerRepository
) : ViewModel() {

    /**
     * Stays -1 until a caller sets it, so section fetches made before then use -1 as the lead id.
     */
    var currentLeadId: Long = -1L

    /**
     * distinctUntilChanged keeps observers from firing again when the repository emits an equal
     * record.
     */
    val container: LiveData<ContainerRecord?> =
        containerRepository.getContainer().distinctUntilChanged()
    val translationLive = translationsRepository.getTranslations()

    private val _refreshNotes = MutableLiveData<Unit>()
    val refreshNotes: LiveData<Unit> = _refreshNotes

    private val _showErrorMessage = MutableLiveData<String>()
    val showErrorMessage: LiveData<String> = _showErrorMessage

    private val _notes = MutableLiveData<Flow<PagingData<LeadItem>>?>()
    val notes: LiveData<Flow<PagingData<LeadItem>>?> = _notes

    private val _refreshLeads = MutableLiveData<Unit>()
    val refreshLeads: LiveData<Unit> = _refreshLeads

    private val _leadsHeader = MutableLiveData<String?>()
    val leadsHeader: LiveData<String?> = _leadsHeader

    val applicationCallbackLive = applicationCallback.callbackLiveData()

    /**
     * Computed on every read, so it follows the latest header and translations. A null value in
     * either one gives Qualification.
     */
    val leadsSection: LeadsSection
        get() {
            val s = translationLive.value?.let { cs ->
                leadsHeader.value?.let { h -> sectionFor(h, cs) }
            }
            return s ?: LeadsSection.Qualification
        }


    /**
     * The tracking call runs once removeLead returns, whether onRemoved or onError was called.
     */
    fun removeLead(id: Long, leadEntity: LeadItem) = viewModelScope.launch {
        leadsUseCase.removeLead(id, leadEntity, onRemoved = ::onLeadRemovedSuccess, onError = ::onError)
        leadEntity.noteId?.let {
            cdpTrackingLeadNotesUseCase.removeNote(it)
        }
    }

    private fun onLeadRemovedSuccess() {
        _refreshNotes.value = Unit
    }

    private fun onError(error: String) {
        _showErrorMessage.value = error
    }

    /**
     * Does nothing until translations have loaded: both the header and the fetch are skipped.
     */
    fun showCommentsSection() {
        translationLive.value?.let {
            _leadsHeader.value = it.commentsTitle
            fetchLeads(currentLeadId, LeadsSection.Comments)
        }
    }

    fun setCurrentLeadHeader(leadsSectionHeader: String) {
        _leadsHeader.value = leadsSectionHeader
        fetchLeadsWithSectionFromTranslation(currentLeadId, leadsSectionHeader)
    }

    /**
     * The default value is read when the call is made, so with no argument the section currently
     * derived from the header is fetched again.
     */
    fun setLeadsSection(leadsSection: LeadsSection = this.leadsSection) {
        fetchLeads(currentLeadId, leadsSection)
    }

    fun isQualificationSection(): Boolean {
        return leadsSection == LeadsSection.Qualification
    }

    fun updateLead(leadEntity: LeadItem, isChecked: Boolean) = viewModelScope.launch {
        leadsUseCase.updateStatus(leadEntity, isChecked)
    }

    /**
     * Sets only the header and fetches nothing, unlike the String overload.
     */
    fun setCurrentLeadHeader(translation: ChatUiStrings) {
        _leadsHeader.value = translation.leadsTitle
    }


    fun reloadQualification(leadId: Long) {
        viewModelScope.launch {
            // The lead id is passed as a string. The refreshLeads signal is sent only when this
            // returns true.
            val shouldRefresh = leadsUseCase.clearQualification(leadId.toString())
            if (shouldRefresh) {
                _refreshLeads.value = Unit
            }
        }
    }

    fun saveNote(
        leadId: Long,
        noteId: Long?
    ) = viewModelScope.launch {
        // Nothing is tracked for a note that has no id.
        if (noteId != null) {
            cdpTrackingLeadNotesUseCase.saveLeadNote(leadId, noteId)
        }
    }

    fun addNote(leadId: Long, leadEntity: LeadItem, noteContent: String) = viewModelScope.launch {
        // With no container or tags, the member list is empty and the note text stays unchanged.
        val tags = container.value?.leadRecord?.tags
        val formattedNote = MentionFormatter.replaceMentions(noteContent, tags ?: emptyList())
        leadsUseCase.addNote(
            leadId = leadId,
            leadEntity = leadEntity,
            leadText = formattedNote,
            onListWithNote = { },
            onError = ::onError
        )
    }

    fun formatDate(leadId: Long) = timeDateRepository.format(leadId)

    fun filterTeamMembers(text: String?): List<TaggedMember> {
        val tags = container.value?.leadRecord?.tags
        // If text is null, or there are no tags, the result is an empty list. The match is a
        // case-insensitive substring test, so "bo" matches "Bob".
        if (text == null) return ArrayList()
        return tags?.filter { it.name.contains(text, ignoreCase = true) } ?: ArrayList()
    }

    private fun fetchLeadsWithSectionFromTranslation(
        leadId: Long,
        leadsHeader: String?
    ) {
        val leadsSection = translationLive.value?.let { cs ->
            leadsHeader?.let { h -> sectionFor(h, cs) }
        } ?: LeadsSection.Qualification
        fetchLeads(leadId, leadsSection)
    }

    private fun fetchLeads(
        id: Long,
        leadSection: LeadsSection
    ) = viewModelScope.launch {
        val item = leadsUseCase.fetchLeads(
            leadId = id,
            leadsSection = leadSection,
            onWithoutNumber = ::onError
        )

        // cachedIn keeps loaded pages when the flow is collected again. A null result from the use
        // case sets notes to null.
        val mapped = item?.cachedIn(viewModelScope)
        _notes.value = mapped
    }

    fun setLeadsCount(leadId: Long, count: Int) {
        leadsUseCase.updateCount(count)
        // Always refetches the Qualification section, whatever section is currently shown.
        fetchLeads(leadId, LeadsSection.Qualification)
    }
}
