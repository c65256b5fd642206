/*
 * Turns raw touch events into horizontal swipe callbacks by feeding every event to a
 * GestureDetector whose listener classifies each fling. A fling counts only when it moves further
 * sideways than up or down and passes both the distance and the speed thresholds. Its sign then
 * chooses which SwipeActions method is called.
 */
package com.ixlatec.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class OnSwipeTouchListener(ctx: Context, private val swipeActions: SwipeActions) : View.OnTouchListener {
    private val gestureDetector: GestureDetector = GestureDetector(ctx, GestureListener())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The detector's result is returned as the touch result, so the view keeps receiving the
        // rest of a gesture only if the detector reports that it consumed the down event.
        return gestureDetector.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        private val SWIPE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 100

        override fun onDown(e: MotionEvent): Boolean {
            // Returning true claims the down event. Without it the later move and up events never
            // arrive, and onFling would never run.
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling with no recorded start event is ignored, because no distance can be
            // measured.
            if (e1 == null) return false
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x
            // For example, a 150 px sideways move against 40 px vertically at 500 px/s passes
            // every check, while any mostly vertical fling returns false.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        swipeActions.onSwipeLeft()
                    } else {
                        swipeActions.onSwipeRight()
                    }
                    return true
                }
            }
            return false
        }
    }
}
