/*
 * Keeps the app's user settings in one private SharedPreferences file, read and written through
 * paired get/set functions that all open that file through getSharedPrefs. Setters write with
 * apply, so a later getter in the same process sees the new value at once while the disk write
 * happens in the background. Getters supply a default when a key was never written, so a fresh
 * install reads built-in defaults until the first set call. Sizes, spacing and bookmark values are
 * kept as strings for callers to parse, and the two favorites lists are single comma-joined
 * strings.
 */
package com.drameza.settings

import android.content.Context
import android.content.SharedPreferences

import com.drameza.constants.Constants

/** Access to the application's shared preferences. */
object SettingsStore {

    /**
     * Preferences file name passed to getSharedPreferences; changing it points every getter at a
     * different, empty file, so all settings fall back to their defaults.
     */
    val name = "prayerTimes"

    /**
     * Shared string default for both getQuranFontSize and getZekrFontSize, so changing it moves
     * both at once.
     */
    val defaultFontSize = "30"
    val defaultAzkarHomeFontSize = "110"

    /**
     * Opened in MODE_PRIVATE on every call; each setter and getter below goes through here.
     */
    fun getSharedPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }


    /**
     * The key is a literal rather than a Constants entry and must stay identical in setFirstLaunch
     * and isFirstLaunch.
     */
    fun setFirstLaunch(context: Context, value: Boolean) {
        getSharedPrefs(context).edit().putBoolean("FirstLaunch3", value).apply()
    }

    /**
     * Returns true until setFirstLaunch stores a value, so an unwritten key counts as a first
     * launch.
     */
    fun isFirstLaunch(context: Context): Boolean {
        return getSharedPrefs(context).getBoolean("FirstLaunch3", true)
    }

    fun setLanguage(context: Context, lang: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_language, lang).apply()
    }

    fun getLanguage(context: Context): String {
        // Falls back to Constants.en when no language has been stored.
        return getSharedPrefs(context).getString(Constants.prefs_language, Constants.en)!!
    }

    fun setQuranFontSize(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_quran_font_size, value).apply()
    }

    fun getQuranFontSize(context: Context): String {
        return getSharedPrefs(context).getString(
            Constants.prefs_quran_font_size,
            defaultFontSize
        )!!
    }

    fun setQuranFontName(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_quran_font_name, value).apply()
    }

    fun getQuranFontName(context: Context): String {
        return getSharedPrefs(context).getString(
            Constants.prefs_quran_font_name,
            "3"
        )!!
    }

    fun setQuranFontBold(context: Context, value: Boolean) {
        getSharedPrefs(context).edit().putBoolean(Constants.prefs_quran_font_bold, value).apply()
    }

    fun getQuranFontBold(context: Context): Boolean {
        return getSharedPrefs(context).getBoolean(Constants.prefs_quran_font_bold, true)
    }

    fun setQuranFontDiacritics(context: Context, value: Boolean) {
        getSharedPrefs(context).edit().putBoolean(Constants.prefs_quran_font_diacritics, value)
            .apply()
    }

    fun getQuranFontDiacritics(context: Context): Boolean {
        return getSharedPrefs(context).getBoolean(Constants.prefs_quran_font_diacritics, true)
    }

    fun setQuranFontArabicNumbers(context: Context, value: Boolean) {
        getSharedPrefs(context).edit().putBoolean(Constants.prefs_quran_font_arabic_numbers, value)
            .apply()
    }

    fun getQuranFontArabicNumbers(context: Context): Boolean {
        return getSharedPrefs(context).getBoolean(Constants.prefs_quran_font_arabic_numbers, true)
    }

    /**
     * Replaces the whole comma-separated list; callers add or remove a surah by rebuilding the
     * full string and passing it here.
     */
    fun setFavoriteSurahs(context: Context, surahs: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_quran_favorite_surahs, surahs)
            .apply()
    }

    /**
     * Splits the stored list on commas and compares each piece exactly, so with the default
     * "36,18,56,67" the ref "18" matches but "1" or " 18" does not.
     */
    fun isFavorite(context: Context, ref: String): Boolean {
        val favs = getFavoriteSurahs(context)!!.split(",")
        for (fav in favs) {
            if (fav == ref) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the default list "36,18,56,67" until setFavoriteSurahs has written one.
     */
    fun getFavoriteSurahs(context: Context): String? {
        return getSharedPrefs(context).getString(
            Constants.prefs_quran_favorite_surahs,
            "36,18,56,67"
        )
    }

    fun setQuranVersion(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_quran_name, value).apply()
    }

    fun getQuranVersion(context: Context): String {
        return getSharedPrefs(context).getString(Constants.prefs_quran_name, "4")!!
    }

    fun setLineSpacing(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_line_spacing, value).apply()
    }

    /**
     * Quran and azkar line spacing are separate keys, each defaulting to "10".
     */
    fun getLineSpacing(context: Context): String {
        return getSharedPrefs(context).getString(Constants.prefs_line_spacing, "10")!!
    }

    // Azkar

    fun setAzkarLineSpacing(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_line_spacing_azkar, value).apply()
    }

    fun getAzkarLineSpacing(context: Context): String {
        return getSharedPrefs(context).getString(Constants.prefs_line_spacing_azkar, "10")!!
    }

    fun setAzkarHomeFontSize(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_azkar_home_font_size, value).apply()
    }

    /**
     * Falls back to defaultAzkarHomeFontSize, which is separate from the size shared by the Quran
     * and zekr readers.
     */
    fun getAzkarHomeFontSize(context: Context): String {
        return getSharedPrefs(context).getString(
            Constants.prefs_azkar_home_font_size,
            defaultAzkarHomeFontSize
        )!!
    }

    fun setZekrFontSize(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_zekr_font_size, value).apply()
    }

    fun getZekrFontSize(context: Context): String {
        return getSharedPrefs(context).getString(Constants.prefs_zekr_font_size, defaultFontSize)!!
    }

    fun setZekrFontName(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_zekr_font_name, value).apply()
    }

    /**
     * Reads the stored font index as a string and checks it against the length of
     * Constants.fontsTafsir before returning it.
     */
    fun getZekrFontName(context: Context): String {
        val fontName = getSharedPrefs(context).getString(Constants.prefs_zekr_font_name, "1")!!
        // Reset to the default font when the stored index no longer exists
        if (Integer.parseInt(fontName) >= Constants.fontsTafsir.size) {
            // Writes the default back so later reads return "1" directly instead of failing the
            // same check again.
            setZekrFontName(context, "1")
            return "1"
        }
        return fontName
    }

    fun setZekrFontBold(context: Context, value: Boolean) {
        getSharedPrefs(context).edit().putBoolean(Constants.prefs_zekr_font_bold, value).apply()
    }

    fun getZekrFontBold(context: Context): Boolean {
        return getSharedPrefs(context).getBoolean(Constants.prefs_zekr_font_bold, true)
    }

    fun setZekrFontDiacritics(context: Context, value: Boolean) {
        getSharedPrefs(context).edit().putBoolean(Constants.prefs_zekr_font_diacritics, value)
            .apply()
    }

    fun getZekrFontDiacritics(context: Context): Boolean {
        return getSharedPrefs(context).getBoolean(Constants.prefs_zekr_font_diacritics, true)
    }

    fun setFavoriteAzkar(context: Context, azkar: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_zekr_favorites, azkar).apply()
    }

    /**
     * Same exact-match comma split as isFavorite, applied to the azkar list, whose default is
     * "1,2,5,12".
     */
    fun isFavoriteZekr(context: Context, ref: String): Boolean {
        val favs = getFavoriteAzkar(context)!!.split(",")
        for (fav in favs) {
            if (fav == ref) {
                return true
            }
        }
        return false
    }

    fun getFavoriteAzkar(context: Context): String? {
        return getSharedPrefs(context).getString(
            Constants.prefs_zekr_favorites,
            "1,2,5,12"
        )
    }


    /**
     * One int key per category and item, such as catId 3 and zekrId 12 giving "count_3_12"; the
     * underscore keeps catId 1, zekrId 23 apart from catId 12, zekrId 3.
     */
    fun setZekrReadCount(context: Context, catId: Int, zekrId: Int, value: Int) {
        getSharedPrefs(context).edit().putInt("count_" + catId + "_" + zekrId, value).apply()
    }

    /**
     * Returns 0 for any pair that has never been counted.
     */
    fun getZekrReadCount(context: Context, catId: Int, zekrId: Int): Int {
        return getSharedPrefs(context).getInt("count_" + catId + "_" + zekrId, 0)
    }


    fun setBookmarkSurahNo(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_bookmark_surah_no, value).apply()
    }

    fun getBookmarkSurahNo(context: Context): String {
        return getSharedPrefs(context).getString(Constants.prefs_bookmark_surah_no, "1")!!
    }

    fun setBookmarkSurahScrollY(context: Context, value: String) {
        getSharedPrefs(context).edit().putString(Constants.prefs_bookmark_surah_scrolly, value)
            .apply()
    }

    /**
     * The scroll position is stored as a string, defaulting to "0" alongside surah "1".
     */
    fun getBookmarkSurahScrollY(context: Context): String {
        return getSharedPrefs(context).getString(Constants.prefs_bookmark_surah_scrolly, "0")!!
    }

    fun setAzkarDbVersion(context: Context, value: Int) {
        getSharedPrefs(context).edit().putInt(Constants.prefs_azkar_db_version, value).apply()
    }

    /**
     * Returns 0 until setAzkarDbVersion runs, so a value never stored reads as version 0.
     */
    fun getAzkarDbVersion(context: Context): Int {
        return getSharedPrefs(context).getInt(Constants.prefs_azkar_db_version, 0)
    }

    fun setQuranDbVersion(context: Context, value: Int) {
        getSharedPrefs(context).edit().putInt(Constants.prefs_quran_db_version, value).apply()
    }

    fun getQuranDbVersion(context: Context): Int {
        return getSharedPrefs(context).getInt(Constants.prefs_quran_db_version, 0)
    }

    // Theme

    fun setSelectedThemePosition(context: Context, value: Int) {
        getSharedPrefs(context).edit().putInt(Constants.prefs_selected_theme, value).apply()
    }

    fun getSelectedThemePosition(context: Context): Int {
        // Falls back to position 8 when no theme has been chosen.
        return getSharedPrefs(context).getInt(Constants.prefs_selected_theme, 8)
    }

    // Night mode
    fun isNightMode(context: Context): Boolean {
        // Off by default; the manual night-mode flag is stored apart from the automatic one.
        return getSharedPrefs(context).getBoolean(Constants.prefs_night_mode, false)
    }

    fun setNightMode(context: Context, value: Boolean) {
        getSharedPrefs(context).edit().putBoolean(Constants.prefs_night_mode, value).apply()
    }

    /**
     * Stored under prefs_auto_night_mode, a key separate from the one read by isNightMode.
     */
    fun setAutoNightMode(context: Context, value: Boolean) {
        getSharedPrefs(context).edit().putBoolean(Constants.prefs_auto_night_mode, value).apply()
    }

}
