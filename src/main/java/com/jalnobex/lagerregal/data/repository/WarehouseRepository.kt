/*
 * Connects the local item and room tables with four remote lookup services, and maps between
 * stored entities and domain models. Reads return the DAO flows wrapped in flow classes that
 * receive this repository. Most writes stamp `System.currentTimeMillis()` as the change time,
 * which `syncWithData` later compares. A barcode scan first looks the barcode up locally. If
 * nothing is found, the barcode prefix picks the book or product lookup chain, and the result is
 * either stored as a new item or returned as `NeedsName` or `Error`.
 */
package com.jalnobex.lagerregal.data.repository

import com.jalnobex.lagerregal.data.local.StorageItemDao
import com.jalnobex.lagerregal.data.local.StorageItemEntity
import com.jalnobex.lagerregal.data.local.VirtualRoomDao
import com.jalnobex.lagerregal.data.local.VirtualRoomEntity
import com.jalnobex.lagerregal.data.remote.BigProductDataApi
import com.jalnobex.lagerregal.data.remote.GoogleBooksApi
import com.jalnobex.lagerregal.data.remote.OpenFoodFactsApi
import com.jalnobex.lagerregal.data.remote.OpenLibraryApi
import com.jalnobex.lagerregal.data.remote.ProductResponse
import com.jalnobex.lagerregal.domain.model.StorageItem
import com.jalnobex.lagerregal.domain.model.VirtualRoom
import kotlinx.coroutines.flow.Flow
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Zentrales Repository fuer das gesamte Lager-Management.
 * Buendelt Datenbank-Operationen und API-Aufrufe fuer den Barcode-Scan.
 */
