/*
 * Builds MainActivity as a launch would, runs its pending main-looper work, then draws the
 * window's root view into a bitmap and saves it as a PNG. NATIVE graphics mode makes the drawing
 * produce real pixels. The qualifiers fix the screen at 411 by 731 dp at xhdpi, which is 822 by
 * 1462 pixels.
 */
package com.prirotix.browsertabrefresh

import android.graphics.Bitmap
import android.graphics.Canvas
import com.prirotix.browsertabrefresh.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as the launcher does and writes its screen to target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.mainLooper).idle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the write fails if the target folder
        // does not exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
