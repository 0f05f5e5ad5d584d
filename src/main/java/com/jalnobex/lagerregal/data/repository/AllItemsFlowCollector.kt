/*
 * Receives each entity list from upstream and passes one converted domain list downstream.
 */
package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.data.local.StorageItemEntity
import com.jalnobex.lagerregal.domain.model.StorageItem
import kotlinx.coroutines.flow.FlowCollector

class AllItemsFlowCollector(
    private val collector: FlowCollector<List<StorageItem>>,
    private val repository: WarehouseRepository,
) : FlowCollector<List<StorageItemEntity>> {
    override suspend fun emit(value: List<StorageItemEntity>) {
        // Order and size are kept, so an empty list goes out as an empty list.
        collector.emit(value.map { repository.toDomainModel(it) })
    }

}
