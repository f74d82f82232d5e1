/*
 * Tests SettingsStore under Robolectric with the application context. It covers defaults before
 * any write, the separate Azkar and Quran database version counters, unique prefs_ key values in
 * Constants, the favourite lookups, the bounds on the zekr font index, and read counts stored per
 * ordered pair.
 */
package com.drameza.settings

import com.drameza.constants.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun defaultsAndKeys() {
        assertEquals("en", SettingsStore.getLanguage(app))
        assertEquals(8, SettingsStore.getSelectedThemePosition(app))
        assertEquals("30", SettingsStore.getZekrFontSize(app))
        assertEquals("110", SettingsStore.getAzkarHomeFontSize(app))
        assertTrue(SettingsStore.isFirstLaunch(app))
        assertEquals(0, SettingsStore.getAzkarDbVersion(app))
        assertEquals(0, SettingsStore.getQuranDbVersion(app))
        SettingsStore.setAzkarDbVersion(app, 3)
        assertEquals(3, SettingsStore.getAzkarDbVersion(app))
        assertEquals(0, SettingsStore.getQuranDbVersion(app))

        // Reflection reads the value of each Constants field whose name starts with prefs_, and
        // the set comparison fails if two fields share a key.
        val keys = Constants::class.java.declaredFields.filter { it.name.startsWith("prefs_") }.map { it.get(null) }
        assertEquals(keys.size, keys.toSet().size)
    }

    @Test
    fun favouritesFontsAndCountsKeepTheirRules() {
        assertTrue(SettingsStore.isFavorite(app, "18"))
        assertFalse(SettingsStore.isFavorite(app, "1"))
        assertTrue(SettingsStore.isFavoriteZekr(app, "5"))
        assertFalse(SettingsStore.isFavoriteZekr(app, "15"))

        val last = (Constants.fontsTafsir.size - 1).toString()
        SettingsStore.setZekrFontName(app, last)
        assertEquals(last, SettingsStore.getZekrFontName(app))
        // fontsTafsir.size is one past the last valid index, so this value is expected to fall
        // back to "1" both when read back and in the stored preference.
        SettingsStore.setZekrFontName(app, Constants.fontsTafsir.size.toString())
        assertEquals("1", SettingsStore.getZekrFontName(app))
        assertEquals("1", SettingsStore.getSharedPrefs(app).getString(Constants.prefs_zekr_font_name, null))

        SettingsStore.setZekrReadCount(app, 3, 7, 5)
        assertEquals(5, SettingsStore.getZekrReadCount(app, 3, 7))
        // Swapping the two arguments reads a different entry, so the pair is ordered.
        assertEquals(0, SettingsStore.getZekrReadCount(app, 7, 3))
    }
}
