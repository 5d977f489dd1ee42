/*
 * Room reads, writes and clears per-lead, per-section sync rows; deleteLead drops every section of
 * one lead at once.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.LeadSyncState

/** How far each lead's sections have been loaded. */
@Dao
interface LeadDao {
    @Query("SELECT * FROM lead_sync_state WHERE leadId = :leadId AND section = :section")
    fun findLead(leadId: String, section: String): LeadSyncState?

    @Query("DELETE FROM lead_sync_state WHERE leadId = :leadId")
    fun deleteLead(leadId: String)

    /**
     * On a conflict the existing row is replaced, so storing a state again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLead(state: LeadSyncState)
}