@Singleton
class WarehouseRepository @Inject constructor(
    private val itemDao: StorageItemDao,
    private val roomDao: VirtualRoomDao,
    private val foodApi: OpenFoodFactsApi,
    private val bookApi: OpenLibraryApi,
    private val googleBooksApi: GoogleBooksApi,
    private val bigProductDataApi: BigProductDataApi
) {
    // ─── Items lesen ─────────────────────────────────────────

    fun getAllItems(): Flow<List<StorageItem>> =
        AllItemsFlow(itemDao.getAllItems(), this)

    fun searchItems(query: String): Flow<List<StorageItem>> =
        SearchItemsMappingFlow(itemDao.searchItems(query), this)

    fun getItemsByRoom(roomId: String): Flow<List<StorageItem>> =
        ItemsByRoomFlow(itemDao.getItemsByRoom(roomId), this)

    // ─── Items schreiben ─────────────────────────────────────

    suspend fun insertItem(item: StorageItem) =
        itemDao.insertItem(item.toEntity())

    /**
     * The timestamp passed here becomes the item's change time, which `syncWithData` uses to
     * decide whether incoming data is newer.
     */
    suspend fun updateItemRoom(itemId: String, roomId: String) =
        itemDao.updateItemRoom(itemId, roomId, System.currentTimeMillis())

    suspend fun incrementQuantity(itemId: String) =
        itemDao.incrementQuantity(itemId, System.currentTimeMillis())

    suspend fun decrementQuantity(itemId: String) {
        itemDao.decrementQuantity(itemId, System.currentTimeMillis())
    }

    suspend fun deleteItem(itemId: String) =
        itemDao.deleteItemById(itemId)

    // ─── Raeume ──────────────────────────────────────────────

    fun getAllRooms(): Flow<List<VirtualRoom>> =
        AllRoomsFlow(roomDao.getAllRooms())

    suspend fun insertRoom(room: VirtualRoom) =
        roomDao.insertRoom(
            VirtualRoomEntity(
                id = room.id,
                name = room.name,
                icon = room.icon,
                sortOrder = room.sortOrder,
                updatedAt = room.updatedAt
            )
        )

    suspend fun updateRoom(roomId: String, newName: String, newIcon: String) =
        roomDao.updateRoom(roomId, newName, newIcon, System.currentTimeMillis())

    /**
     * Items of the room are deleted before the room itself, so no item is left pointing at a room
     * id that is gone.
     */
    suspend fun deleteRoom(roomId: String) {
        roomDao.deleteItemsByRoom(roomId)
        roomDao.deleteRoomById(roomId)
    }

    // ─── Barcode-Scan ────────────────────────────────────────

    /**
     * Hauptfunktion fuer den Barcode-Scan:
     * 1) Lokale DB pruefen (offline-first)
     * 2) Externe APIs abfragen (ISBN -> OpenLibrary/GoogleBooks, EAN -> OpenFoodFacts/BigProductData)
     * 3) Ergebnis als ScanResult zurueckgeben
     */
    suspend fun scanBarcode(barcode: String, roomId: String): ScanResult {
        // 1) Lokale DB pruefen
        val existing = itemDao.getItemByBarcode(barcode)
        // A known barcode is returned as `Duplicate` without any write, so the quantity stays
        // unchanged and the caller decides what happens next.
        if (existing != null) return ScanResult.Duplicate(toDomainModel(existing))

        // 2) Neues Item aufloesen
        return createNewItem(barcode, roomId)
    }

    /**
     * The item found for this barcode is deleted before the lookup runs. The replacement gets a
     * new UUID and quantity 1 with no shelf position. If the lookup ends in `NeedsName` or
     * `Error`, the old item is already gone.
     */
    suspend fun replaceBarcode(barcode: String, roomId: String): ScanResult {
        val existing = itemDao.getItemByBarcode(barcode)
        if (existing != null) itemDao.deleteItemById(existing.id)
        return createNewItem(barcode, roomId)
    }

    private suspend fun createNewItem(barcode: String, roomId: String): ScanResult {
        return try {
            // Both branches yield (name, image URL, description). The book branch never produces a
            // null name, but the product branch can.
            val (resolvedName, resolvedImage, resolvedDescription) = when {
                // Barcodes starting with 978, 979 or 977 take the book route. For example,
                // 9783161484100 goes to OpenLibrary, while 4006381333931 goes to the food lookup.
                barcode.startsWith("978") || barcode.startsWith("979") || barcode.startsWith("977") -> {
                    // ISBN -> Buch-APIs abfragen
                    val result = lookupBook(barcode)
                    // Google Books is asked only when OpenLibrary returned the placeholder title.
                    // That happens when there is no entry, no title, or an exception.
                    if (result.first == "Unbekanntes Buch") lookupGoogleBook(barcode) else result
                }
                else -> {
                    // EAN -> Lebensmittel-API + BigProductData als Fallback
                    val productResult = lookupProduct(barcode)
                    // The German product name is preferred. The result is null when the request
                    // failed, the status was not 1, or both names are missing.
                    val foodName = productResult.getOrNull()?.product?.let { it.productNameDe ?: it.productName }
                    // BigProductData is consulted when the food service has no usable name,
                    // including when it literally returns the placeholder text.
                    if (foodName == null || foodName == "Unbekanntes Produkt") {
                        lookupBigProductData(barcode)
                    } else {
                        val p = productResult.getOrNull()
                        Triple(foodName, p?.product?.imageUrl, p?.product?.ingredientsText)
                    }
                }
            }

            // Keine gueltigen Daten -> NeedsName fuer manuelle Eingabe
            if (resolvedName == null || resolvedName == "Unbekanntes Produkt" || resolvedName == "Unbekanntes Buch") {
                // Image and description found so far are handed on, so manual naming can still
                // reuse them.
                return ScanResult.NeedsName(barcode, roomId, resolvedImage, resolvedDescription)
            }

            // New scanned items always start with quantity 1 and no shelf position.
            val newItem = StorageItem(
                id = UUID.randomUUID().toString(),
                barcode = barcode,
                name = resolvedName,
                description = resolvedDescription,
                imageUrl = resolvedImage,
                roomId = roomId,
                shelfPosition = null,
                quantity = 1,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
            // The insert sits inside the try, so a database failure also ends as
            // `ScanResult.Error` instead of being thrown.
            itemDao.insertItem(newItem.toEntity())
            ScanResult.Success(newItem)
        } catch (e: Exception) {
            ScanResult.Error(e.message ?: "Unbekannter Fehler")
        }
    }

    /**
     * No check for an existing item with this barcode is made here. Unlike `createNewItem`,
     * exceptions from the insert reach the caller.
     */
    suspend fun insertManualItem(
        barcode: String,
        name: String,
        roomId: String,
        imageUrl: String? = null,
        description: String? = null
    ): ScanResult {
        val item = StorageItem(
            id = UUID.randomUUID().toString(),
            barcode = barcode,
            name = name,
            description = description,
            imageUrl = imageUrl,
            roomId = roomId,
            shelfPosition = null,
            quantity = 1,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        )
        itemDao.insertItem(item.toEntity())
        return ScanResult.Success(item)
    }

    // ─── Externe API-Abfragen ────────────────────────────────

    private suspend fun lookupProduct(barcode: String): Result<ProductResponse> {
        return try {
            val response = foodApi.getProduct(barcode)
            // Only status 1 counts as found. Any other status becomes a failure, which
            // `createNewItem` treats like a missing name.
            if (response.status == 1) Result.success(response)
            else Result.failure(Exception("Produkt nicht gefunden"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Fragt OpenLibrary nach Buchinfos anhand der ISBN (Titel, Cover, Autoren). */
    private suspend fun lookupBook(isbn: String): Triple<String, String?, String?> {
        return try {
            // The response is a map keyed by the bib key, e.g. "ISBN:9783161484100". If that key
            // is absent, the first entry is used instead.
            val key = "ISBN:$isbn"
            val response = bookApi.getBookByIsbn(key)
            val bookInfo = response[key] ?: response.values.firstOrNull()
            val title = bookInfo?.title ?: "Unbekanntes Buch"
            // Authors, first publisher and publish date are joined, e.g. "A, B | Verlag | 2001".
            // When all three are null, the empty string turns into null.
            val description = listOfNotNull(
                bookInfo?.authors?.joinToString(", ") { it.name ?: "" },
                bookInfo?.publishers?.firstOrNull()?.name,
                bookInfo?.publishDate
            ).joinToString(" | ").ifEmpty { null }
            // The medium cover is preferred, and the small cover is used only when medium is
            // missing.
            val imageUrl = bookInfo?.cover?.medium ?: bookInfo?.cover?.small
            Triple(title, imageUrl, description)
        } catch (_: Exception) {
            Triple("Unbekanntes Buch", null, null)
        }
    }

    /** Fallback: Google Books API fuer ISBN-Suchanfragen. */
    private suspend fun lookupGoogleBook(isbn: String): Triple<String, String?, String?> {
        return try {
            // The query uses the "isbn:" search prefix, and only the first returned volume is
            // read.
            val response = googleBooksApi.searchByIsbn("isbn:$isbn")
            val first = response.items?.firstOrNull()?.volumeInfo
            val title = first?.title ?: "Unbekanntes Buch"
            val description = listOfNotNull(
                first?.authors?.joinToString(", "),
                first?.publisher,
                first?.publishedDate
            ).joinToString(" | ").ifEmpty { first?.description }
            val imageUrl = first?.imageLinks?.thumbnail
                ?: first?.imageLinks?.smallThumbnail
            Triple(title, imageUrl, description)
        } catch (_: Exception) {
            Triple("Unbekanntes Buch", null, null)
        }
    }

    /** Fragt BigProductData nach Produktinfos anhand der EAN/GTIN. */
    private suspend fun lookupBigProductData(barcode: String): Triple<String?, String?, String?> {
        return try {
            val response = bigProductDataApi.getProductByGtin(barcode)
            val product = response.data
            // Both an "OK" status and a non-null data object are required. Otherwise all three
            // values are null, which leads to `NeedsName`.
            if (response.status == "OK" && product != null) {
                val title = product.title
                val image = product.images?.firstOrNull()
                val desc = listOfNotNull(
                    product.brand,
                    product.description
                ).joinToString(" | ")
                Triple(title, image, desc)
            } else {
                Triple(null, null, null)
            }
        } catch (_: Exception) {
            Triple(null, null, null)
        }
    }

    // ─── Mapping ─────────────────────────────────────────────

    fun toDomainModel(entity: StorageItemEntity) = with(entity) { StorageItem(
        id = id, barcode = barcode, name = name, description = description,
        imageUrl = imageUrl, roomId = roomId, shelfPosition = shelfPosition,
        quantity = quantity, createdAt = createdAt, updatedAt = updatedAt
    ) }

    private fun StorageItem.toEntity() = StorageItemEntity(
        id = id, barcode = barcode, name = name, description = description,
        imageUrl = imageUrl, roomId = roomId, shelfPosition = shelfPosition,
        quantity = quantity, createdAt = createdAt, updatedAt = updatedAt
    )

    /**
     * Rooms are written unconditionally. Items are matched by barcode, not by id, and are written
     * only when they are new or strictly newer.
     */
    suspend fun syncWithData(rooms: List<VirtualRoom>, items: List<StorageItem>) {
        rooms.forEach { room ->
            insertRoom(room)
        }
        items.forEach { item ->
            val existing = itemDao.getItemByBarcode(item.barcode)
            // Example: local `updatedAt` 1000, incoming 1500, so the item is written. With equal
            // values the local row is kept.
            if (existing == null || item.updatedAt > existing.updatedAt) {
                itemDao.insertItem(item.toEntity())
            }
        }
    }
}
