/*
 * Hosts the app's Compose UI. onCreate builds a SettingsManager, applies the saved screenshot
 * setting to the window, reads a start URL from the launching intent, and passes both to
 * RelaxNavigation inside the theme. Navigation reports back through callbacks: exit finishes the
 * activity, a theme change rereads the dark-mode option into remembered state, and a screenshot
 * toggle sets or clears the window's secure flag. SettingsManager must exist before setContent
 * runs, because the composition reads it.
 */
package com.example

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.example.navigation.RelaxNavigation
import com.example.settings.SettingsManager
import com.example.ui.theme.Relax247Theme

class MainActivity : ComponentActivity() {
    /**
     * Assigned at the start of onCreate; reading it before then throws.
     */
    private lateinit var settingsManager: SettingsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        settingsManager = SettingsManager(this)
        updateScreenshotProtection(settingsManager.areScreenshotsDisabled)

        // Uses the default address when the intent carries no "target_url" extra.
        val targetUrl = intent.getStringExtra("target_url") ?: "https://app.example/"

        setContent {
            // Changes in SettingsManager reach the theme only through onThemeChanged, which
            // rereads the option and triggers recomposition.
            val currentDarkModeOption = remember { mutableStateOf(settingsManager.darkModeOption) }
            
            // System theme, used when neither "dark" nor "light" is chosen
            val isSystemDarkTheme = isSystemInDarkTheme()

            // "dark" forces true even on a light system, and any value other than "dark" or
            // "light" follows the system setting.
            val isDark = when (currentDarkModeOption.value) {
                "dark" -> true
                "light" -> false
                else -> isSystemDarkTheme
            }

            Relax247Theme(isDark = isDark) {
                RelaxNavigation(
                    settingsManager = settingsManager,
                    initialUrl = targetUrl,
                    onActivityExit = { finish() },
                    onThemeChanged = {
                        currentDarkModeOption.value = settingsManager.darkModeOption
                    },
                    onScreenshotsToggled = { disabled ->
                        updateScreenshotProtection(disabled)
                    }
                )
            }
        }
    }

    private fun updateScreenshotProtection(disabled: Boolean) {
        if (disabled) {
            // FLAG_SECURE blocks screenshots and screen recording of this window; clearing it
            // allows capture again.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
