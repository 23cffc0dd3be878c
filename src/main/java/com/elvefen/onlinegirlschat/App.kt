package com.elvefen.onlinegirlschat

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.pixplicity.easyprefs.library.Prefs

class App : Application() {
    private val prefs: SharedPreferences by lazy { instance.getSharedPreferences("appprefs", Context.MODE_PRIVATE) }

    companion object {
        lateinit var instance: App
    }

    fun hasBehaviour(): Boolean {
        return prefs.getBoolean("kbh", false)
    }

    fun initBehaviour() {
        prefs.edit().putBoolean("kbh", true).apply()
    }

    fun getUrl(): String? {
        return prefs.getString("kurl", null)
    }

    fun setUrl(url: String?) {
        prefs.edit().putString("kurl", url).apply()
    }

    override fun onCreate() {
        super.onCreate()
        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()
        instance = this
    }
}
