/*
 * Injectable suspend wrapper that forwards an item id to the repository's delete operation.
 */
package com.jalnobex.lagerregal.domain.usecase

import com.jalnobex.lagerregal.data.repository.WarehouseRepository
import javax.inject.Inject

class DeleteItemUseCase @Inject constructor(private val repository: WarehouseRepository) {
    suspend operator fun invoke(itemId: String) = repository.deleteItem(itemId)
}
