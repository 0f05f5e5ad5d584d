/*
 * Turns a flow of stored item entity lists into a flow of domain item lists, converting each
 * entity through the repository.
 */
package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.data.local.StorageItemEntity
import com.jalnobex.lagerregal.domain.model.StorageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllItemsFlow(
    private val flow: Flow<List<StorageItemEntity>>,
    private val repository: WarehouseRepository,
) : Flow<List<StorageItem>> {
    override suspend fun collect(collector: FlowCollector<List<StorageItem>>) {
        // Each collect call subscribes upstream with a fresh collector, so nothing is read before
        // collection starts.
        flow.collect(AllItemsFlowCollector(collector, repository))
    }
}
