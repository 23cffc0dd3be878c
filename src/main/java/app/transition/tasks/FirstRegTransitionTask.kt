/*
 * Runnable that calls goFurther on the FirstRegActivity it holds.
 */
package app.transition.tasks

import com.elvefen.onlinegirlschat.FirstRegActivity

class FirstRegTransitionTask(val activity: FirstRegActivity) : Runnable {
    override fun run() {
        activity.goFurther()
    }
}
