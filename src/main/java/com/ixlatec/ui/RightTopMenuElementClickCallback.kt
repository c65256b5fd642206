/*
 * Callback for the button in the top right menu of a screen.
 */
package com.ixlatec.ui

interface RightTopMenuElementClickCallback {
    fun onRightTopMenuButtonClick()
}
