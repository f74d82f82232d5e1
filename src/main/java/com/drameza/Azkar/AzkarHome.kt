/*
 * Home screen of the Azkar section: it reads category names from AzkarDbHelper into a grid and
 * opens AzkarDetail for the tapped category. onCreate sets the layout, tints the toolbar, may show
 * a one-time language picker, and then wires the data and every click handler in loadData.
 * Language, night-mode and theme changes are written to SettingsStore and applied through
 * reloadScreen, which replaces this activity with a new instance. The font-size buttons instead
 * change the grid's column width in place, without recreating the screen.
 */
package com.drameza.Azkar

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.drameza.Azkar.adapter.AzkarHomeAdapter
import com.drameza.Azkar.database.AzkarDbHelper
import com.drameza.R
import com.drameza.base.BaseActivity
import com.drameza.constants.Constants
import com.drameza.settings.SettingsStore
import com.drameza.util.LogUtil
import com.drameza.util.PopupUtil
import com.drameza.util.Utils

class AzkarHome : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before themeSettings() and loadData() look up views by id.
        replaceContentLayout(R.layout.activity_azkar_home)
        themeSettings()

        showSelectLanguage()
        loadData()
    }

    private fun showSelectLanguage() {
        // The first-launch flag is cleared before the popup is shown, so the picker can appear
        // only once, even if it is closed without a choice.
        if (SettingsStore.isFirstLaunch(this)) {
            SettingsStore.setFirstLaunch(this, false)

            val languageNames = resources.getStringArray(R.array.languages)
            // The stored language code is mapped to its display name by position, which relies on
            // R.array.languages and Utils.getLanguages listing languages in the same order.
            val langFull = languageNames[Utils.getLanguages(this).indexOf(
                SettingsStore.getLanguage(this)
            )]

            PopupUtil.showSingleChoicePopup(
                this,
                getString(R.string.changeLang),
                languageNames,
                "",
                object : PopupUtil.SingleChoicePopup(){
                    // which is an index into languageNames; the code at the same index in
                    // Utils.getLanguages is the one saved.
                    override fun selection(which: Int) {
                        SettingsStore.setLanguage(
                            this@AzkarHome,
                            Utils.getLanguages(this@AzkarHome)[which]
                        )
                        Utils.setLanguageForApp(
                            this@AzkarHome,
                            SettingsStore.getLanguage(this@AzkarHome)
                        )

                        // The broadcast goes out 200 ms later through a Handler on the current
                        // thread's looper, after reloadScreen has already been called below.
                        Handler().postDelayed({
                            sendBroadcast(Intent("LanguageChanged"))
                        }, 200)

                        reloadScreen()
                    }
                }
            )
        }
    }

    /**
     * Only views from activity_azkar_home are touched here, which is why it must run after the
     * layout is in place.
     */
    private fun themeSettings() {
        apply {

            Utils.setTintColor(this, findViewById(R.id.menu))
            Utils.setTintColor(this, findViewById(R.id.nightMode))
            Utils.setTintColor(this, findViewById(R.id.resetImg))
            Utils.setTintColor(this, findViewById(R.id.minusImg))
            Utils.setTintColor(this, findViewById(R.id.plusImg))

            findViewById<RelativeLayout>(R.id.reset).background = Utils.getTintCircle(this)
            findViewById<RelativeLayout>(R.id.minus).background = Utils.getTintCircle(this)
            findViewById<RelativeLayout>(R.id.plus).background = Utils.getTintCircle(this)

        }
    }

    private fun loadData() {
        LogUtil.loge("loadData")
        // let only binds the activity as it, for the context arguments below.
        let {
            val myDbHelper = AzkarDbHelper(it)
            // The helper is closed right after the read; models is kept by the adapter and by the
            // click listener, which indexes it by grid position.
            val models = myDbHelper.getCategoryNamesAll(it)
            myDbHelper.close()
            val adapter = AzkarHomeAdapter(it, models)
            findViewById<GridView>(R.id.grid).apply {
                this.adapter = adapter
                // The stored font size is read as dp and converted to pixels, so a stored 150
                // gives columns 150 dp wide.
                columnWidth = Utils.convertDpToPixel(
                    SettingsStore.getAzkarHomeFontSize(it).toFloat(),
                    it
                ).toInt()
            }

            // position is used directly as an index into models, so the grid order must match the
            // list order from getCategoryNamesAll.
            findViewById<GridView>(R.id.grid).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                startActivity(
                    Intent(applicationContext, AzkarDetail::class.java).apply {
                        putExtra(Constants.catIndex, position)
                        putExtra(Constants.catId, models[position].id)
                        putExtra(Constants.catName, models[position].name)
                    }
                )
            }

            // Handle Listeners ( onClicks )

            findViewById<ImageView>(R.id.menu).setOnClickListener {
                it.let {view ->
                    Utils.clickEffect(view)
                    drawerToggle()
                }
            }

            findViewById<ImageView>(R.id.nightMode).setOnClickListener {
                it.let {view ->
                    Utils.clickEffect(view)
                    // A manual toggle first switches automatic night mode off, then flips the
                    // flag; the toast reads the flag after the flip.
                    SettingsStore.setAutoNightMode(this@AzkarHome, false)
                    SettingsStore.setNightMode(this@AzkarHome, !SettingsStore.isNightMode(this@AzkarHome))
                    if(SettingsStore.isNightMode(this@AzkarHome)){
                        showShortToast(resources.getString(R.string.night_mode_on))
                    }else {
                        showShortToast(resources.getString(R.string.night_mode_off))
                    }
                    reloadScreen()
                }
            }

            findViewById<ImageView>(R.id.themes).setOnClickListener {
                it.let{view ->
                    Utils.clickEffect(view)
                    SettingsStore.setAutoNightMode(this@AzkarHome, false)
                    // In night mode this button only turns night mode off. Otherwise it moves to
                    // the next theme and wraps around: with 4 themes, position 3 goes to 0.
                    if(SettingsStore.isNightMode(this@AzkarHome)) {
                        SettingsStore.setNightMode(this@AzkarHome, false)
                    }else {
                        val selectedTheme = SettingsStore.getSelectedThemePosition(this@AzkarHome)
                        SettingsStore.setSelectedThemePosition(
                            this@AzkarHome,
                            if ((selectedTheme + 1) > (Utils.getThemes().size - 1)) 0 else selectedTheme + 1
                        )
                    }
                    reloadScreen()
                }
            }

            findViewById<RelativeLayout>(R.id.plus).setOnClickListener {
                it.let {view ->
                    Utils.clickEffect(view)

                    // The size is stored as a string; each tap adds 5 and caps it at 500, so 498
                    // becomes 500.
                    var fontSize = SettingsStore.getAzkarHomeFontSize(this@AzkarHome).toInt() + 5
                    if (fontSize > 500) {
                        fontSize = 500
                    }
                    SettingsStore.setAzkarHomeFontSize(this@AzkarHome, fontSize.toString())
                    // The adapter redraws its items, and the column width is recomputed from the
                    // value just saved.
                    adapter.notifyDataSetChanged()
                    findViewById<GridView>(R.id.grid).apply {
                        columnWidth = Utils.convertDpToPixel(
                            SettingsStore.getAzkarHomeFontSize(this@AzkarHome).toFloat(),
                            this@AzkarHome
                        ).toInt()
                    }
                }
            }
            findViewById<RelativeLayout>(R.id.minus).setOnClickListener {
                it.let {view ->
                    Utils.clickEffect(view)

                    // Each tap subtracts 5, with a floor of 110, so 112 becomes 110.
                    var fontSize = SettingsStore.getAzkarHomeFontSize(this@AzkarHome).toInt() - 5
                    if (fontSize < 110) {
                        fontSize = 110
                    }
                    SettingsStore.setAzkarHomeFontSize(this@AzkarHome, fontSize.toString())
                    adapter.notifyDataSetChanged()

                    findViewById<GridView>(R.id.grid).apply {
                        columnWidth = Utils.convertDpToPixel(
                            SettingsStore.getAzkarHomeFontSize(this@AzkarHome).toFloat(),
                            this@AzkarHome
                        ).toInt()
                    }
                }
            }
            findViewById<RelativeLayout>(R.id.reset).setOnClickListener {
                it.let {view ->
                    Utils.clickEffect(view)

                    // Reset saves defaultAzkarHomeFontSize and then refreshes the grid the same
                    // way the plus and minus buttons do.
                    SettingsStore.setAzkarHomeFontSize(
                        this@AzkarHome,
                        SettingsStore.defaultAzkarHomeFontSize
                    )
                    adapter.notifyDataSetChanged()
                    findViewById<GridView>(R.id.grid).apply {
                        columnWidth = Utils.convertDpToPixel(
                            SettingsStore.getAzkarHomeFontSize(this@AzkarHome).toFloat(),
                            this@AzkarHome
                        ).toInt()
                    }
                }
            }
            // End Handle Listeners ( onClicks )
        }
    }

    /**
     * The old instance is finished and a new one is started, whose onCreate reads all settings
     * again.
     */
    private fun reloadScreen(){
        finish();
        startActivity(Intent(this, AzkarHome::class.java));
    }
}
