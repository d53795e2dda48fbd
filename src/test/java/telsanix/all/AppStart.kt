package telsanix.all

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The README's start command: starts the stand-in server on this machine and the app pointed at
 * it, prints what the screen shows and, given -Dstart.picture=FILE, saves a picture of it.
 * -Dstart.log=true prints the app's log too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : WithStandInServer() {
    @Test
    fun start() {
        if (System.getProperty("start.log") == "true") ShadowLog.stream = System.out
        val activity = AppScreen.start()
        AppScreen.settle(activity)
        println(AppScreen.describe(activity))
        System.getProperty("start.picture")?.takeIf { it.isNotEmpty() }?.let {
            AppScreen.savePicture(activity, File(it))
            println("picture: " + File(it).absolutePath)
        }
    }
}
