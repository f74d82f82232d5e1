/*
 * Creates and seeds a version 1 SQLite database from the in-memory category list, then answers
 * reads for all categories and for one category's texts. onCreate runs only when the database file
 * does not exist yet, so edits to the list reach only new installs, and onUpgrade does nothing.
 * Each query goes through readableDatabase and closes its cursor with use. AzkarDetail closes the
 * helper once it has read.
 */
package com.drameza.Azkar.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.drameza.Azkar.CategoryModel

/** The app's azkar database: the categories and the azkar of each, written on first open. */
class AzkarDbHelper(context: Context) : SQLiteOpenHelper(context, "azkar.db", null, 1) {

    /**
     * Pairs of category name and texts. The list order sets the category ids, starting at 1. The
     * order of each inner list sets the order of the texts within that category.
     */
    private val categories = listOf(
        "أذكار الصباح" to listOf(
            "أصبحنا وأصبح الملك لله، والحمد لله، لا إله إلا الله وحده لا شريك له",
            "سبحان الله وبحمده",
            "اللهم بك أصبحنا وبك أمسينا وبك نحيا وبك نموت وإليك النشور"
        ),
        "أذكار المساء" to listOf(
            "أمسينا وأمسى الملك لله، والحمد لله، لا إله إلا الله وحده لا شريك له",
            "أعوذ بكلمات الله التامات من شر ما خلق",
            "اللهم بك أمسينا وبك أصبحنا وبك نحيا وبك نموت وإليك المصير"
        ),
        "أذكار النوم" to listOf(
            "باسمك اللهم أموت وأحيا",
            "اللهم قني عذابك يوم تبعث عبادك"
        ),
        "أذكار بعد الصلاة" to listOf(
            "أستغفر الله، أستغفر الله، أستغفر الله",
            "اللهم أنت السلام ومنك السلام، تباركت يا ذا الجلال والإكرام"
        )
    )

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT NOT NULL)")
        db.execSQL("CREATE TABLE azkar (id INTEGER PRIMARY KEY, cat_id INTEGER NOT NULL, text TEXT NOT NULL)")
        // Example: the second pair has i = 1, so it is stored with id 2, and each of its three
        // texts gets cat_id 2.
        categories.forEachIndexed { i, (name, azkar) ->
            db.execSQL("INSERT INTO categories (id, name) VALUES (?, ?)", arrayOf<Any>(i + 1, name))
            for (text in azkar) {
                // azkar ids are left to SQLite's INTEGER PRIMARY KEY, so they rise in insert
                // order. getAzkar's ORDER BY id depends on that.
                db.execSQL("INSERT INTO azkar (cat_id, text) VALUES (?, ?)", arrayOf<Any>(i + 1, text))
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getCategoryNamesAll(context: Context): ArrayList<CategoryModel> {
        val models = ArrayList<CategoryModel>()
        // Categories come back in id order, which is the list order; an empty table gives an empty
        // list.
        readableDatabase.rawQuery("SELECT id, name FROM categories ORDER BY id", null).use {
            while (it.moveToNext()) {
                models.add(CategoryModel(it.getInt(0), it.getString(1)))
            }
        }
        return models
    }

    /** The texts of the category's azkar, in their order. */
    fun getAzkar(catId: Int): ArrayList<String> {
        val azkar = ArrayList<String>()
        // An id that no category has, such as the 0 that AzkarDetail falls back to, matches no
        // rows and returns an empty list.
        readableDatabase.rawQuery("SELECT text FROM azkar WHERE cat_id = ? ORDER BY id", arrayOf(catId.toString())).use {
            while (it.moveToNext()) {
                azkar.add(it.getString(0))
            }
        }
        return azkar
    }
}
