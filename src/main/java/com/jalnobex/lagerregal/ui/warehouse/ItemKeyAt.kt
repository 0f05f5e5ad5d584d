/*
 * Maps a list index to the key computed for that item.
 */
package com.jalnobex.lagerregal.ui.warehouse

class ItemKeyAt<T : Any>(
  private val key: Function1<T, Any>,
  private val items: List<T>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
