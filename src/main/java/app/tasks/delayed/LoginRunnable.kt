package app.tasks.delayed

import android.widget.Toast
import com.elvefen.onlinegirlschat.MainActivity

/**
 * Ends a sign-in attempt. The app holds no accounts, so no login and password pair is recognised.
 */
class LoginRunnable(val activity: MainActivity) : Runnable {
    override fun run() {
        activity.progress.dismiss()
        Toast.makeText(activity, "Wrong login or password", Toast.LENGTH_SHORT).show()
    }
}
