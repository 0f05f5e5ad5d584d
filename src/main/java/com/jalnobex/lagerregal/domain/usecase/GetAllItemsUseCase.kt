/*
 * Returns the repository's flow of all storage items unchanged; invoke is not suspending, so it
 * can be called outside a coroutine and collected later.
 */
package com.jalnobex.lagerregal.domain.usecase

import com.jalnobex.lagerregal.data.repository.WarehouseRepository
import com.jalnobex.lagerregal.domain.model.StorageItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetAllItemsUseCase @Inject constructor(private val repository: WarehouseRepository) {
    operator fun invoke(): Flow<List<StorageItem>> = repository.getAllItems()
}
