package com.elvefen.onlinegirlschat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app in its host, Robolectric, as Android does: the launcher activity of the manifest,
 * then the main looper until the next screen opens. Run by name only: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        val next = nextScreen()
        println("Opened: " + next?.component?.shortClassName + (next?.getStringExtra("data")?.let { " url=$it" } ?: ""))
    }
}

// Runs the main looper, 100 ms of its clock at a time, until a screen is started; null after 30 s.
fun nextScreen(): Intent? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    repeat(300) {
        app.nextStartedActivity?.let { return it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
    return null
}
