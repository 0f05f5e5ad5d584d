/*
 * A cold flow from entity lists to domain item lists: each collect call subscribes to the upstream
 * through a new SearchItemsMappingCollector, so no mapping runs until someone collects.
 */
package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.data.local.StorageItemEntity
import com.jalnobex.lagerregal.domain.model.StorageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchItemsMappingFlow(
    private val upstream: Flow<List<StorageItemEntity>>,
    private val repository: WarehouseRepository
) : Flow<List<StorageItem>> {
    override suspend fun collect(collector: FlowCollector<List<StorageItem>>) {
        upstream.collect(SearchItemsMappingCollector(collector, repository))
    }
}
