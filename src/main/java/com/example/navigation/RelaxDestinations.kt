/*
 * Route strings naming each screen, for use in navigation.
 */
package com.example.navigation

object RelaxDestinations {
    const val SPLASH = "splash"
    const val MAIN = "main"
    const val SETTINGS = "settings"
    const val ABOUT = "about"
}
