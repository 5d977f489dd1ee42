package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.leads.LeadItem

/** The cached rows of the leads' notes. */
@Dao
interface NoteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotes(items: List<LeadItem>)

    @Update
    fun updateNote(item: LeadItem)

    /** A section's rows that the server has; notes it has not had yet stay until they are sent. */
    @Query("DELETE FROM lead_items WHERE leadId = :leadId AND header = :section AND sync = 1")
    fun deleteForLead(leadId: String, section: String)

    /** A section's rows in the order they were stored. */
    @Query("SELECT * FROM lead_items WHERE leadId = :leadId AND header = :section ORDER BY rowid LIMIT :limit OFFSET :offset")
    fun page(leadId: String, section: String, limit: Int, offset: Int): List<LeadItem>

    /** Notes written here that the server has not had yet. */
    @Query("SELECT * FROM lead_items WHERE leadId = :leadId AND sync = 0 AND content IS NOT NULL")
    fun getPendingNotes(leadId: String): List<LeadItem>

    /** Notes removed here that the server has not removed yet. */
    @Query("SELECT * FROM lead_items WHERE leadId = :leadId AND pendingDelete = 1")
    fun getDeletedNotes(leadId: String): List<LeadItem>
}
