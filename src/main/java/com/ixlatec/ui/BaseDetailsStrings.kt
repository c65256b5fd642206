/*
 * Text for detail screens: the base title plus the list heading.
 */
package com.ixlatec.ui

interface BaseDetailsStrings : BaseStrings {
    val recyclerTitle: String
}
