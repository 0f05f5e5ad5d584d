/*
 * Closed set of sync states: six singleton objects that carry no data, plus Error, the only state
 * holding a text message.
 */
package com.jalnobex.lagerregal.data.bluetooth

/**
 * Bluetooth sync status
 */
sealed class SyncStatus {
    object Idle : SyncStatus()
    object Scanning : SyncStatus()
    object Connecting : SyncStatus()
    object Connected : SyncStatus()
    object Syncing : SyncStatus()
    object Success : SyncStatus()
    data class Error(val message: String) : SyncStatus()
}
