/*
 * Turns a flow of stored room entity lists into a flow of domain room lists with no repository
 * involved.
 */
package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.data.local.VirtualRoomEntity
import com.jalnobex.lagerregal.domain.model.VirtualRoom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllRoomsFlow(
    private val flow: Flow<List<VirtualRoomEntity>>
) : Flow<List<VirtualRoom>> {
    override suspend fun collect(collector: FlowCollector<List<VirtualRoom>>) {
        // Upstream is subscribed only when collect runs, once per call.
        flow.collect(AllRoomsFlowCollector(collector))
    }
}
