/*
 * Callback fired when the toolbar's top-left image button is clicked.
 */
package com.ixlatec.ui

interface LeftTopMenuElementClickCallback {
    fun onLeftTopMenuButtonClick()
}
