package com.networkr.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.dao.LeadDao
import app.dao.NoteDao
import app.entity.LeadSyncState
import app.leads.LeadItem

/** The app's local cache: the leads' notes and how far each was loaded. */
@Database(entities = [LeadItem::class, LeadSyncState::class], version = 1, exportSchema = false)
@TypeConverters(LeadItem.Converters::class)
abstract class GripDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao
    abstract fun leadDao(): LeadDao
}
