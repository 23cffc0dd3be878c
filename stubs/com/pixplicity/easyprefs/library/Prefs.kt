// Stand-in for the EasyPrefs library (com.pixplicity.easyprefs), which no registry here serves:
// only the members this app calls, on the SharedPreferences that the Builder chooses.
package com.pixplicity.easyprefs.library

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object Prefs {
    /**
     * Using Prefs before build() throws Kotlin's UninitializedPropertyAccessException in this
     * stub, whereas EasyPrefs throws a RuntimeException that asks for the Builder to be built
     * first.
     */
    private lateinit var preferences: SharedPreferences

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getString(key: String, defValue: String): String = preferences.getString(key, defValue) ?: defValue

    class Builder {
        private lateinit var context: Context
        private var mode = Context.MODE_PRIVATE
        private var name: String? = null
        private var useDefault = false

        fun setContext(context: Context) = apply { this.context = context }

        fun setMode(mode: Int) = apply { this.mode = mode }

        fun setPrefsName(name: String) = apply { this.name = name }

        fun setUseDefaultSharedPreference(useDefault: Boolean) = apply { this.useDefault = useDefault }

        fun build() {
            preferences = if (useDefault) PreferenceManager.getDefaultSharedPreferences(context)
            else context.getSharedPreferences(name ?: context.packageName, mode)
        }
    }
}
