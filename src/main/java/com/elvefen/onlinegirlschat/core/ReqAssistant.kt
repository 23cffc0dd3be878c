/*
 * Fetches the config JSON with one GET on an I/O thread and hands the callback either a RespModel
 * or the error, on the main thread. The single shared instance is reached through getInstance.
 * Each request call opens a new connection and keeps no state between calls.
 */
package com.elvefen.onlinegirlschat.core

import app.rx.Function1Consumer
import com.elvefen.onlinegirlschat.App
import com.elvefen.onlinegirlschat.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the config server (R.string.config_url) where the app goes.
 */
class ReqAssistant private constructor() {
    companion object {
        private val instance = ReqAssistant()

        fun getInstance(): ReqAssistant = instance
    }

    // Calls back on the main thread with the answer and null, or with null and the error.
    fun request(callback: (RespModel?, Throwable?) -> Unit) {
        Single.fromCallable { fetch(App.instance.getString(R.string.config_url)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Function1Consumer<RespModel> { callback(it, null) }, Function1Consumer<Throwable> { callback(null, it) })
    }

    private fun fetch(address: String): RespModel {
        val connection = URL(address).openConnection() as HttpURLConnection
        try {
            // Any status other than 200, for example 500, fails the request before the body is
            // read.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP " + connection.responseCode)
            }
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            // A url key that is missing or JSON null gives null. A missing result throws a
            // JSONException, which reaches the callback as the error.
            return RespModel(json.getBoolean("result"), if (json.isNull("url")) null else json.getString("url"))
        } finally {
            // Runs on success and on every failure, so the connection is always released.
            connection.disconnect()
        }
    }
}
