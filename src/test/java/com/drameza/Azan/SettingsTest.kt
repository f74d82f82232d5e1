/*
 * Robolectric tests for the Settings screen. Each test starts it through launch, which builds the
 * activity through to visible and then settles it so posted work and animations finish. Picking a
 * language or a theme must store the choice, finish the screen and start a new Settings carrying a
 * flag extra; relaunched checks this and then launches the new screen. SettingsStore writes go to
 * the test application's preferences, so each test sets what it needs before launch.
 */
package com.drameza.Azan

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.GridView
import android.widget.Spinner
import androidx.drawerlayout.widget.DrawerLayout
import com.drameza.R
import com.drameza.settings.SettingsStore
import com.drameza.settle
import com.drameza.texts
import com.drameza.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * settle lets 500 ms pass in frames, so spinner callbacks and posted work run before any
     * check.
     */
    private fun launch(intent: Intent? = null): Settings {
        val settings = Robolectric.buildActivity(Settings::class.java, intent).setup().get()
        settle(settings)
        return settings
    }

    /** The Settings that the given one started as it relaunched itself with the extra. */
    private fun relaunched(settings: Settings, extra: String): Settings {
        // The old screen must be finishing, and its next started activity must be Settings with
        // the extra set to true. nextStartedActivity also takes that intent off the queue.
        assertTrue(settings.isFinishing)
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(Settings::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(extra, false))
        return launch(next)
    }

    @Test
    fun languagePickIsStoredAndRelaunchesSettingsInIt() {
        SettingsStore.setLanguage(app, "en")
        val settings = launch()
        val spinner = settings.findViewById<Spinner>(R.id.langSpinner)
        // The spinner lists the language names in the order of Utils.getLanguages, so position 1
        // maps to "ar".
        assertEquals(listOf("English", "Arabic"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        assertEquals(0, spinner.selectedItemPosition)
        assertFalse(settings.isFinishing)

        spinner.setSelection(1)
        // The spinner's selection reaches its listener through the main looper, so the store holds
        // ar only after settle.
        settle(settings)
        assertEquals("ar", SettingsStore.getLanguage(app))
        val arabic = relaunched(settings, "LanguageChanged")
        // The new screen's texts are in Arabic, which shows the language was applied before its
        // layout was inflated.
        assertTrue(texts(arabic.window.decorView).containsAll(listOf("الإعدادات", "العربية")))
    }

    @Test
    fun swatchTapMovesTheTickAndRelaunchesSettings() {
        SettingsStore.setNightMode(app, true)
        val settings = launch()
        val grid = settings.findViewById<GridView>(R.id.listView)
        fun ticked() = (0 until grid.childCount).filter {
            grid.getChildAt(it).findViewById<View>(R.id.tickImg).visibility == View.VISIBLE
        }
        assertEquals(Utils.getThemes().size, grid.childCount)
        // With night mode on, only the dark swatch is ticked, and it sits at the last position.
        assertEquals(listOf(Utils.getDarkThemePosition()), ticked())

        // Tapping swatch 2 turns night mode off and stores 2 as the theme before the screen
        // relaunches.
        grid.getChildAt(2).performClick()
        assertFalse(SettingsStore.isNightMode(app))
        assertEquals(2, SettingsStore.getSelectedThemePosition(app))
        settle(settings)
        assertEquals(listOf(2), ticked())
        relaunched(settings, "ThemeChanged")
    }

    @Test
    fun menuTogglesTheDrawerAndBackFinishes() {
        val settings = launch()
        settings.findViewById<View>(R.id.menu).performClick()
        settle(settings)
        assertTrue(settings.findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(Gravity.START))
        settings.findViewById<View>(R.id.back).performClick()
        assertTrue(settings.isFinishing)
    }
}
