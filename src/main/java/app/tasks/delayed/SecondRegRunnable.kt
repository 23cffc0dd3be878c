/*
 * Runnable that calls goFurther on the SecondRegActivity it holds.
 */
package app.tasks.delayed

import com.elvefen.onlinegirlschat.SecondRegActivity

class SecondRegRunnable(val activity: SecondRegActivity) : Runnable {
    override fun run() {
        activity.goFurther()
    }
}
