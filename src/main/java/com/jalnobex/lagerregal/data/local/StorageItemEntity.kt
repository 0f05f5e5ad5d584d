package com.jalnobex.lagerregal.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for storing items in database
 */
@Entity(tableName = "storage_items")
data class StorageItemEntity(
    @PrimaryKey
    val id: String,
    val barcode: String,
    val name: String,
    val description: String?,
    val imageUrl: String?,
    val roomId: String,
    val shelfPosition: String?,
    val quantity: Int,
    val createdAt: Long,
    val updatedAt: Long
)
