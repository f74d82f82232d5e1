/*
 * A runnable check that starts whatever activity the manifest marks as the launcher, found by
 * querying the PackageManager with a MAIN/LAUNCHER intent limited to this package. It drains the
 * main looper and prints every text in the window, plus the texts of the latest dialog if one is
 * shown. It then draws the window into a bitmap and saves it as a PNG. It asserts nothing, so it
 * fails only if startup or drawing throws.
 */
package com.drameza

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as a user would: the manifest's launcher activity, found through the
 * PackageManager. Prints the texts on its screen and saves target/screenshot.png.
 * Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws when no activity matches, so a manifest with no launcher fails here.
        val launcher = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        // Setting the class name on this same intent hands the activity the MAIN/LAUNCHER intent a
        // real launch would give it.
        intent.setClassName(launcher.packageName, launcher.name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher.name) as Class<Activity>, intent).setup().get()
        // Idling the main looper runs work posted during setup, such as a first-launch popup.
        shadowOf(Looper.getMainLooper()).idle()

        println("Started " + launcher.name)
        texts(activity.window.decorView).forEach { println(it) }
        ShadowDialog.getLatestDialog()?.let { dialog ->
            println("Popup:")
            texts(dialog.window!!.decorView).forEach { println(it) }
        }

        val screen = activity.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so this needs the window to have
        // been laid out.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the stream opens only if the target
        // folder already exists.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }
}
