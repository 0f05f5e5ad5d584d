/*
 * Concrete Room database that creates the two tables, checks their live schema against the
 * expected column layout on open, and hands out DAO instances created on first use. Room calls
 * createOpenDelegate to get the hooks for creating, dropping, migrating and validating tables. The
 * identity hash written into room_master_table lets Room tell on later opens whether the stored
 * schema still matches. createInvalidationTracker registers both table names so that Flow queries
 * in the DAOs are notified after writes to either table. The auto-migration hooks return empty
 * collections, so no automatic migrations are supplied.
 */
package com.jalnobex.lagerregal.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("ObjectLiteralToLambda", "unused", "UNUSED_PARAMETER", "ClassName", "REDUNDANT_CALL_OF_CONVERSION_METHOD")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first storageItemDao() call and reused afterwards, so every caller shares one DAO
   * bound to this database.
   */
  private val _storageItemDao: Lazy<StorageItemDao> = lazy {
    StorageItemDao_Impl(this)
  }

  private val _virtualRoomDao: Lazy<VirtualRoomDao> = lazy {
    VirtualRoomDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    return object : RoomOpenDelegate(2, "022eea982098857ccfd6f43c4cf2b5b8", "1189bbb91f5097e6ffbc177e8aa2c071") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Nullability mirrors StorageItemEntity: only description, imageUrl and shelfPosition may
        // be NULL. No foreign key ties roomId to virtual_rooms, so removing a room leaves its
        // items in this table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `storage_items` (`id` TEXT NOT NULL, `barcode` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `imageUrl` TEXT, `roomId` TEXT NOT NULL, `shelfPosition` TEXT, `quantity` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `virtual_rooms` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Fixed row 42 holds the schema identity hash; INSERT OR REPLACE keeps it to a single row
        // even if this runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '022eea982098857ccfd6f43c4cf2b5b8')")
      }

      /**
       * Only the entity tables are dropped, and room_master_table stays.
       */
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `storage_items`")
        connection.execSQL("DROP TABLE IF EXISTS `virtual_rooms`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so the invalidation tracker can watch this connection and notify Flow
        // queries of table changes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears full-text-search sync triggers before any migration; neither table here uses
        // full-text search.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsStorageItems: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Arguments are column name, SQL type, NOT NULL flag, primary key position (1 for the key
        // column, 0 otherwise), default value and origin.
        _columnsStorageItems.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStorageItems.put("barcode", TableInfo.Column("barcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStorageItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStorageItems.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStorageItems.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStorageItems.put("roomId", TableInfo.Column("roomId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStorageItems.put("shelfPosition", TableInfo.Column("shelfPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStorageItems.put("quantity", TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStorageItems.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStorageItems.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStorageItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStorageItems: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStorageItems: TableInfo = TableInfo("storage_items", _columnsStorageItems, _foreignKeysStorageItems, _indicesStorageItems)
        // Reads the actual column, foreign key and index layout from the open connection; equals
        // compares all three with the expected layout.
        val _existingStorageItems: TableInfo = read(connection, "storage_items")
        // A mismatch fails validation with an expected-versus-found message, and virtual_rooms is
        // then never checked.
        if (!_infoStorageItems.equals(_existingStorageItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |storage_items(com.jalnobex.lagerregal.data.local.StorageItemEntity).
              | Expected:
              |""".trimMargin() + _infoStorageItems + """
              |
              | Found:
              |""".trimMargin() + _existingStorageItems)
        }
        val _columnsVirtualRooms: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsVirtualRooms.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualRooms.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualRooms.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualRooms.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualRooms.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVirtualRooms: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVirtualRooms: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVirtualRooms: TableInfo = TableInfo("virtual_rooms", _columnsVirtualRooms, _foreignKeysVirtualRooms, _indicesVirtualRooms)
        val _existingVirtualRooms: TableInfo = read(connection, "virtual_rooms")
        if (!_infoVirtualRooms.equals(_existingVirtualRooms)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |virtual_rooms(com.jalnobex.lagerregal.data.local.VirtualRoomEntity).
              | Expected:
              |""".trimMargin() + _infoVirtualRooms + """
              |
              | Found:
              |""".trimMargin() + _existingVirtualRooms)
        }
        // Both tables match the entities, so the open proceeds.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // The shadow-table and view maps are empty, so only the two named tables are observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "storage_items", "virtual_rooms")
  }

  public override fun clearAllTables() {
    // false tells Room that no foreign keys are declared, which matches the empty foreign key sets
    // used in validation.
    super.performClear(false, "storage_items", "virtual_rooms")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO's converter list is keyed by its interface so Room can check that the converters
    // are provided.
    _typeConvertersMap.put(StorageItemDao::class, StorageItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VirtualRoomDao::class, VirtualRoomDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared.
    return mutableSetOf()
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations exist between schema versions.
    return mutableListOf()
  }

  /**
   * The lazy field builds the DAO on the first call only.
   */
  public override fun storageItemDao(): StorageItemDao = _storageItemDao.value

  public override fun virtualRoomDao(): VirtualRoomDao = _virtualRoomDao.value
}
