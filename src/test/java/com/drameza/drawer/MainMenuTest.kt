/*
 * Robolectric tests for the drawer shell that BaseActivity gives every screen, using QuranHome as
 * the host because it has no content of its own. They check that drawerToggle, the menu button and
 * the CloseMenu broadcast open and close the drawer. They check that each MainMenu row starts its
 * target and closes the drawer, and that MBrowser, AboutUs and QuranHome show what they are given.
 */
package com.drameza.drawer

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import androidx.drawerlayout.widget.DrawerLayout
import com.drameza.Azan.Settings
import com.drameza.Azkar.AzkarHome
import com.drameza.Quran.QuranHome
import com.drameza.R
import com.drameza.about.AboutUs
import com.drameza.browser.MBrowser
import com.drameza.constants.Constants
import com.drameza.settle
import com.drameza.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The screen is built and settled so the drawer animation can finish before any check runs.
     */
    private fun quranHome(): QuranHome {
        val screen = Robolectric.buildActivity(QuranHome::class.java).setup().get()
        settle(screen)
        return screen
    }

    /**
     * Checks the start-side drawer, the side that BaseActivity opens and closes.
     */
    private fun isOpen(screen: QuranHome) = screen.findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(Gravity.START)

    @Test
    fun toggleOpensAndClosesTheDrawerAndCloseMenuClosesIt() {
        val screen = quranHome()
        screen.drawerToggle()
        settle(screen)
        assertTrue(isOpen(screen))
        screen.drawerToggle()
        settle(screen)
        assertFalse(isOpen(screen))

        screen.findViewById<View>(R.id.menu).performClick()
        settle(screen)
        assertTrue(isOpen(screen))
        // The broadcast is sent through the application and reaches the receiver that BaseActivity
        // registered for the CloseMenu action.
        app.sendBroadcast(Intent("CloseMenu"))
        settle(screen)
        assertFalse(isOpen(screen))
    }

    @Test
    fun eachRowOpensItsTargetAndClosesTheDrawer() {
        val screen = quranHome()
        // Opens the drawer, taps the row and requires the drawer to be closed afterwards. It
        // returns the intent the tap started, and each call takes the next one off the queue.
        fun open(row: Int): Intent {
            screen.drawerToggle()
            settle(screen)
            screen.findViewById<View>(row).performClick()
            settle(screen)
            assertFalse(isOpen(screen))
            return shadowOf(screen).nextStartedActivity
        }
        assertEquals(AzkarHome::class.java.name, open(R.id.azkar).component!!.className)
        assertEquals(QuranHome::class.java.name, open(R.id.quran).component!!.className)
        assertEquals(Settings::class.java.name, open(R.id.settings).component!!.className)
        assertEquals(AboutUs::class.java.name, open(R.id.about).component!!.className)
        // The website and contact rows both open MBrowser and differ only in the url extra.
        for ((row, url) in listOf(R.id.website to Constants.website, R.id.contact to Constants.contactUs)) {
            val browser = open(row)
            assertEquals(MBrowser::class.java.name, browser.component!!.className)
            assertEquals(url, browser.getStringExtra("url"))
        }
        // Share wraps an ACTION_SEND carrying the store link in a chooser, the way Utils.shareText
        // builds it.
        val chooser = open(R.id.share)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(Constants.storeLink, share.getStringExtra(Intent.EXTRA_TEXT))
        // Rate opens the store link with ACTION_VIEW, the way Utils.openUrlInBrowser builds it.
        val rate = open(R.id.rateUs)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(Constants.storeLink, rate.dataString)
    }

    @Test
    fun browserLoadsItsUrlInsideTheApp() {
        val intent = Intent(app, MBrowser::class.java).putExtra("url", Constants.contactUs)
        val web = Robolectric.buildActivity(MBrowser::class.java, intent).setup().get().findViewById<WebView>(R.id.web)
        // The WebView's last loaded URL must be the extra, and a WebViewClient must be set so that
        // links open inside the app.
        assertEquals(Constants.contactUs, shadowOf(web).lastLoadedUrl)
        assertNotNull(web.webViewClient)
    }

    @Test
    fun aboutAndQuranShowTheirTexts() {
        val about = Robolectric.buildActivity(AboutUs::class.java).setup().get()
        // AboutUs puts the app name and the about text in the content frame, while QuranHome's
        // title view holds only the Quran title.
        assertTrue(texts(about.findViewById(R.id.content)).containsAll(
            listOf(app.getString(R.string.app_name), app.getString(R.string.about_text))))
        assertEquals(app.getString(R.string.quran), texts(quranHome().findViewById(R.id.title)).single())
    }
}
