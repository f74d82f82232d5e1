/*
 * Holds shared strings: the intent extra names that AzkarDetail reads, the external links the menu
 * opens, language codes, zekr font names and SharedPreferences keys. The values must not change,
 * because stored preferences and the tests look them up by these exact strings.
 */
package com.drameza.constants

object Constants {

    // AzkarDetail extras
    const val catIndex = "catIndex"
    /**
     * AzkarHomeTest expects the database category id here, for example 2 for the second cell,
     * while catIndex carries the cell position 1.
     */
    const val catId = "catId"
    const val catName = "catName"

    // Links
    const val website = "https://www.drameza.com"
    /**
     * MainMenuTest expects website and contactUs to open in MBrowser through the "url" extra, and
     * storeLink to be shared as text and opened with ACTION_VIEW.
     */
    const val contactUs = "https://www.drameza.com/contact"
    const val storeLink = "https://play.google.com/store/apps/details?id=com.drameza"

    // Languages
    const val en = "en"
    /**
     * Utils.getLanguages returns en and then ar, matching R.array.languages, so a pick at position
     * 1 stores ar.
     */
    const val ar = "ar"

    // Zekr fonts; SettingsStore.getZekrFontName stores an index into this list, "1" by default.
    val fontsTafsir = arrayOf("Amiri", "Scheherazade", "Lateef")

    // SettingsStore keys
    const val prefs_language = "language"
    const val prefs_quran_font_size = "quranFontSize"
    const val prefs_quran_font_name = "quranFontName"
    const val prefs_quran_font_bold = "quranFontBold"
    const val prefs_quran_font_diacritics = "quranFontDiacritics"
    const val prefs_quran_font_arabic_numbers = "quranFontArabicNumbers"
    const val prefs_quran_favorite_surahs = "quranFavoriteSurahs"
    const val prefs_quran_name = "quranName"
    const val prefs_line_spacing = "lineSpacing"
    const val prefs_line_spacing_azkar = "lineSpacingAzkar"
    const val prefs_azkar_home_font_size = "azkarHomeFontSize"
    const val prefs_zekr_font_size = "zekrFontSize"
    const val prefs_zekr_font_name = "zekrFontName"
    const val prefs_zekr_font_bold = "zekrFontBold"
    const val prefs_zekr_font_diacritics = "zekrFontDiacritics"
    const val prefs_zekr_favorites = "zekrFavorites"
    const val prefs_bookmark_surah_no = "bookmarkSurahNo"
    const val prefs_bookmark_surah_scrolly = "bookmarkSurahScrollY"
    const val prefs_azkar_db_version = "azkarDbVersion"
    const val prefs_quran_db_version = "quranDbVersion"
    const val prefs_selected_theme = "selectedTheme"
    const val prefs_night_mode = "nightMode"
    const val prefs_auto_night_mode = "autoNightMode"
}
