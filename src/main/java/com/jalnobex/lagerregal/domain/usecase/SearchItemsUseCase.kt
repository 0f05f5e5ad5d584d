/*
 * Picks the item flow to show for a search query, delegating both cases to the repository.
 */
package com.jalnobex.lagerregal.domain.usecase

import com.jalnobex.lagerregal.data.repository.WarehouseRepository
import com.jalnobex.lagerregal.domain.model.StorageItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SearchItemsUseCase @Inject constructor(private val repository: WarehouseRepository) {
    /**
     * Whitespace-only input such as "  " counts as blank and returns all items instead of
     * searching.
     */
    operator fun invoke(query: String): Flow<List<StorageItem>> =
        if (query.isBlank()) repository.getAllItems() else repository.searchItems(query)
}
