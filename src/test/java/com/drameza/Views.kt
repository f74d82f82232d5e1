package com.drameza

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The texts of every TextView under view, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}

/** Lets half a second pass in 20 ms frames, drawing the window each frame so animations move. */
fun settle(activity: Activity) {
    val screen = activity.window.decorView
    val canvas = Canvas(Bitmap.createBitmap(maxOf(1, screen.width), maxOf(1, screen.height), Bitmap.Config.ARGB_8888))
    repeat(25) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        screen.draw(canvas)
    }
}
