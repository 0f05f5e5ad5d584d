/*
 * Tests the repository directly against a fresh database and the stub server. It covers barcode
 * lookups through the chain of product services, duplicates and replacement, merging synced data
 * by updatedAt, quantities and search. scan puts every code into the room "room", and stored
 * asserts that the scan succeeded. The expected names, descriptions and image URLs are what the
 * stub server answers for each code.
 */
package com.jalnobex.lagerregal

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jalnobex.lagerregal.data.remote.RetrofitModule
import com.jalnobex.lagerregal.data.repository.ScanResult
import com.jalnobex.lagerregal.data.repository.WarehouseRepository
import com.jalnobex.lagerregal.di.AppModule
import com.jalnobex.lagerregal.domain.model.StorageItem
import com.jalnobex.lagerregal.domain.model.VirtualRoom
import com.jalnobex.lagerregal.domain.usecase.SearchItemsUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Lookups and storage through the real repository, Room database and Retrofit clients, against the
 * stand-in server of stubs/.
 */
@RunWith(AndroidJUnit4::class)
class WarehouseRepositoryTest {
    @get:Rule val stub = StubServerRule()

    /**
     * Lazy so it is built inside a test, after StubServerRule has set the base URL property.
     */
    private val repository by lazy {
        val database = AppModule.provideDatabase(ApplicationProvider.getApplicationContext())
        WarehouseRepository(
            database.storageItemDao(), database.virtualRoomDao(), RetrofitModule.api,
            AppModule.provideOpenLibraryApi(), AppModule.provideGoogleBooksApi(), AppModule.provideBigProductDataApi()
        )
    }

    private fun scan(code: String) = runBlocking { repository.scanBarcode(code, "room") }

    /**
     * Fails with a ClassCastException if the scan gave anything other than Success.
     */
    private fun stored(code: String) = (scan(code) as ScanResult.Success).item

    /**
     * Only id, barcode, name and updatedAt vary; every item is in "room" with quantity 1.
     */
    private fun item(id: String, barcode: String, name: String, updatedAt: Long) =
        StorageItem(id, barcode, name, null, null, "room", null, 1, 0L, updatedAt)

    @Test
    fun isbnGoesToOpenLibraryThenGoogleBooks() {
        // The first ISBN is answered by Open Library and the second only by Google Books, so the
        // lookup goes on when the first service has nothing.
        val book = stored("9783161484100")
        assertEquals("Das Lagerbuch", book.name)
        assertEquals("Anna Beispiel, Ben Muster | Beispiel Verlag | 2019", book.description)
        assertEquals("http://covers.stub.invalid/b/isbn/9783161484100-M.jpg", book.imageUrl)
        val onlyGoogle = stored("9781234567897")
        assertEquals("Kisten und Regale", onlyGoogle.name)
        assertEquals("Dora Probe | Probe & Co | 2021", onlyGoogle.description)
        assertEquals("http://books.stub.invalid/content?id=kisten&zoom=1", onlyGoogle.imageUrl)
    }

    @Test
    fun eanGoesToOpenFoodFactsThenBigProductData() {
        // Open Food Facts answers the first two codes and only Big Product Data knows the third,
        // whose description joins two parts with " | ".
        val food = stored("4006040001232")
        assertEquals("Haferflocken zart", food.name)
        assertEquals("Vollkornhaferflocken", food.description)
        assertEquals("Whole Milk 3.5%", stored("4001234567891").name)
        val product = stored("0885909950805")
        assertEquals("Akkuschrauber 18V", product.name)
        assertEquals("Werkstatt Plus | Zwei Akkus, Koffer", product.description)
        assertEquals("http://images.stub.invalid/0885909950805-1.jpg", product.imageUrl)
        assertEquals(1, product.quantity)
    }

    @Test
    fun unknownCodesNeedAName() {
        // When no service knows the code, the result carries the code and room with no description
        // or image.
        assertEquals(ScanResult.NeedsName("4000000000006", "room", null, null), scan("4000000000006"))
        assertEquals(ScanResult.NeedsName("9780000000002", "room", null, null), scan("9780000000002"))
    }

    @Test
    fun storedBarcodeIsADuplicateUntilReplaced() = runBlocking {
        val first = stored("4006040001232")
        assertEquals(ScanResult.Duplicate(first), scan("4006040001232"))
        // Replacing gives a new item with a new id, and only that item remains.
        val replaced = (repository.replaceBarcode("4006040001232", "other") as ScanResult.Success).item
        assertNotEquals(first.id, replaced.id)
        assertEquals(listOf(replaced), repository.getAllItems().first())
    }

    @Test
    fun syncKeepsTheNewerItem() = runBlocking {
        repository.insertItem(item("a", "111", "Alt", updatedAt = 100))
        repository.insertItem(item("b", "222", "Lokal neu", updatedAt = 300))
        val rooms = listOf(VirtualRoom("room", "Keller", "🔧", 0, 5), VirtualRoom("office", "Büro", "💼", 1, 5))
        // For item a, remote 200 beats local 100, so Neu wins. For item b, local 300 beats remote
        // 200, so Lokal neu stays. The rooms go in reversed and come back ordered by sortOrder.
        repository.syncWithData(rooms.reversed(), listOf(item("a", "111", "Neu", updatedAt = 200), item("b", "222", "Fern alt", updatedAt = 200)))
        assertEquals(setOf("Neu", "Lokal neu"), repository.getAllItems().first().map { it.name }.toSet())
        assertEquals(rooms, repository.getAllRooms().first())
    }

    @Test
    fun decrementStopsAtZero() = runBlocking {
        val item = stored("4006040001232")
        // The scan stored quantity 1, so two decrements end at 0, not -1.
        repository.decrementQuantity(item.id)
        repository.decrementQuantity(item.id)
        assertEquals(0, repository.getItemsByRoom("room").first().single().quantity)
    }

    @Test
    fun searchUsesTheQueryAsTypedAndBlankShowsAll() = runBlocking {
        stored("4006040001232")
        stored("0885909950805")
        val search = SearchItemsUseCase(repository)
        // The query goes to LIKE as typed. Hafer without wildcards matches no whole name, while
        // %Hafer% matches. %Koffer matches the end of a description, and a blank query returns all
        // items.
        assertTrue(search("Hafer").first().isEmpty())
        assertEquals(listOf("Haferflocken zart"), search("%Hafer%").first().map { it.name })
        assertEquals(listOf("Akkuschrauber 18V"), search("%Koffer").first().map { it.name })
        assertEquals(2, search("  ").first().size)
    }
}
