/*
 * Shows a settings screen with a language spinner and a grid of theme colours, and restarts itself
 * whenever either choice changes. A chosen language is saved through SettingsStore and applied,
 * and 200 ms later a "LanguageChanged" broadcast is sent. The theme grid is built from
 * Utils.getThemes(), with the stored position marked as selected, and ColorThemeAdapter sends
 * "ThemeChanged" when a colour is clicked. Two receivers registered between onResume and onPause
 * catch these broadcasts, finish this activity and start a new Settings. Because of that pairing,
 * broadcasts sent while the screen is paused are not handled here.
 */
package com.drameza.Azan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import com.drameza.Azan.adapter.ColorThemeAdapter
import com.drameza.R
import com.drameza.base.BaseActivity
import com.drameza.settings.SettingsStore
import com.drameza.util.ExpandableHeightGridView
import com.drameza.util.LogUtil
import com.drameza.util.Utils
import java.util.ArrayList

class Settings : BaseActivity() {

    /**
     * Set to true before the listener is attached, so the first onItemSelected call only stores
     * the language and returns. Without it, opening the screen would apply the language and
     * broadcast, and the restart would repeat the same step again.
     */
    var firstOpen = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceContentLayout(R.layout.activity_settings)
        themeSettings()

        findViewById<ImageView>(R.id.menu).setOnClickListener{
            Utils.clickEffect(findViewById<ImageView>(R.id.menu))
            drawerToggle()
        }
        findViewById<ImageView>(R.id.back).setOnClickListener{
            Utils.clickEffect(findViewById(R.id.back))
            finish()
        }

        //LanguageSpinner
        // the first selection event comes from setSelection, not from the user
        firstOpen = true
        val languageArr = resources.getStringArray(R.array.languages)
        Utils.setGraySpinner(this,
                languageArr,
                findViewById<Spinner>(R.id.langSpinner),
                findViewById<RelativeLayout>(R.id.langSpinnerParent)
        )
        findViewById<Spinner>(R.id.langSpinner).setSelection(Utils.getLanguages(this).indexOf(SettingsStore.getLanguage(this)))
        findViewById<Spinner>(R.id.langSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Utils.rotateSpinner(view)
                // This runs before the firstOpen check, so the initial event re-saves the language
                // that is already stored.
                SettingsStore.setLanguage(applicationContext, Utils.getLanguages(applicationContext)[position])
                if(firstOpen){
                    firstOpen = false
                    return
                }
                Utils.setLanguageForApp(applicationContext,
                        SettingsStore.getLanguage(applicationContext)
                )
                // Handler() with no looper is bound to the main thread here, so the broadcast is
                // sent on the main thread 200 ms after the language is applied.
                android.os.Handler().postDelayed({
                    applicationContext.sendBroadcast(Intent("LanguageChanged"))
                }, 200)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        val models = ArrayList<ThemeModel>()

        // Each theme gets one ThemeModel, and only the entry at the stored position is marked
        // selected; a stored position of 2 marks just the third model.
        for (i in 0 until Utils.getThemes().size) {
            models.add(ThemeModel(Utils.getThemes()[i], SettingsStore.getSelectedThemePosition(this) == i))
        }
        LogUtil.loge("models: "+models.size)
        val customAdapter = ColorThemeAdapter(this, models)
        val gridView = findViewById<ExpandableHeightGridView>(R.id.listView)
        gridView.adapter = customAdapter
    }


    private fun themeSettings(){
        Utils.setTintColor(this, findViewById<ImageView>(R.id.menu))
        Utils.setTintColor(this, findViewById<ImageView>(R.id.back))
    }

    /**
     * Finishes this screen and starts a fresh Settings with a "LanguageChanged" extra set to true,
     * so the layout and strings are loaded again.
     */
    private val LanguageChanged = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
            val intent = Intent(context, Settings::class.java)
            intent.putExtra("LanguageChanged",true)
            startActivity(intent)
        }
    }

    /**
     * Restarts the screen in the same way when ColorThemeAdapter reports a new theme, passing a
     * "ThemeChanged" extra instead.
     */
    private val ThemeChanged = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
            val intent = Intent(context, Settings::class.java)
            intent.putExtra("ThemeChanged",true)
            startActivity(intent)
        }
    }

    /**
     * These must stay paired with the unregister calls in onPause; unregistering a receiver that
     * was never registered throws IllegalArgumentException.
     */
    override fun onResume() {
        super.onResume()
        registerReceiver(LanguageChanged, IntentFilter("LanguageChanged"))
        registerReceiver(ThemeChanged, IntentFilter("ThemeChanged"))
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(LanguageChanged)
        unregisterReceiver(ThemeChanged)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId


        // The toolbar home button closes the screen, the same as the back icon.
        return if (id == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)

    }


}
