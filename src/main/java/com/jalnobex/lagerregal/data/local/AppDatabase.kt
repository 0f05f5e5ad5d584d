/*
 * Declares the Room database over the item and room tables at schema version 2, with one DAO
 * accessor for each table.
 */
package com.jalnobex.lagerregal.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [StorageItemEntity::class, VirtualRoomEntity::class],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun storageItemDao(): StorageItemDao
    abstract fun virtualRoomDao(): VirtualRoomDao
}
