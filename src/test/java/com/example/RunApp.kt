package com.example

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start (README): launches the app, prints its screen */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun run() {
        rule.launch(System.getProperty("target_url"))
        println(rule.onRoot().printToString())
    }
}
