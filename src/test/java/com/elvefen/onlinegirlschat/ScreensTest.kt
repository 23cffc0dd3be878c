/*
 * Drives the login, registration and photo screens under Robolectric by tapping views and reading
 * the latest toast, the started activity or the latest dialog. open gives a fully set-up activity,
 * tap clicks a view by id, and opened waits through nextScreen, which advances the main looper
 * until some activity is started. step checks each of the three registration steps the same way:
 * the validation toasts in field order, a dialog, the delayed move to the next screen, and both
 * ways back.
 */
package com.elvefen.onlinegirlschat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import saschpe.android.customtabs.WebViewActivity
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * setup takes the activity through create, start, post-create, resume and visible, so click
     * listeners are in place before any tap.
     */
    private fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    /**
     * performClick runs the listener at once, and any work it posts with a delay needs the looper
     * advanced.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * nextStartedActivity removes the intent it returns from the queue, so a second call looks for
     * a later screen.
     */
    private fun opened() = nextScreen()?.component?.className

    @Test
    fun loginScreen() {
        var main = open(MainActivity::class.java)
        // Before the policy is accepted, both buttons are refused with the same toast.
        for (button in listOf(R.id.signInButton, R.id.signUpButton)) {
            main.tap(button)
            assertEquals("Read and Accept the Privacy Policy please", toast())
        }
        // opened idles up to 30 s of looper time, so this also shows that no delayed task starts a
        // screen.
        assertNull(opened())

        main.findViewById<RadioButton>(R.id.radioPrivacy).performClick()
        // Checking the radio button stores the string ok under isPrivacyAccept in the prefs file,
        // and a new MainActivity reads it back to check the button.
        assertEquals("ok", main.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("isPrivacyAccept", null))
        main = open(MainActivity::class.java)
        assertTrue(main.findViewById<RadioButton>(R.id.radioPrivacy).isChecked)

        main.tap(R.id.browserPrivacy)
        // Read from the queue without idling, because the policy page starts at once, in
        // WebViewActivity with privacy_path as its data.
        val policy = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, policy.component!!.className)
        assertEquals(main.getString(R.string.privacy_path), policy.dataString)

        main.tap(R.id.signInButton)
        // Fields are checked in order, login before password, and each refusal leaves the form
        // open.
        assertEquals("Login is empty", toast())
        main.findViewById<EditText>(R.id.loginEdit).setText("anna")
        main.tap(R.id.signInButton)
        assertEquals("Password is empty", toast())
        main.findViewById<EditText>(R.id.passEdit).setText("secret")
        main.tap(R.id.signInButton)
        // A filled form only shows the progress dialog. 1500 ms of looper time is enough for it to
        // close and for the failure toast to appear.
        assertTrue(main.progress.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(main.progress.isShowing)
        assertEquals("Wrong login or password", toast())
        // A failed sign-in leaves the login screen open.
        assertFalse(main.isFinishing)

        // With the policy accepted, sign-up finishes the login screen as it opens the first
        // registration step.
        main.tap(R.id.signUpButton)
        assertEquals(FirstRegActivity::class.java.name, opened())
        assertTrue(main.isFinishing)
    }

    // Each empty field, in the screen's order, stops Next with its toast; a full form opens the next step
    // after the delay; the back button and system back open the step before.
    private fun step(screen: Class<out Activity>, fields: List<Pair<Int, String>>, next: Class<*>, previous: Class<*>) {
        val activity = open(screen)
        // Each round taps Next with the current field still empty and expects its toast. It then
        // sets the field to 1, so the next round reaches the following field.
        for ((field, message) in fields) {
            activity.tap(R.id.nextButton)
            assertEquals(message, toast())
            activity.findViewById<EditText>(field).setText("1")
        }
        activity.tap(R.id.nextButton)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // No screen starts straight away. The next step comes only after idling, which opened
        // does.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(next.name, opened())
        assertTrue(activity.isFinishing)
        // Fresh activities are used for the back checks, because the first one is already
        // finishing.
        open(screen).tap(R.id.backButton)
        assertEquals(previous.name, opened())
        // System back must lead to the same previous step as the on-screen back button.
        open(screen).onBackPressed()
        assertEquals(previous.name, opened())
    }

    @Test
    fun registrationSteps() {
        // Each list follows its screen's validation order, so a wrong order fails at the first
        // mismatched toast.
        step(
            FirstRegActivity::class.java,
            listOf(R.id.emailEdit to "Email is empty", R.id.loginEdit to "Login is empty",
                R.id.passEdit to "Password is empty", R.id.confirmPassEdit to "Confirm password please"),
            SecondRegActivity::class.java, MainActivity::class.java
        )
        step(
            SecondRegActivity::class.java,
            listOf(R.id.nameEdit to "Name is empty", R.id.dateEdit to "Date is empty",
                R.id.heightEdit to "Height is empty", R.id.weightEdit to "Weight password please"),
            ThirdRegActivity::class.java, FirstRegActivity::class.java
        )
        step(
            ThirdRegActivity::class.java,
            listOf(R.id.describeYourselfEdit to "Describe yourself field is empty",
                R.id.describePartnerEdit to "Describe partner field is empty"),
            DoneActivity::class.java, SecondRegActivity::class.java
        )
    }

    /**
     * The picture may be set by work off the main thread, so this both idles the looper and sleeps
     * real time, for up to 300 rounds, until the ImageView has a drawable.
     */
    private fun loaded(image: ImageView): Boolean {
        repeat(300) {
            if (image.drawable != null) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun photoStep() {
        val done = open(DoneActivity::class.java)
        // Done with no photo chosen is refused with a toast.
        done.tap(R.id.doneButton)
        assertEquals("Select photo please", toast())

        done.tap(R.id.selectPhotoButton)
        val ask = shadowOf(done).nextStartedActivity
        // The photo is asked for with ACTION_OPEN_DOCUMENT for any image type. This is what lets
        // the persisted read permission checked below be taken.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ask.action)
        assertEquals("image/*", ask.type)

        // A real 4 by 4 PNG file, so that decoding it can produce a drawable.
        val photo = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(done).receiveResult(ask, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The chosen uri is stored under image, and a new DoneActivity shows the picture again
        // from there.
        assertEquals(Uri.fromFile(photo).toString(), Prefs.getString("image", ""))
        assertTrue(done.contentResolver.persistedUriPermissions.any { it.uri == Uri.fromFile(photo) && it.isReadPermission })
        assertTrue(loaded(done.findViewById(R.id.imageView)))
        assertTrue(loaded(open(DoneActivity::class.java).findViewById(R.id.imageView)))

        done.tap(R.id.doneButton)
        // Done with a photo shows a dialog and then returns to the login screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(MainActivity::class.java.name, opened())
        open(DoneActivity::class.java).tap(R.id.backButton)
        assertEquals(ThirdRegActivity::class.java.name, opened())
        open(DoneActivity::class.java).onBackPressed()
        assertEquals(ThirdRegActivity::class.java.name, opened())
    }
}
