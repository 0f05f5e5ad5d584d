/*
 * Open Food Facts product fields, mapped from their JSON names by @SerializedName; each is null
 * when the product lacks it.
 */
package com.jalnobex.lagerregal.data.remote

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("product_name") val productName: String?,
    @SerializedName("product_name_de") val productNameDe: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("ingredients_text") val ingredientsText: String?
)
