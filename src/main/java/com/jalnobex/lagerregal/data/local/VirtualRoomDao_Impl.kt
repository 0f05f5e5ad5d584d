/*
 * Stores and reads virtual room rows in the virtual_rooms table through Room's SQLite connection
 * API. Each write is a suspending call that runs inside a write transaction. It prepares one
 * statement, binds parameters by position, steps once and closes the statement in finally. Reads
 * return a Flow that Room runs again whenever virtual_rooms changes, so the writes in this class
 * push fresh lists to collectors.
 */
package com.jalnobex.lagerregal.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class VirtualRoomDao_Impl(
  __db: RoomDatabase,
) : VirtualRoomDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insertRoom; the order of bind calls must match the column
   * list in createQuery.
   */
  private val __insertAdapterOfVirtualRoomEntity: EntityInsertAdapter<VirtualRoomEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfVirtualRoomEntity = object : EntityInsertAdapter<VirtualRoomEntity>() {
      // OR REPLACE makes an insert with an existing id overwrite that whole row instead of
      // failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `virtual_rooms` (`id`,`name`,`icon`,`sortOrder`,`updatedAt`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VirtualRoomEntity) {
        // Positions are 1-based: 1 to 5 follow id, name, icon, sortOrder, updatedAt as listed in
        // the query.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.icon)
        // The Int sortOrder is widened to a SQLite integer; getAllRooms narrows it back with
        // toInt.
        statement.bindLong(4, entity.sortOrder.toLong())
        statement.bindLong(5, entity.updatedAt)
      }
    }
  }

  /**
   * false marks the work as not read-only, and true runs it inside a transaction, as in the other
   * write methods.
   */
  public override suspend fun insertRoom(room: VirtualRoomEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfVirtualRoomEntity.insert(_connection, room)
  }

  /**
   * The list is ordered by sortOrder; name does not affect the order.
   */
  public override fun getAllRooms(): Flow<List<VirtualRoomEntity>> {
    val _sql: String = "SELECT * FROM virtual_rooms ORDER BY sortOrder ASC"
    // false means no transaction. The table array tells Room which table's changes run this query
    // again and emit a new list.
    return createFlow(__db, false, arrayOf("virtual_rooms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once per query run; a missing column throws instead of
        // reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<VirtualRoomEntity> = mutableListOf()
        // Each step moves to the next row; an empty table gives an empty list, not null.
        while (_stmt.step()) {
          _result.add(VirtualRoomEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfName),
            _stmt.getText(_columnIndexOfIcon),
            _stmt.getLong(_columnIndexOfSortOrder).toInt(),
            _stmt.getLong(_columnIndexOfUpdatedAt)
          ))
        }
        _result
      } finally {
        // Closing in finally releases the statement even when mapping a row throws.
        _stmt.close()
      }
    }
  }

  /**
   * Changes only name, icon and updatedAt; id and sortOrder keep their stored values. An unknown
   * roomId matches no row, and the call ends without error.
   */
  public override suspend fun updateRoom(
    roomId: String,
    newName: String,
    newIcon: String,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE virtual_rooms SET name = ?, icon = ?, updatedAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, newName)
      _stmt.bindText(2, newIcon)
      _stmt.bindLong(3, updatedAt)
      _stmt.bindText(4, roomId)
      // A single step runs the UPDATE; it returns no rows to iterate.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes only the room row; its items in storage_items are removed by deleteItemsByRoom, a
   * separate call.
   */
  public override suspend fun deleteRoomById(roomId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM virtual_rooms WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, roomId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes from storage_items by its roomId column, so collectors of getAllRooms, which watch
   * only virtual_rooms, get no new emission.
   */
  public override suspend fun deleteItemsByRoom(roomId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM storage_items WHERE roomId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, roomId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every entity column is text or integer, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
