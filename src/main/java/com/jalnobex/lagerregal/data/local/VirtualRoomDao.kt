/*
 * Room query interface for virtual_rooms, listed by ascending sortOrder, plus a bulk delete on
 * storage_items. deleteRoomById alone leaves that room's items in place because no foreign key
 * links the tables; deleteItemsByRoom removes them.
 */
package com.jalnobex.lagerregal.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface VirtualRoomDao {
    @Query("SELECT * FROM virtual_rooms ORDER BY sortOrder ASC")
    fun getAllRooms(): Flow<List<VirtualRoomEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRoom(room: VirtualRoomEntity)

    /**
     * An unknown roomId changes no rows and raises no error.
     */
    @Query("UPDATE virtual_rooms SET name = :newName, icon = :newIcon, updatedAt = :updatedAt WHERE id = :roomId")
    suspend fun updateRoom(roomId: String, newName: String, newIcon: String, updatedAt: Long = System.currentTimeMillis())

    @Query("DELETE FROM virtual_rooms WHERE id = :roomId")
    suspend fun deleteRoomById(roomId: String)

    // Deletes all items assigned to the room
    @Query("DELETE FROM storage_items WHERE roomId = :roomId")
    suspend fun deleteItemsByRoom(roomId: String)
}
