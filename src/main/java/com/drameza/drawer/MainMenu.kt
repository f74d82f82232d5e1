/*
 * Builds the app's side-menu fragment from the main_menu layout and links each menu row to a
 * screen, a web page, a share action or the store page. onCreateView applies the stored language
 * and the drawer background before the view is returned. onActivityCreated then tints the menu
 * icons and attaches the click listeners, looking views up through requireView(). Every listener
 * ends by broadcasting the "CloseMenu" action, so whatever registers for that action can close the
 * drawer after the row is handled. onDestroyView detaches the drawables of several menu images
 * before the view is released.
 */
package com.drameza.drawer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.drameza.Azan.Settings
import com.drameza.Azkar.AzkarHome
import com.drameza.Quran.QuranHome
import com.drameza.R
import com.drameza.about.AboutUs
import com.drameza.browser.MBrowser
import com.drameza.constants.Constants
import com.drameza.settings.SettingsStore
import com.drameza.util.LogUtil
import com.drameza.util.Utils

class MainMenu : Fragment() {

    /**
     * The app language is set before inflation so that strings resolved while inflating main_menu
     * use the stored language. attachToRoot is false because the fragment system attaches the
     * returned view to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        Utils.setLanguageForApp(activity as Activity, SettingsStore.getLanguage(activity as Activity))
        val view =  inflater.inflate(R.layout.main_menu, container, false)
        themeSettings(view)
        return view

    }

    /**
     * The cast requires drawerMain in main_menu to be a RelativeLayout; any other view type throws
     * ClassCastException here.
     */
    private fun themeSettings(v:View){
        val parentView = v.findViewById(R.id.drawerMain) as RelativeLayout
        parentView.background = Utils.getDrawer(activity as Context)
    }

