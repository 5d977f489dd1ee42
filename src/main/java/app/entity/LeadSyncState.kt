package app.entity

import androidx.room.Entity

/** How far a lead's section has been loaded: the next page to ask for, null after the last. */
@Entity(tableName = "lead_sync_state", primaryKeys = ["leadId", "section"])
data class LeadSyncState(val leadId: String, val section: String, val count: Int?)
