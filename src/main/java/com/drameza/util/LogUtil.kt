/*
 * Writes error-level messages to the Android log under one fixed tag.
 */
package com.drameza.util

import android.util.Log

object LogUtil {

    fun loge(message: String) {
        Log.e("drameza", message)
    }
}
