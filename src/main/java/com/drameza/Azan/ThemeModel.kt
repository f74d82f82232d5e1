/*
 * Pairs a theme colour resource with whether it is the selected one.
 */
package com.drameza.Azan

data class ThemeModel(
    var color: Int,
    var selected: Boolean
)
