package com.drameza.Azkar

/** An azkar category as AzkarDbHelper reads it. */
data class CategoryModel(
    var id: Int,
    var name: String
)
