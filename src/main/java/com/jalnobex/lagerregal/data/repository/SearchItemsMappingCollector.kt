package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.data.local.StorageItemEntity
import com.jalnobex.lagerregal.domain.model.StorageItem
import kotlinx.coroutines.flow.FlowCollector

class SearchItemsMappingCollector(
    private val downstream: FlowCollector<List<StorageItem>>,
    private val repository: WarehouseRepository
) : FlowCollector<List<StorageItemEntity>> {
    /**
     * Each list is mapped element by element in its original order. An empty list is still emitted
     * downstream, as an empty list.
     */
    override suspend fun emit(value: List<StorageItemEntity>) {

        downstream.emit(value.map(repository::toDomainModel))
    }
}
