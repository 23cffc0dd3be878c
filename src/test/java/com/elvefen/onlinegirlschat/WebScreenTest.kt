package com.elvefen.onlinegirlschat

import android.content.Intent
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
        CookieManager.getInstance().setAcceptCookie(false)
        val view = open("https://example.com/a").findViewById<CustomView>(R.id.view)
        assertEquals("https://example.com/a", shadowOf(view).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().acceptCookie())
    }

    @Test
    fun backWalksThePageHistoryThenCloses() {
        val screen = open("https://example.com/a")
        val view = screen.findViewById<CustomView>(R.id.view)
        shadowOf(view).pushEntryToHistory("https://example.com/a")
        shadowOf(view).pushEntryToHistory("https://example.com/b")
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        assertEquals(1, shadowOf(view).goBackInvocations)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
