/*
 * Builds the app's navigation graph. The app opens on a splash route, which hands off to the main
 * screen; main can open settings, and settings can open about. Routes are plain strings shared by
 * the destinations and the navigate calls, so renaming one means changing both. Callbacks from the
 * caller pass straight through to the screens.
 */
package com.example.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.example.settings.SettingsManager
import com.example.ui.AboutScreen
import com.example.ui.MainScreen
import com.example.ui.SettingsScreen
import com.example.ui.SplashScreen

/**
 * navController defaults to one remembered across recompositions, but a caller may supply its own.
 */
@Composable
fun RelaxNavigation(
    settingsManager: SettingsManager,
    initialUrl: String,
    onActivityExit: () -> Unit,
    onThemeChanged: () -> Unit,
    onScreenshotsToggled: (Boolean) -> Unit,
    navController: NavHostController = rememberNavController()
) {
    NavHost(navController = navController, startDestination = "splash") {
        composable("splash") {
            SplashScreen {
                // Drop the splash screen from the back stack once it is done
                navController.navigate("main") {
                    // Once splash is removed, main is the root of the back stack, so Back on main
                    // has no earlier screen in this graph.
                    popUpTo("splash") { inclusive = true }
                }
            }
        }
        composable("main") {
            MainScreen(
                initialUrl = initialUrl,
                onNavigateToSettings = { navController.navigate("settings") },
                onExit = onActivityExit
            )
        }
        composable("settings") {
            SettingsScreen(
                settingsManager = settingsManager,
                onNavigateToMain = { navController.navigateUp() },
                onNavigateToAbout = { navController.navigate("about") },
                onThemeChanged = onThemeChanged,
                onScreenshotsToggled = onScreenshotsToggled
            )
        }
        composable("about") {
            // Popping here returns to the settings entry that opened about.
            AboutScreen(onNavigateBack = { navController.navigateUp() })
        }
    }
}
