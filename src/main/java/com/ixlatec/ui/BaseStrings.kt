/*
 * Text contract for a screen, holding only its title string.
 */
package com.ixlatec.ui

interface BaseStrings {
    val title: String
}
