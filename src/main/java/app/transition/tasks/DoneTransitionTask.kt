/*
 * Runnable that calls done on the DoneActivity it holds.
 */
package app.transition.tasks

import com.elvefen.onlinegirlschat.DoneActivity

class DoneTransitionTask(val activity: DoneActivity) : Runnable {
    override fun run() {
        activity.done()
    }
}
