/*
 * Builds the shared shell in a fixed order: it applies the stored language, inflates
 * activity_base, adds the menu fragment, then registers the close receiver, which stays until
 * onDestroy. Subclasses must call showPage or replaceContentLayout after super.onCreate, because
 * both look up views from activity_base. The menu button, the toggle and the receiver each find
 * the same DrawerLayout by id at the moment they use it.
 */
package com.drameza.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.drameza.R
import com.drameza.drawer.MainMenu
import com.drameza.settings.SettingsStore
import com.drameza.util.Utils

/**
 * Every screen: a drawer holding MainMenu beside the content that replaceContentLayout fills. The
 * "CloseMenu" broadcast closes the drawer.
 */
open class BaseActivity : FragmentActivity() {

    /**
     * The drawer is looked up when the broadcast arrives, so it acts on this activity's current
     * layout. It is paired with the unregister call in onDestroy.
     */
    private val closeMenu = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.START)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored language is applied before any layout is inflated.
        Utils.setLanguageForApp(this, SettingsStore.getLanguage(this))
        setContentView(R.layout.activity_base)
        // On recreation the fragment manager restores MainMenu by itself. Adding it again would
        // put a second copy in menuFrame.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.menuFrame, MainMenu()).commit()
        }
        // Without the matching unregisterReceiver in onDestroy, the receiver would outlive the
        // activity.
        registerReceiver(closeMenu, IntentFilter("CloseMenu"))
    }

    override fun onDestroy() {
        unregisterReceiver(closeMenu)
        super.onDestroy()
    }

    /**
     * Clears whatever the content frame held before inflating, so each call leaves exactly one
     * layout in it.
     */
    fun replaceContentLayout(layoutId: Int) {
        val content = findViewById<ViewGroup>(R.id.content)
        content.removeAllViews()
        layoutInflater.inflate(layoutId, content, true)
    }

    /**
     * Flips the start drawer's state. MainMenuTest calls it twice in a row to open the drawer and
     * then close it.
     */
    fun drawerToggle() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer)
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else {
            drawer.openDrawer(Gravity.START)
        }
    }

    fun showShortToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** Lays out a page: the menu button, the title, and one text a paragraph. */
    protected fun showPage(title: String, texts: List<String>) {
        // Replaces any earlier content, so a second call to showPage rebuilds the page instead of
        // adding to it.
        replaceContentLayout(R.layout.activity_page)
        val menu = findViewById<ImageView>(R.id.menu)
        Utils.setTintColor(this, menu)
        menu.setOnClickListener {
            Utils.clickEffect(menu)
            drawerToggle()
        }
        findViewById<TextView>(R.id.title).text = title
        val body = findViewById<LinearLayout>(R.id.body)
        // An empty list leaves the body empty, as QuranHome does. Each text gets an 18sp view with
        // 24 px of bottom padding.
        for (text in texts) {
            body.addView(TextView(this).apply {
                this.text = text
                textSize = 18f
                setPadding(0, 0, 0, 24)
            })
        }
    }
}
