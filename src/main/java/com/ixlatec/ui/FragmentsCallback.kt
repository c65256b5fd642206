/*
 * Callback reporting which list position the user clicked.
 */
package com.ixlatec.ui

interface FragmentsCallback {

    fun onItemClick(position: Int)
}
