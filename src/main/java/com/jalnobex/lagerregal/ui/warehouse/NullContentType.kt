/*
 * Content-type function that returns null for every item it receives.
 */
package com.jalnobex.lagerregal.ui.warehouse

object NullContentType : Function1<Any?, Any?> {
  override fun invoke(item: Any?): Any? = null
}
