package com.drameza.util

import android.app.AlertDialog
import android.content.Context

object PopupUtil {

    /** Told which item of a single choice popup was picked. */
    abstract class SingleChoicePopup {
        abstract fun selection(which: Int)
    }

    /**
     * Lists the items with the one equal to selected checked (none when no item equals it); a pick
     * dismisses the popup and is handed to the callback.
     */
    fun showSingleChoicePopup(context: Context, title: String, items: Array<String>, selected: String,
                              callback: SingleChoicePopup) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(items, items.indexOf(selected)) { dialog, which ->
                dialog.dismiss()
                callback.selection(which)
            }
            .show()
    }
}
