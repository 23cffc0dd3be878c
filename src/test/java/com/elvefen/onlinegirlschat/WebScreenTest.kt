/*
 * Tests UpdateAssistantActivity and its CustomView under Robolectric. The url in the data extra is
 * loaded with cookies accepted. Back walks the view's history before closing. Non-network links
 * are kept out of the view. A page's file input receives the file picked through the activity.
 * open builds the screen from an explicit intent, so each test gets a fresh view whose shadow can
 * be inspected.
 */
package com.elvefen.onlinegirlschat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.CookieManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebScreenTest {
    private fun open(url: String): UpdateAssistantActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UpdateAssistantActivity::class.java).putExtra("data", url)
        return Robolectric.buildActivity(UpdateAssistantActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsTheUrlWithCookies() {
        // Cookies are turned off first, so acceptCookie being true afterwards shows that the
        // screen turned them on.
        CookieManager.getInstance().setAcceptCookie(false)
        val view = open("https://example.com/a").findViewById<CustomView>(R.id.view)
        assertEquals("https://example.com/a", shadowOf(view).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().acceptCookie())
    }

    @Test
    fun backWalksThePageHistoryThenCloses() {
        val screen = open("https://example.com/a")
        val view = screen.findViewById<CustomView>(R.id.view)
        // With two history entries, the first back only steps back and leaves the screen open. The
        // second back finds no earlier page, and the screen finishes.
        shadowOf(view).pushEntryToHistory("https://example.com/a")
        shadowOf(view).pushEntryToHistory("https://example.com/b")
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        assertEquals(1, shadowOf(view).goBackInvocations)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun fileInputsGetTheChosenFileAndOtherLinksGoOut() {
        val screen = open("https://example.com/a")
        val view = screen.findViewById<CustomView>(R.id.view)
        val client = shadowOf(view).webViewClient
        // Only the url of this request matters, since shouldOverrideUrlLoading reads nothing else.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // An https link stays in the view (false), while a mailto link goes to the listener and is
        // blocked (true).
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://example.com/b")))
        assertTrue(client.shouldOverrideUrlLoading(view, request("mailto:anna@example.com")))

        var chosen: Array<Uri>? = null
        // The view starts whatever createIntent returns, so the test sets the chooser intent that
        // is checked below.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        assertTrue(shadowOf(view).webChromeClient.onShowFileChooser(view, { chosen = it }, params))
        val ask = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, ask.action)
        // The result goes to the activity, which passes it on to the view, and the single chosen
        // uri arrives as a one-item array.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, Intent().setData(Uri.parse("content://photos/1")))
        assertEquals(listOf(Uri.parse("content://photos/1")), chosen?.toList())
    }
}
