/*
 * Forwards each search query string to the view model's onSearch.
 */
package com.jalnobex.lagerregal.ui.warehouse

class OnSearchReference(private val viewModel: WarehouseViewModel) : Function1<String, Unit> {
  override fun invoke(query: String) { viewModel.onSearch(query) }
}
