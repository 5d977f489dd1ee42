package app.leads

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import app.api.LeadsApi
import app.format.DeletedByFormatter
import app.mapper.LeadNotesRemoteMediator
import app.mapper.NoteFactory
import at.intros.api.NetworkResponse
import at.intros.api.models.teams.TeamMember
import com.networkr.database.GripDatabase
import container.ContainerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import translations.TranslationsRepository
import user.UserRepository
import util.ColorUtils

/**
 * A lead's notes: the rows of each section, cached and paged from the server, and the team's
 * comments on the lead, written, edited and removed here; the lead's score.
 */
class LeadsUseCase(
    private val leadsApi: LeadsApi,
    private val leadsRepository: LeadsRepository,
    private val store: LeadQualificationsStore,
    private val containerRepository: ContainerRepository,
    private val userRepository: UserRepository,
    private val translationsRepository: TranslationsRepository,
    private val db: GripDatabase,
) {
    private var pageSize = 20
    private val strings get() = translationsRepository.getTranslations().value

    private suspend fun team() = containerRepository.fetchContainer()?.leadRecord

    private suspend fun mentionColor() = ColorUtils.parseColor(containerRepository.fetchContainer()?.theme?.accentColor)

    /**
     * The lead's rows in the section, loaded into the cache page by page as they are reached, with
     * a comment to write at the top of the comments. Null, and [onWithoutNumber] told why, when the
     * user has no team at the event.
     */
    @OptIn(ExperimentalPagingApi::class)
    suspend fun fetchLeads(leadId: Long, leadsSection: LeadsSection, onWithoutNumber: (String) -> Unit): Flow<PagingData<LeadItem>>? {
        val team = team() ?: return null.also { onWithoutNumber(strings?.noTeamText().orEmpty()) }
        val mediator = LeadNotesRemoteMediator(
            leadsApi, userRepository, db, mentionColor(), strings?.leadScoreTitle().orEmpty(), strings?.deletedByLabel().orEmpty()
        ) { id, onScore -> ArrayList(store.loadAnswerItems(id, onScore)) }
        mediator.configure(leadsSection, leadId, team)
        val rows = Pager(PagingConfig(pageSize), remoteMediator = mediator) {
            LeadItemsPagingSource(db, leadId.toString(), leadsSection.name)
        }.flow.flowOn(Dispatchers.IO)
        if (leadsSection != LeadsSection.Comments) return rows
        val me = userRepository.getCurrentUser().value
        val draft = LeadItem(
            id = -leadId, leadId = leadId.toString(), header = leadsSection.name, itemType = "regular", isAuthor = true,
            isEditing = true, userName = me?.name, avatarUrl = me?.pictureUrl,
        )
        return rows.map { it.insertHeaderItem(item = draft) }
    }

    /** Removes the comment; offline, it shows as removed and goes when the lead is next loaded. */
    suspend fun removeLead(id: Long, lead: LeadItem, onRemoved: () -> Unit, onError: (String) -> Unit) {
        val team = team() ?: return
        val noteId = lead.noteId ?: return
        val removed = lead.copy(dateDeleted = System.currentTimeMillis() / 1000, isEditing = false,
            title = DeletedByFormatter.format(strings?.deletedByLabel().orEmpty(), userRepository.getCurrentUser().value?.name))
        when (val response = leadsApi.deleteNote(team.teamId!!, team.containerId!!, id, team.teamSlug!!, noteId)) {
            is NetworkResponse.Success -> update(removed)
            is NetworkResponse.Error.Network -> update(removed.copy(pendingDelete = true))
            is NetworkResponse.Error.Api -> return onError(response.message.orEmpty())
        }
        onRemoved()
    }

    /** Opens or closes the comment for editing. */
    suspend fun updateStatus(lead: LeadItem, isChecked: Boolean) = update(lead.copy(isEditing = isChecked))

    /** Drops the lead's cached qualification rows, so they load again; true when the list is to refresh. */
    suspend fun clearQualification(leadId: String): Boolean {
        withContext(Dispatchers.IO) { db.noteDao().deleteForLead(leadId, LeadsSection.Qualification.name) }
        return true
    }

    /**
     * Saves a comment: a new one from the comment being written, or the edited text of one of
     * the user's. A new one the server can't be reached for is kept and sent when the lead is next
     * loaded.
     */
    suspend fun addNote(leadId: Long, leadEntity: LeadItem, leadText: String, onListWithNote: () -> Unit, onError: (String) -> Unit) {
        val team = team() ?: return
        if (leadText.isBlank()) return
        val members = team.tags.map { TeamMember(it.id, it.name) }
        val text = NoteFactory.toMentionSpannable(leadText, members, mentionColor())
        val noteId = leadEntity.noteId
        val response = if (noteId != null) leadsApi.editNote(team.teamId!!, team.containerId!!, leadId, team.teamSlug!!, noteId, leadText)
        else leadsApi.postNote(team.teamId!!, team.containerId!!, leadId, leadText, team.teamSlug!!)
        val saved = (response as? NetworkResponse.Success)?.data
        when {
            noteId != null && saved != null -> update(leadEntity.copy(title = text, isEditing = false))
            noteId == null && response !is NetworkResponse.Error.Api -> withContext(Dispatchers.IO) {
                db.noteDao().insertNotes(listOf(leadEntity.copy(
                    id = System.currentTimeMillis(), title = text, content = leadText, sync = saved != null, noteId = saved?.id,
                    isEditing = false, timestamp = System.currentTimeMillis() / 1000, userId = userRepository.getUserSession()?.userId,
                )))
            }
            else -> return onError((response as? NetworkResponse.Error)?.message.orEmpty())
        }
        onListWithNote()
    }

    /** The number of rows loaded at a time. */
    fun updateCount(count: Int) {
        pageSize = count
    }

    suspend fun loadScores(leadId: Long, onScore: (Int) -> Unit) {
        val team = team() ?: return
        leadsRepository.fetchAnswers(team, leadId)?.currentScore?.let { onScore(it.toInt()) }
    }

    suspend fun selectScore(score: Int, leadId: Long, onSuccess: () -> Unit, onError: () -> Unit) {
        val team = team()
        if (team != null && leadsRepository.saveScore(team, leadId, score)) onSuccess() else onError()
    }

    private suspend fun update(lead: LeadItem) = withContext(Dispatchers.IO) { db.noteDao().updateNote(lead) }
}
