/*
 * Immutable item record. Because it is a data class, equality and copy cover all ten fields.
 */
package com.jalnobex.lagerregal.domain.model

data class StorageItem(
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
