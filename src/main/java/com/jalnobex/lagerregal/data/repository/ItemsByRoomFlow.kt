/*
 * Turns a flow of a room's item entity lists into domain item lists, converting each entity
 * through the repository.
 */
package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.data.local.StorageItemEntity
import com.jalnobex.lagerregal.domain.model.StorageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemsByRoomFlow(
    private val flow: Flow<List<StorageItemEntity>>,
    private val repository: WarehouseRepository,
) : Flow<List<StorageItem>> {
    override suspend fun collect(collector: FlowCollector<List<StorageItem>>) {
        // Each collect call subscribes upstream with a fresh collector, so nothing is read before
        // collection starts.
        flow.collect(ItemsByRoomFlowCollector(collector, repository))
    }
}
