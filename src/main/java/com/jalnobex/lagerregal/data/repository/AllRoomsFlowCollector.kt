/*
 * Copies each room entity's fields into a new domain room and emits the whole list at once.
 */
package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.data.local.VirtualRoomEntity
import com.jalnobex.lagerregal.domain.model.VirtualRoom
import kotlinx.coroutines.flow.FlowCollector

class AllRoomsFlowCollector(
    private val collector: FlowCollector<List<VirtualRoom>>
) : FlowCollector<List<VirtualRoomEntity>> {
    override suspend fun emit(value: List<VirtualRoomEntity>) {
        collector.emit(value.map {
            // Arguments are positional, so they must follow the VirtualRoom constructor's
            // parameter order.
            VirtualRoom(it.id, it.name, it.icon, it.sortOrder, it.updatedAt)
        })
    }
}
