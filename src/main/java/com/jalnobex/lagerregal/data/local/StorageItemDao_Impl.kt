/*
 * Implements the storage item DAO for the storage_items table over Room's SQLite connection API.
 * Three entity adapters insert, update and delete whole entities, binding through bindEntity or
 * the id alone. The other writes go through write, which binds text or long arguments by position.
 * Reads share readItems and readRows, either once inside performSuspending or as a Flow from
 * queryFlow that Room re-runs when the table changes. Every write runs in a transaction on a
 * writable connection.
 */
package com.jalnobex.lagerregal.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class StorageItemDao_Impl(
  __db: RoomDatabase,
) : StorageItemDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfStorageItemEntity: EntityInsertAdapter<StorageItemEntity>

  private val __deleteAdapterOfStorageItemEntity: EntityDeleteOrUpdateAdapter<StorageItemEntity>

  private val __updateAdapterOfStorageItemEntity: EntityDeleteOrUpdateAdapter<StorageItemEntity>
  init {
    this.__db = __db
    // INSERT OR REPLACE: an entity whose id already exists replaces that row instead of failing.
    this.__insertAdapterOfStorageItemEntity = object : EntityInsertAdapter<StorageItemEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `storage_items` (`id`,`barcode`,`name`,`description`,`imageUrl`,`roomId`,`shelfPosition`,`quantity`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StorageItemEntity) {
        bindEntity(statement, entity)
      }
    }
    // Deletes match on id only, so the entity's other fields play no part.
    this.__deleteAdapterOfStorageItemEntity = object : EntityDeleteOrUpdateAdapter<StorageItemEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `storage_items` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StorageItemEntity) {
        statement.bindText(1, entity.id)
      }
    }
    // The SET list has the insert's ten columns in the same order, so bindEntity fills positions 1
    // to 10 and position 11 is the WHERE id. Both ids come from entity.id, so the row keeps its
    // id, and an id with no row changes nothing.
    this.__updateAdapterOfStorageItemEntity = object : EntityDeleteOrUpdateAdapter<StorageItemEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `storage_items` SET `id` = ?,`barcode` = ?,`name` = ?,`description` = ?,`imageUrl` = ?,`roomId` = ?,`shelfPosition` = ?,`quantity` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StorageItemEntity) {
        bindEntity(statement, entity)
        statement.bindText(11, entity.id)
      }
    }
  }

  // Binds the ten columns in table order, 1-based; the nullable ones bind NULL when absent.
  private fun bindEntity(statement: SQLiteStatement, entity: StorageItemEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.barcode)
    statement.bindText(3, entity.name)
    bindNullableText(statement, 4, entity.description)
    bindNullableText(statement, 5, entity.imageUrl)
    statement.bindText(6, entity.roomId)
    bindNullableText(statement, 7, entity.shelfPosition)
    // quantity is an Int in the entity and is stored as a long; readRows narrows it back with
    // toInt.
    statement.bindLong(8, entity.quantity.toLong())
    statement.bindLong(9, entity.createdAt)
    statement.bindLong(10, entity.updatedAt)
  }

  private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  // Runs a SELECT with text arguments and reads every row; an empty result gives an empty list.
  private fun readItems(_connection: SQLiteConnection, _sql: String, vararg _args: String): MutableList<StorageItemEntity> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Placeholders are 1-based, so argument 0 binds to the first ?; searchItems passes its query
      // three times to fill its three placeholders.
      _args.forEachIndexed { _index, _arg -> _stmt.bindText(_index + 1, _arg) }
      return readRows(_stmt)
    } finally {
      // The statement is closed even when binding or reading throws.
      _stmt.close()
    }
  }

  private fun readRows(_stmt: SQLiteStatement): MutableList<StorageItemEntity> {
    // Indexes are looked up by name, so the column order of SELECT * doesn't matter; a missing
    // column throws before any row is read.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
    val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
    val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
    val _columnIndexOfShelfPosition: Int = getColumnIndexOrThrow(_stmt, "shelfPosition")
    val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    val _result: MutableList<StorageItemEntity> = mutableListOf()
    // Each step advances one row; nullable columns are checked with isNull first, so NULL becomes
    // null instead of being read as text.
    while (_stmt.step()) {
      _result.add(StorageItemEntity(
        _stmt.getText(_columnIndexOfId),
        _stmt.getText(_columnIndexOfBarcode),
        _stmt.getText(_columnIndexOfName),
        if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription),
        if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl),
        _stmt.getText(_columnIndexOfRoomId),
        if (_stmt.isNull(_columnIndexOfShelfPosition)) null else _stmt.getText(_columnIndexOfShelfPosition),
        _stmt.getLong(_columnIndexOfQuantity).toInt(),
        _stmt.getLong(_columnIndexOfCreatedAt),
        _stmt.getLong(_columnIndexOfUpdatedAt)
      ))
    }
    return _result
  }

  // Re-runs the query whenever storage_items changes.
  private fun queryFlow(_sql: String, vararg _args: String): Flow<List<StorageItemEntity>> =
      createFlow(__db, false, arrayOf("storage_items")) { _connection ->
    readItems(_connection, _sql, *_args)
  }

  // Runs a write statement with the given arguments (text or long) and returns the rows changed.
  private suspend fun write(_sql: String, vararg _args: Any): Int = performSuspending(__db, false,
      true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Only Long and String arguments work: anything else fails the String cast and throws, which
      // is why updateQuantity widens its Int to Long.
      _args.forEachIndexed { _index, _arg ->
        if (_arg is Long) _stmt.bindLong(_index + 1, _arg) else _stmt.bindText(_index + 1, _arg as String)
      }
      _stmt.step()
      // The count is read on the same connection right after the step, so it reflects this
      // statement; a decrement on an item at 0 matches no row and gives 0.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Newest change first; every update below sets updatedAt, so a touched item moves to the top.
   */
  public override fun getAllItems(): Flow<List<StorageItemEntity>> =
      queryFlow("SELECT * FROM storage_items ORDER BY updatedAt DESC")

  /**
   * Runs once on a read-only connection without a transaction; null when no row has the barcode,
   * otherwise the first row the query returns.
   */
  public override suspend fun getItemByBarcode(barcode: String): StorageItemEntity? =
      performSuspending(__db, true, false) { _connection ->
    readItems(_connection, "SELECT * FROM storage_items WHERE barcode = ?", barcode).firstOrNull()
  }

  public override fun getItemsByRoom(roomId: String): Flow<List<StorageItemEntity>> =
      queryFlow("SELECT * FROM storage_items WHERE roomId = ? ORDER BY name", roomId)

  /**
   * The query is bound unchanged, so LIKE matches partially only if the caller's string holds its
   * own % or _ wildcards. A row matches if any of the three columns does, and a NULL description
   * never matches.
   */
  public override fun searchItems(query: String): Flow<List<StorageItemEntity>> = queryFlow("""
        SELECT * FROM storage_items 
        WHERE name LIKE ? OR description LIKE ? OR barcode LIKE ?
        ORDER BY updatedAt DESC
    """, query, query, query)

  public override suspend fun insertItem(item: StorageItemEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfStorageItemEntity.insert(_connection, item)
  }

  /**
   * The adapter's changed-row count is dropped, so an unknown id is not an error.
   */
  public override suspend fun updateItem(item: StorageItemEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfStorageItemEntity.handle(_connection, item)
  }

  public override suspend fun deleteItem(item: StorageItemEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfStorageItemEntity.handle(_connection, item)
  }

  public override suspend fun deleteItemById(itemId: String) {
    write("DELETE FROM storage_items WHERE id = ?", itemId)
  }

  /**
   * No upper bound: each call adds one and sets updatedAt to the caller's value.
   */
  public override suspend fun incrementQuantity(itemId: String, updatedAt: Long) {
    write("UPDATE storage_items SET quantity = quantity + 1, updatedAt = ? WHERE id = ?", updatedAt, itemId)
  }

  /**
   * The quantity > 0 guard keeps quantity from going negative. An item at 3 becomes 2 and returns
   * 1; an item at 0 stays at 0 and returns 0, as does an unknown id.
   */
  public override suspend fun decrementQuantity(itemId: String, updatedAt: Long): Int =
      write("UPDATE storage_items SET quantity = quantity - 1, updatedAt = ? WHERE id = ? AND quantity > 0", updatedAt, itemId)

  public override suspend fun updateItemRoom(itemId: String, roomId: String, updatedAt: Long) {
    write("UPDATE storage_items SET roomId = ?, updatedAt = ? WHERE id = ?", roomId, updatedAt, itemId)
  }

  public override suspend fun updateQuantity(itemId: String, quantity: Int, updatedAt: Long) {
    write("UPDATE storage_items SET quantity = ?, updatedAt = ? WHERE id = ?", quantity.toLong(), updatedAt, itemId)
  }

  public companion object {
    /**
     * No type converters are needed, since every column binds as plain text or long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
