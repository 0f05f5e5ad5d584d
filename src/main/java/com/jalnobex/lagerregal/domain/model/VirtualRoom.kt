/*
 * Immutable room record whose equality covers all five fields, sortOrder included.
 */
package com.jalnobex.lagerregal.domain.model

data class VirtualRoom(
    val id: String,
    val name: String,
    val icon: String,
    val sortOrder: Int,
    val updatedAt: Long
)
