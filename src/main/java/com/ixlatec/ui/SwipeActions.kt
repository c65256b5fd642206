/*
 * Callback pair invoked when a horizontal swipe is detected.
 */
package com.ixlatec.ui

interface SwipeActions {
    fun onSwipeRight()
    fun onSwipeLeft()
}