    /**
     * This runs after onCreateView has returned, so requireView() yields the inflated menu here,
     * while before that it would throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // set menu image tint color according to theme color
        Utils.setTintColor(activity as Context, requireView().findViewById(R.id.azkarImg))
        Utils.setTintColor(activity as Context, requireView().findViewById(R.id.quranImg))
        Utils.setTintColor(activity as Context, requireView().findViewById(R.id.websiteImg))
        Utils.setTintColor(activity as Context, requireView().findViewById(R.id.shareImg))
        Utils.setTintColor(activity as Context, requireView().findViewById(R.id.rateUsImg))
        Utils.setTintColor(activity as Context, requireView().findViewById(R.id.settingsImg))
        Utils.setTintColor(activity as Context, requireView().findViewById(R.id.aboutImg))
        Utils.setTintColor(activity as Context, requireView().findViewById(R.id.contactImg))

        // Each listener looks the row up again at click time and passes it to clickEffect, then
        // starts the target activity with the host activity as context.
        requireView().findViewById<LinearLayout>(R.id.quran).setOnClickListener {
            Utils.clickEffect(requireView().findViewById(R.id.quran))
            val intent = Intent(activity, QuranHome::class.java)
            startActivity(intent)

            // close menu
            activity!!.sendBroadcast(Intent("CloseMenu"))
        }

        // ---------------------------------------------------
        // Events - Click Listeners
        // ---------------------------------------------------
        requireView().findViewById<LinearLayout>(R.id.settings).setOnClickListener {
            // clickEffect
            Utils.clickEffect(requireView().findViewById(R.id.settings))

            // Settings is the imported com.drameza.Azan.Settings activity, not a system settings
            // screen.
            val intent = Intent(activity, Settings::class.java)
            startActivity(intent)

            // close menu
            activity!!.sendBroadcast(Intent("CloseMenu"))
        }

        requireView().findViewById<LinearLayout>(R.id.azkar).setOnClickListener {
            // clickEffect
            Utils.clickEffect(requireView().findViewById(R.id.azkar))

            val intent = Intent(activity, AzkarHome::class.java)
            startActivity(intent)

            // close menu
            activity!!.sendBroadcast(Intent("CloseMenu"))
        }

        requireView().findViewById<LinearLayout>(R.id.website).setOnClickListener {
            // clickEffect
            Utils.clickEffect(requireView().findViewById(R.id.website))

            // The website and contact rows both open MBrowser; they differ only in the value put
            // under the "url" extra.
            val intent = Intent(activity, MBrowser::class.java)
            intent.putExtra("url", Constants.website)
            startActivity(intent)

            // close menu
            activity!!.sendBroadcast(Intent("CloseMenu"))
        }


        requireView().findViewById<LinearLayout>(R.id.contact).setOnClickListener {
            // clickEffect
            Utils.clickEffect(requireView().findViewById(R.id.contact))

            val intent = Intent(activity, MBrowser::class.java)
            intent.putExtra("url", Constants.contactUs)
            startActivity(intent)

            // close menu
            activity!!.sendBroadcast(Intent("CloseMenu"))
        }

        requireView().findViewById<LinearLayout>(R.id.share).setOnClickListener {
            // clickEffect
            Utils.clickEffect(requireView().findViewById(R.id.share))

            // Sharing goes through Utils.shareText with the store link, so this row builds no
            // Intent of its own before the close broadcast.
            Utils.shareText(activity as Activity, "",Constants.storeLink)

            // close menu
            activity!!.sendBroadcast(Intent("CloseMenu"))
        }

        requireView().findViewById<LinearLayout>(R.id.rateUs).setOnClickListener {
            // clickEffect
            Utils.clickEffect(requireView().findViewById(R.id.rateUs))

            // Rate-us sends the same store link as the share row, but opens it with
            // Utils.openUrlInBrowser instead of the in-app MBrowser activity.
            Utils.openUrlInBrowser(activity as Activity,Constants.storeLink)

            // close menu
            activity!!.sendBroadcast(Intent("CloseMenu"))
        }

        requireView().findViewById<LinearLayout>(R.id.about).setOnClickListener {
            // clickEffect
            Utils.clickEffect(requireView().findViewById(R.id.about))

            val intent = Intent(activity, AboutUs::class.java)
            startActivity(intent)

            // close menu
            activity!!.sendBroadcast(Intent("CloseMenu"))
        }
    }

    /**
     * Drawable callbacks point back at their views, so they are set to null on seven images (map,
     * website, share, rate-us, about, contact and settings) to detach each drawable from its view.
     */
    override fun onDestroyView() {
        // remove drawable callbacks
        if(requireView().findViewById<ImageView>(R.id.map).getDrawable() != null)
            // The null check first matters because getDrawable() returns null when an ImageView
            // has no drawable set, and the !! would then throw.
            requireView().findViewById<ImageView>(R.id.map).getDrawable()!!.setCallback(null)

        if(requireView().findViewById<ImageView>(R.id.websiteImg).getDrawable() != null)
            requireView().findViewById<ImageView>(R.id.websiteImg).getDrawable()!!.setCallback(null)

        if(requireView().findViewById<ImageView>(R.id.shareImg).getDrawable() != null)
            requireView().findViewById<ImageView>(R.id.shareImg).getDrawable()!!.setCallback(null)

        if(requireView().findViewById<ImageView>(R.id.rateUsImg).getDrawable() != null)
            requireView().findViewById<ImageView>(R.id.rateUsImg).getDrawable()!!.setCallback(null)

        if(requireView().findViewById<ImageView>(R.id.aboutImg).getDrawable() != null)
            requireView().findViewById<ImageView>(R.id.aboutImg).getDrawable()!!.setCallback(null)

        if(requireView().findViewById<ImageView>(R.id.contactImg).getDrawable() != null)
            requireView().findViewById<ImageView>(R.id.contactImg).getDrawable()!!.setCallback(null)

        if(requireView().findViewById<ImageView>(R.id.settingsImg).getDrawable() != null)
            requireView().findViewById<ImageView>(R.id.settingsImg).getDrawable()!!.setCallback(null)

        // super is called only after the callbacks are cleared, so requireView() still returns the
        // menu view for every lookup above.
        super.onDestroyView()
        // Logs after super.onDestroyView() returns, so the message is written once the view
        // teardown has run.
        LogUtil.loge("Menu onDestroyView")
    }
}
