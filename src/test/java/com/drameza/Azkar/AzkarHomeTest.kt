/*
 * Robolectric tests for the azkar home screen and AzkarDetail, run against the database that
 * AzkarDbHelper seeds. launch sets the first-launch flag before building, so only the test that
 * asks for it sees the language popup. A change of language, night mode or theme must finish the
 * screen and start a new AzkarHome; reloaded checks this and launches the new one. Colours are
 * compared as PorterDuff filters built from Utils.getThemes.
 */
package com.drameza.Azkar

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import com.drameza.R
import com.drameza.constants.Constants
import com.drameza.settings.SettingsStore
import com.drameza.settle
import com.drameza.texts
import com.drameza.util.Utils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AzkarHomeTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * firstLaunch defaults to false so that the language popup does not cover the grid in the
     * other tests.
     */
    private fun launch(intent: Intent? = null, firstLaunch: Boolean = false): AzkarHome {
        SettingsStore.setFirstLaunch(app, firstLaunch)
        val home = Robolectric.buildActivity(AzkarHome::class.java, intent).setup().get()
        settle(home)
        return home
    }

    /** The AzkarHome that the given one started as it reloaded itself. */
    private fun reloaded(home: AzkarHome): AzkarHome {
        assertTrue(home.isFinishing)
        val next = shadowOf(home).nextStartedActivity
        assertEquals(AzkarHome::class.java.name, next.component!!.className)
        return launch(next)
    }

    /**
     * Reads the colour filter on the menu icon, which Utils.setTintColor sets from the dark theme
     * in night mode and from the stored theme otherwise.
     */
    private fun tint(home: AzkarHome) = home.findViewById<ImageView>(R.id.menu).colorFilter

    /**
     * ImageView.setColorFilter(int) installs a SRC_ATOP PorterDuffColorFilter, so this builds the
     * filter expected for a given theme position.
     */
    private fun color(position: Int) = PorterDuffColorFilter(app.getColor(Utils.getThemes()[position]), PorterDuff.Mode.SRC_ATOP)

    @Test
    fun firstLaunchAsksTheLanguageOnceAndReloadsInIt() {
        val home = launch(firstLaunch = true)
        // The popup's title and items are checked against resources, so their order must match
        // Utils.getLanguages.
        val popup = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(home.getString(R.string.changeLang), popup.title)
        assertArrayEquals(home.resources.getStringArray(R.array.languages), popup.items)

        // Item 1 is Arabic: the pick stores ar, and the screen reloads itself in that language.
        popup.clickOnItem(1)
        assertEquals("ar", SettingsStore.getLanguage(app))
        val arabic = reloaded(home)
        assertTrue(texts(arabic.window.decorView).contains("الأذكار"))
        // Only one dialog is shown in total, so the reloaded screen does not ask for the language
        // again.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun gridShowsTheDatabaseCategoriesAndOpensTheTappedOne() {
        SettingsStore.setAzkarHomeFontSize(app, "150")
        val home = launch()
        val grid = home.findViewById<GridView>(R.id.grid)
        // The first two cells come from the database in id order and show the seeded category
        // names.
        assertEquals(listOf("أذكار الصباح", "أذكار المساء"), texts(grid).take(2))
        // A stored size of "150" sets both each cell's height and the grid's column width to 150
        // dp in pixels, for example 300 px at density 2.
        assertEquals(Utils.convertDpToPixel(150f, app).toInt(), grid.getChildAt(0).height)
        assertEquals(Utils.convertDpToPixel(150f, app).toInt(), grid.requestedColumnWidth)

        // Tapping position 1 opens AzkarDetail with index 1, database id 2 and that category's
        // name.
        grid.performItemClick(grid.getChildAt(1), 1, 0)
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(AzkarDetail::class.java.name, detail.component!!.className)
        assertEquals(1, detail.getIntExtra(Constants.catIndex, -1))
        assertEquals(2, detail.getIntExtra(Constants.catId, -1))
        assertEquals("أذكار المساء", detail.getStringExtra(Constants.catName))
    }

    @Test
    fun detailShowsTheAzkarOfItsCategoryOnly() {
        // Category id 2 is the evening list. The morning text must not appear, which shows that
        // getAzkar filters by cat_id.
        val intent = Intent(app, AzkarDetail::class.java).putExtra(Constants.catId, 2).putExtra(Constants.catName, "أذكار المساء")
        val shown = texts(Robolectric.buildActivity(AzkarDetail::class.java, intent).setup().get().window.decorView)
        assertTrue(shown.containsAll(listOf("أذكار المساء", "أعوذ بكلمات الله التامات من شر ما خلق")))
        assertFalse(shown.contains("سبحان الله وبحمده"))
    }

    @Test
    fun sizeButtonsStepByFiveBetween110And500() {
        // Starting at 498, two taps on plus stop at the 500 ceiling instead of reaching 508.
        SettingsStore.setAzkarHomeFontSize(app, "498")
        val home = launch()
        val grid = home.findViewById<GridView>(R.id.grid)
        val plus = home.findViewById<View>(R.id.plus)
        val minus = home.findViewById<View>(R.id.minus)
        plus.performClick()
        plus.performClick()
        assertEquals("500", SettingsStore.getAzkarHomeFontSize(app))
        settle(home)
        assertEquals(Utils.convertDpToPixel(500f, app).toInt(), grid.requestedColumnWidth)
        assertEquals(Utils.convertDpToPixel(500f, app).toInt(), grid.getChildAt(0).height)

        // From 117, one tap on minus gives 112, and the next stops at the 110 floor instead of
        // going to 107.
        SettingsStore.setAzkarHomeFontSize(app, "117")
        minus.performClick()
        assertEquals("112", SettingsStore.getAzkarHomeFontSize(app))
        minus.performClick()
        assertEquals("110", SettingsStore.getAzkarHomeFontSize(app))

        SettingsStore.setAzkarHomeFontSize(app, "300")
        // Reset returns to 110 and resizes the grid straight away, with no settle in between.
        home.findViewById<View>(R.id.reset).performClick()
        assertEquals("110", SettingsStore.getAzkarHomeFontSize(app))
        assertEquals(Utils.convertDpToPixel(110f, app).toInt(), grid.requestedColumnWidth)
    }

    @Test
    fun moonFlipsNightModeAndTintsWithTheDarkTheme() {
        // Auto night mode is switched on first so the test can show that a manual tap turns it
        // off.
        SettingsStore.setAutoNightMode(app, true)
        val home = launch()
        home.findViewById<View>(R.id.nightMode).performClick()
        assertTrue(SettingsStore.isNightMode(app))
        assertFalse(SettingsStore.getSharedPrefs(app).getBoolean(Constants.prefs_auto_night_mode, true))
        assertEquals(home.getString(R.string.night_mode_on), ShadowToast.getTextOfLatestToast())

        // After the reload, the menu tint and the drawer background both use the dark theme, the
        // last entry of getThemes.
        val night = reloaded(home)
        val dark = color(Utils.getDarkThemePosition())
        assertEquals(dark, tint(night))
        assertEquals(dark.color, (night.findViewById<View>(R.id.drawerMain).background as ColorDrawable).color)

        // A second tap turns night mode off and shows the matching toast.
        night.findViewById<View>(R.id.nightMode).performClick()
        assertFalse(SettingsStore.isNightMode(app))
        assertEquals(home.getString(R.string.night_mode_off), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun themesButtonMovesOnWrapsAndEndsNightMode() {
        val home = launch()
        val themes = home.findViewById<View>(R.id.themes)
        // The theme step wraps from the last position, 9, back to 0.
        themes.performClick()
        assertEquals(9, SettingsStore.getSelectedThemePosition(app))
        themes.performClick()
        assertEquals(0, SettingsStore.getSelectedThemePosition(app))

        // With night mode on, a tap only leaves night mode and keeps position 0, and the reloaded
        // screen tints with theme 0.
        SettingsStore.setNightMode(app, true)
        themes.performClick()
        assertFalse(SettingsStore.isNightMode(app))
        assertEquals(0, SettingsStore.getSelectedThemePosition(app))
        assertEquals(color(0), tint(reloaded(home)))
    }
}
