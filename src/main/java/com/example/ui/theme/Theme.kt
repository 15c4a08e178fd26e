/*
 * Applies the Material light or dark scheme, fills the screen with its background color and keeps
 * content clear of system bars, cutouts and the keyboard.
 */
package com.example.ui.theme

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Relax247Theme(isDark: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(if (isDark) darkColorScheme() else lightColorScheme()) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Box(Modifier.safeDrawingPadding()) { content() }
        }
    }
}
