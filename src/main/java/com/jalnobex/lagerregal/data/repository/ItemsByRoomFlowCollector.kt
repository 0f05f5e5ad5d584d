/*
 * Receives each entity list from upstream and passes one converted domain list downstream.
 */
package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.data.local.StorageItemEntity
import com.jalnobex.lagerregal.domain.model.StorageItem
import kotlinx.coroutines.flow.FlowCollector

class ItemsByRoomFlowCollector(
    private val collector: FlowCollector<List<StorageItem>>,
    private val repository: WarehouseRepository
) : FlowCollector<List<StorageItemEntity>> {
    override suspend fun emit(value: List<StorageItemEntity>) {
        // Order and size are kept; emit suspends until downstream takes the list.
        collector.emit(value.map { repository.toDomainModel(it) })
    }
}
