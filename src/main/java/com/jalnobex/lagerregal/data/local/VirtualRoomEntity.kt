/*
 * Defines one row of the virtual_rooms table, with id as primary key and sortOrder setting list
 * position.
 */
package com.jalnobex.lagerregal.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "virtual_rooms")
data class VirtualRoomEntity(
    @PrimaryKey val id: String,
    val name: String,
    val icon: String,
    val sortOrder: Int,
    val updatedAt: Long
)
