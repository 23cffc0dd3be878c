/*
 * Runnable that calls goFurther on the ThirdRegActivity it holds.
 */
package app.tasks.delayed

import com.elvefen.onlinegirlschat.ThirdRegActivity

class ThirdRegRunnable(val activity: ThirdRegActivity) : Runnable {
    override fun run() {
        activity.goFurther()
    }
}
