/*
 * Robolectric tests that drive MainActivity through its screens, checking web navigation, screen
 * flow, theme and screenshot blocking. launch builds the activity with an optional target_url
 * extra, checks that the splash text is shown, then advances the clock 2000 ms, beyond
 * SplashScreen's 1500 ms delay. Helpers read state from the window: the WebView in the view tree,
 * the FLAG_SECURE bit and the brightness of a drawn pixel.
 */
package com.example

import android.content.Intent
import android.graphics.Color
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.webkit.WebView
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.*
import androidx.core.view.*
import com.example.settings.SettingsManager
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

fun ComposeTestRule.launch(url: String? = null): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("target_url", url)).setup().get().also {
        onNodeWithText("Relax 24/7").assertExists()
        mainClock.advanceTimeBy(2000)
    }

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun MainActivity.webView() = window.decorView.allViews.first { it is WebView } as WebView
    /**
     * Infix and binds tighter than !=, so the flags are masked before the comparison.
     */
    private fun MainActivity.isSecure() = window.attributes.flags and FLAG_SECURE != 0
    /**
     * waitForIdle lets recomposition finish before drawing; a pixel near the top-left corner with
     * luminance below 0.5 counts as dark.
     */
    private fun MainActivity.isDark() =
        rule.waitForIdle().let { Color.luminance(window.decorView.drawToBitmap().getPixel(4, 4)) < 0.5f }

    @Test
    fun webViewLoadsTargetUrlAndBackKeyGoesBackInItsHistoryElseExits() {
        val app = rule.launch("https://x.example/")
        val web = Shadows.shadowOf(app.webView())
        assertEquals("https://x.example/", web.lastLoadedUrl)
        // The client must not take over link loading, so pages stay inside the WebView.
        assertTrue(app.webView().settings.javaScriptEnabled && !web.webViewClient.shouldOverrideUrlLoading(null, "https://a.example/"))
        web.setCanGoBack(true)
        app.onBackPressedDispatcher.onBackPressed()
        assertTrue(web.goBackInvocations == 1 && !app.isFinishing)
        web.setCanGoBack(false)
        app.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.isFinishing)
        assertEquals("https://app.example/", Shadows.shadowOf(rule.launch().webView()).lastLoadedUrl)
    }

    @Test
    fun settingsAboutAndBackControlsNavigate() {
        rule.launch()
        click("Settings")
        click("About")
        rule.onNodeWithText("Version 1.0").assertExists()
        click("Back")
        click("Back")
        click("Settings")
    }

    @Test
    fun darkModeChoiceSwitchesThemeAtOnceAndHolds() {
        val app = rule.launch()
        assertFalse(app.isDark())
        click("Settings")
        click("Dark")
        assertTrue(app.isDark())
        // A fresh launch must start dark, which shows the choice was stored.
        assertTrue(rule.launch().isDark())
    }

    @Test
    fun screenshotBlockingAppliesAtStartAndSwitchesAtOnce() {
        // The setting is written before launch, so the flag must already be applied at startup,
        // not only when it is toggled.
        SettingsManager(RuntimeEnvironment.getApplication()).areScreenshotsDisabled = true
        val app = rule.launch()
        assertTrue(app.isSecure())
        click("Settings")
        click("Disable screenshots")
        assertFalse(app.isSecure() || SettingsManager(app).areScreenshotsDisabled)
    }
}
