/*
 * Stores two settings in a private preferences file, reading it on each access and writing
 * asynchronously with apply.
 */
package com.example.settings

import android.content.Context

class SettingsManager(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * When nothing is stored, this returns "system", the first chip's option.
     */
    var darkModeOption: String
        get() = prefs.getString("darkModeOption", null) ?: "system"
        set(value) = prefs.edit().putString("darkModeOption", value).apply()

    var areScreenshotsDisabled: Boolean
        get() = prefs.getBoolean("areScreenshotsDisabled", false)
        set(value) = prefs.edit().putBoolean("areScreenshotsDisabled", value).apply()
}
