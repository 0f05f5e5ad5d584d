/*
 * Moves an item to another room by forwarding its id and the target room id to the repository's
 * room update.
 */
package com.jalnobex.lagerregal.domain.usecase

import com.jalnobex.lagerregal.data.repository.WarehouseRepository
import javax.inject.Inject

class MoveItemUseCase @Inject constructor(private val repository: WarehouseRepository) {
    suspend operator fun invoke(itemId: String, targetRoomId: String) =
        repository.updateItemRoom(itemId, targetRoomId)
}
