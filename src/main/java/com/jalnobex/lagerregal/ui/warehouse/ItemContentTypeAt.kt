/*
 * Maps a list index to its item's content type via contentType.
 */
package com.jalnobex.lagerregal.ui.warehouse

class ItemContentTypeAt<T : Any>(
  private val contentType: Function1<T, Any?>,
  private val items: List<T>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
