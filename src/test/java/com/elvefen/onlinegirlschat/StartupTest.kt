/*
 * Tests the launch decision of InitAppActivity against a local HTTP server bound to the port of
 * config_url. Each test serves one fixed status and body, launches the screen, and checks which
 * activity nextScreen reports, along with the stored url and behaviour flag on App. requests
 * counts hits, so a test can show that a run made no request. The After method stops the server so
 * the next test can bind the same port.
 */
package com.elvefen.onlinegirlschat

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Button
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private var server: HttpServer? = null
    /**
     * Incremented on the server's dispatcher thread, and read only after nextScreen has finished
     * waiting.
     */
    private var requests = 0

    // Answers on the port of the config_url setting.
    private fun serve(status: Int, body: String) {
        val port = URL(App.instance.getString(R.string.config_url)).port
        // Only the port of config_url is used here. ReqAssistant requests the full address, so
        // calls reach this server only when that host resolves to this machine.
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { exchange ->
                requests++
                val bytes = body.toByteArray()
                // The length is the body's byte count, for example 6 for <html>.
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    @After
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun launch(): String? {
        Robolectric.buildActivity(InitAppActivity::class.java).setup()
        return nextScreen()?.component?.className
    }

    private fun freshInstall() {
        // Stops the previous server before a new one binds the same port, and clears the appprefs
        // file so that the launch behaves like a first run.
        stop()
        App.instance.getSharedPreferences("appprefs", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun firstRunOpensTheAnsweredUrl() {
        serve(200, """{"result": true, "url": "https://example.com/chat"}""")
        Robolectric.buildActivity(InitAppActivity::class.java).setup()
        val next = nextScreen()!!
        assertEquals(UpdateAssistantActivity::class.java.name, next.component!!.className)
        assertEquals("https://example.com/chat", next.getStringExtra("data"))
        assertEquals("https://example.com/chat", App.instance.getUrl())
        // After the first answer hasBehaviour is true. laterRunsUseTheStoredUrlWithoutAsking
        // relies on this to skip the request.
        assertTrue(App.instance.hasBehaviour())
    }

    @Test
    fun answersWithoutAUrlOpenLoginAndClearTheUrl() {
        // result false, an empty url and a JSON null url each lead to login, and each clears the
        // url stored beforehand.
        val answers = listOf(
            """{"result": false, "url": "https://example.com/x"}""",
            """{"result": true, "url": ""}""",
            """{"result": true, "url": null}"""
        )
        for (body in answers) {
            freshInstall()
            App.instance.setUrl("https://example.com/old")
            serve(200, body)
            // The body is the assertion message, so a failing case names its answer.
            assertEquals(body, MainActivity::class.java.name, launch())
            assertNull(App.instance.getUrl())
            assertTrue(App.instance.hasBehaviour())
        }
    }

    @Test
    fun failedRequestsOpenLogin() {
        // The first launch has no server, so the failed connection alone must open login.
        assertEquals(MainActivity::class.java.name, launch())
        // A 500 with a valid body and a 200 with a non-JSON body both fail in ReqAssistant, and
        // both open login.
        for ((status, body) in listOf(500 to """{"result": true, "url": "https://example.com/x"}""", 200 to "<html>")) {
            freshInstall()
            serve(status, body)
            assertEquals(body, MainActivity::class.java.name, launch())
        }
    }

    @Test
    fun laterRunsUseTheStoredUrlWithoutAsking() {
        serve(200, """{"result": true, "url": "https://example.com/new"}""")
        // Once behaviour is set, launch opens the stored url, and a url that does not parse opens
        // login. The served answer is never fetched, so requests stays 0.
        App.instance.initBehaviour()
        App.instance.setUrl("https://example.com/saved")
        Robolectric.buildActivity(InitAppActivity::class.java).setup()
        assertEquals("https://example.com/saved", nextScreen()!!.getStringExtra("data"))
        App.instance.setUrl("not a url")
        assertEquals(MainActivity::class.java.name, launch())
        assertEquals(0, requests)
    }

    @Test
    fun noNetworkOpensLogin() {
        serve(200, """{"result": true, "url": "https://example.com/new"}""")
        val connectivity = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, launch opens login without contacting the server.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(MainActivity::class.java.name, launch())
        assertEquals(0, requests)
    }

    @Test
    fun refreshReopensTheLoadingScreen() {
        // The refresh button starts InitAppActivity again and finishes its own screen.
        val screen = Robolectric.buildActivity(CheckInternetActivity::class.java).setup().get()
        screen.findViewById<Button>(R.id.refreshButton).performClick()
        assertEquals(InitAppActivity::class.java.name, nextScreen()?.component?.className)
        assertTrue(screen.isFinishing)
    }
}
