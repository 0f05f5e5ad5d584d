/*
 * Book details from a remote response. publishDate exposes the snake_case publish_date field under
 * a camelCase name; all fields except title default to null.
 */
package com.jalnobex.lagerregal.data.remote

data class BookInfo(
    val title: String?,
    val authors: List<Author>? = null,
    val publishers: List<Publisher>? = null,
    val publish_date: String? = null,
    val cover: Cover? = null
) {
    val publishDate: String?
        get() = publish_date
}
