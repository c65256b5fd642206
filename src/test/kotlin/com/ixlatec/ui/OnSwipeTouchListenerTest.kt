/*
 * Drives OnSwipeTouchListener with synthetic down, move and up events on a plain View and records
 * which SwipeActions callback fires. The expected direction is inverted from the finger's motion,
 * and short or mostly vertical flings call nothing.
 */
package com.ixlatec.ui

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The quiz screen's swipe rule: which flings move to the next or previous microtask. */
@RunWith(RobolectricTestRunner::class)
class OnSwipeTouchListenerTest {
    private val swipes = mutableListOf<String>()
    private val listener = OnSwipeTouchListener(RuntimeEnvironment.getApplication(), object : SwipeActions {
        override fun onSwipeRight() { swipes += "right" }
        override fun onSwipeLeft() { swipes += "left" }
    })
    private val view = View(RuntimeEnvironment.getApplication())

    /**
     * Each fling lasts 100 ms with one move at its midpoint; the default toY keeps it level.
     */
    private fun fling(fromX: Float, toX: Float, toY: Float = 100f) {
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100f, 0))
        listener.onTouch(view, MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (100f + toY) / 2, 0))
        listener.onTouch(view, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, toY, 0))
    }

    @Test
    fun fingerRightSwipesLeftAndFingerLeftSwipesRight_shortOrVerticalMovesDoNothing() {
        fling(50f, 300f)
        fling(300f, 50f)
        // A 60 px move is too short; the next one travels 400 px down against 200 across.
        fling(100f, 160f)
        fling(100f, 300f, toY = 500f)
        assertEquals(listOf("left", "right"), swipes)
    }
}
