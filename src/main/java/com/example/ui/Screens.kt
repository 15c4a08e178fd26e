/*
 * Compose screens for a timed splash, a WebView page, a settings page and an about page, each
 * handing navigation to callbacks from its caller. The settings page writes each choice straight
 * to SettingsManager and mirrors it in local Compose state so the page redraws. It then calls back
 * so the caller can react at once.
 */
package com.example.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.example.R
import com.example.settings.SettingsManager
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // Keyed on Unit, the effect starts once per entry into composition, so recomposition does not
    // restart the 1500 ms timer.
    LaunchedEffect(Unit) {
        delay(1500)
        onFinished()
    }
    Box(Modifier.fillMaxSize(), Alignment.Center) { Text(stringResource(R.string.app_name)) }
}

@Composable
fun MainScreen(initialUrl: String, onNavigateToSettings: () -> Unit, onExit: () -> Unit) {
    val context = LocalContext.current
    // Remembered, so one WebView and its history survive recomposition; the URL loads only at
    // creation, so a later initialUrl is ignored.
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            loadUrl(initialUrl)
        }
    }
    // Back first steps through the page history and calls onExit only when there is nothing left
    // to go back to.
    BackHandler { if (webView.canGoBack()) webView.goBack() else onExit() }
    Column {
        Button(onNavigateToSettings) { Text("Settings") }
        AndroidView({ webView }, Modifier.fillMaxSize())
    }
}

@Composable
fun SettingsScreen(
    settingsManager: SettingsManager, onNavigateToMain: () -> Unit, onNavigateToAbout: () -> Unit,
    onThemeChanged: () -> Unit, onScreenshotsToggled: (Boolean) -> Unit
) {
    // Read from storage once; each change below updates the store and this state together.
    var darkModeOption by remember { mutableStateOf(settingsManager.darkModeOption) }
    var screenshotsDisabled by remember { mutableStateOf(settingsManager.areScreenshotsDisabled) }
    Column {
        for ((label, option) in listOf("System" to "system", "Light" to "light", "Dark" to "dark")) {
            FilterChip(darkModeOption == option, {
                settingsManager.darkModeOption = option
                darkModeOption = option
                onThemeChanged()
            }, { Text(label) })
        }
        Row(Modifier.toggleable(screenshotsDisabled) {
            settingsManager.areScreenshotsDisabled = it
            screenshotsDisabled = it
            onScreenshotsToggled(it)
        }) {
            Text("Disable screenshots")
            // With a null handler the switch does not take clicks itself, so a tap anywhere on the
            // row goes to toggleable.
            Switch(screenshotsDisabled, null)
        }
        Button(onNavigateToAbout) { Text("About") }
        Button(onNavigateToMain) { Text("Back") }
    }
}

@Composable
fun AboutScreen(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    Column {
        Text(stringResource(R.string.app_name))
        Text("Version " + context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        Button(onNavigateBack) { Text("Back") }
    }
}
