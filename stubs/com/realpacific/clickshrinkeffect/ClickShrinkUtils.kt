// Stand-in for the click-shrink-effect library (com.realpacific.clickshrinkeffect), which no
// registry here serves: the view shrinks a little while pressed; the tap still reaches its listener.
package com.realpacific.clickshrinkeffect

import android.view.MotionEvent
import android.view.View

object ClickShrinkUtils {
    fun applyClickShrink(view: View) {
        view.setOnTouchListener { pressed, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> pressed.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pressed.animate().scaleX(1f).scaleY(1f).setDuration(100)
            }
            false
        }
    }
}
