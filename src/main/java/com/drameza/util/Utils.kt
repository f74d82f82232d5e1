package com.drameza.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import com.drameza.R
import com.drameza.constants.Constants
import com.drameza.settings.SettingsStore
import java.util.Locale

object Utils {

    /** A short fade that shows a view was tapped. */
    fun clickEffect(view: View) {
        view.startAnimation(AlphaAnimation(0.4f, 1f).apply { duration = 200 })
    }

    /** Gives the spinner the items in gray text, and lets a tap on its parent open it. */
    fun setGraySpinner(activity: Activity, items: Array<String>, spinner: Spinner, parent: View) {
        spinner.adapter = ArrayAdapter(activity, R.layout.spinner_item, items)
        parent.setOnClickListener { spinner.performClick() }
    }

    /** The language codes, in the order of R.array.languages. */
    fun getLanguages(context: Context): List<String> {
        return listOf(Constants.en, Constants.ar)
    }

    /** A short turn of the picked spinner item. */
    fun rotateSpinner(view: View?) {
        view?.animate()?.rotationX(360f)?.setDuration(300)?.start()
    }

    /** Makes lang the default locale and the locale of the context's resources. */
    fun setLanguageForApp(context: Context, lang: String) {
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = context.resources.configuration
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /** The colour themes; the last one is the dark theme of night mode. */
    fun getThemes(): IntArray {
        return intArrayOf(
            R.color.theme_blue, R.color.theme_red, R.color.theme_purple, R.color.theme_indigo,
            R.color.theme_teal, R.color.theme_orange, R.color.theme_brown, R.color.theme_pink,
            R.color.theme_green, R.color.theme_dark
        )
    }

    fun getDarkThemePosition(): Int {
        return getThemes().size - 1
    }

    /** The dark theme's colour in night mode, else the stored theme's. */
    private fun getThemeColor(context: Context): Int {
        val position = if (SettingsStore.isNightMode(context)) getDarkThemePosition()
            else SettingsStore.getSelectedThemePosition(context)
        return context.getColor(getThemes()[position])
    }

    fun setTintColor(context: Context, imageView: ImageView) {
        imageView.setColorFilter(getThemeColor(context))
    }

    fun changeImageViewColor(context: Context, imageView: ImageView, color: Int) {
        imageView.setColorFilter(context.getColor(color))
    }

    /** A ring in the theme colour, behind a round button. */
    fun getTintCircle(context: Context): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(convertDpToPixel(2f, context).toInt(), getThemeColor(context))
        }
    }

    /** The drawer's background, in the theme colour. */
    fun getDrawer(context: Context): Drawable {
        return ColorDrawable(getThemeColor(context))
    }

    fun convertDpToPixel(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }

    fun shareText(activity: Activity, subject: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, subject))
    }

    fun openUrlInBrowser(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
