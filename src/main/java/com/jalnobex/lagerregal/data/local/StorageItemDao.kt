/*
 * Room query interface for the storage_items table. Flow methods emit a fresh list whenever the
 * table changes, while suspend methods do single reads and writes. The partial-update methods set
 * updatedAt themselves, defaulting to the current time, so items edited through them sort first in
 * getAllItems.
 */
package com.jalnobex.lagerregal.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface StorageItemDao {
    @Query("SELECT * FROM storage_items ORDER BY updatedAt DESC")
    fun getAllItems(): Flow<List<StorageItemEntity>>

    /**
     * barcode has no unique index, so if several rows share one, a single row comes back; the
     * result is null when none match.
     */
    @Query("SELECT * FROM storage_items WHERE barcode = :barcode")
    suspend fun getItemByBarcode(barcode: String): StorageItemEntity?

    @Query("SELECT * FROM storage_items WHERE roomId = :roomId ORDER BY name")
    fun getItemsByRoom(roomId: String): Flow<List<StorageItemEntity>>

    @Query(
        """
        SELECT * FROM storage_items 
        WHERE name LIKE :query OR description LIKE :query OR barcode LIKE :query
        ORDER BY updatedAt DESC
    """
    )
    /**
     * The query string is matched as given, so substring search needs wildcards such as "%drill%".
     * A NULL description never matches.
     */
    fun searchItems(query: String): Flow<List<StorageItemEntity>>

    /**
     * REPLACE overwrites any existing row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: StorageItemEntity)

    @Update
    suspend fun updateItem(item: StorageItemEntity)

    @Delete
    suspend fun deleteItem(item: StorageItemEntity)

    @Query("DELETE FROM storage_items WHERE id = :itemId")
    suspend fun deleteItemById(itemId: String)

    @Query("UPDATE storage_items SET quantity = quantity + 1, updatedAt = :updatedAt WHERE id = :itemId")
    suspend fun incrementQuantity(itemId: String, updatedAt: Long = System.currentTimeMillis())

    /**
     * The quantity > 0 guard stops the count at zero. Returns the number of rows changed: 0 for an
     * unknown id or quantity 0, and 1 otherwise.
     */
    @Query("UPDATE storage_items SET quantity = quantity - 1, updatedAt = :updatedAt WHERE id = :itemId AND quantity > 0")
    suspend fun decrementQuantity(itemId: String, updatedAt: Long = System.currentTimeMillis()): Int

    @Query("UPDATE storage_items SET roomId = :roomId, updatedAt = :updatedAt WHERE id = :itemId")
    suspend fun updateItemRoom(itemId: String, roomId: String, updatedAt: Long = System.currentTimeMillis())

    /**
     * Writes the given quantity as is, with no range check, so negative values are stored.
     */
    @Query("UPDATE storage_items SET quantity = :quantity, updatedAt = :updatedAt WHERE id = :itemId")
    suspend fun updateQuantity(itemId: String, quantity: Int, updatedAt: Long = System.currentTimeMillis())
}
