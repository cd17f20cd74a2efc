/*
 * Validates an 18-character ID: seventeen digits, then a check character picked by their weighted
 * sum modulo 11.
 */
package com.valmelor.gamesdk.plugin.base

private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

fun String.isIDCard18(): Boolean =
    matches(Regex("\\d{17}[0-9X]")) && this[17] == "10X98765432"[WEIGHTS.indices.sumOf { (this[it] - '0') * WEIGHTS[it] } % 11]
