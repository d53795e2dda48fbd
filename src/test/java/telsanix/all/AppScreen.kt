package telsanix.all

import android.content.Intent
import com.calrarex.main.FabWithText
import com.calrarex.main.MainFragment
import unnamed.DrawerMenu
import unnamed.MainNavigationHandler
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import telsanix.standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * Starts the app as the device would (the manifest's application, then its launcher activity),
 * runs it until the screen settles and tells what the screen shows.
 */
object AppScreen {
    /** Whether a start that found no server is retried after three seconds, as a user would (the config call has three seconds). */
    var retryStart = false

    fun start(intent: Intent? = null): TelsaNixAppActivity {
        // The device runs the manifest's startup initializers through this provider; Robolectric
        // installs it before the application context is set, so the provider defers them.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "telsanix.all.androidx-startup")
        return Robolectric.buildActivity(TelsaNixAppActivity::class.java, intent).setup().get()
    }

    /**
     * Runs the main looper and lets background work go on until [describe] stays the same for three seconds
     * and shows what [awaited] asks for (a busy machine may keep a screen unchanged while a call is on its way).
     */
    fun settle(activity: FragmentActivity, limit: Duration = Duration.ofSeconds(150), awaited: (String) -> Boolean = { true }) {
        var last = ""
        var stable = 0L
        var elapsed = 0L
        while ((stable < 3000 || !awaited(last)) && elapsed < limit.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            elapsed += 100
            val now = describe(activity)
            stable = if (now == last) stable + 100 else 0
            if (retryStart && stable >= 3000 && now.startsWith("screen: StartFragment") && "button: Повторить" in now) {
                activity.findViewById<View>(R.id.repeat).performClick()
                stable = 0
            }
            last = now
        }
    }

    /** The fragment on top, then each visible text and button of the screen. */
    fun describe(activity: FragmentActivity): String = buildString {
        append("screen: ").append(topFragment(activity)?.javaClass?.simpleName).append('\n')
        visibleViews(activity.window.decorView).forEach { view ->
            if (view is TextView && view.text.isNotBlank()) {
                append(if (view is Button) "button: " else "text: ").append(view.text).append('\n')
            }
        }
    }

    fun topFragment(activity: FragmentActivity): Fragment? {
        var fragment = activity.supportFragmentManager.primaryNavigationFragment
            ?: activity.supportFragmentManager.fragments.lastOrNull()
        while (fragment != null) {
            val child = fragment.childFragmentManager.primaryNavigationFragment
                ?: fragment.childFragmentManager.fragments.lastOrNull()
                ?: return fragment
            fragment = child
        }
        return null
    }

    fun visibleViews(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { visibleViews(view.getChildAt(it)) }
        else -> listOf(view)
    }

    /** Taps the visible view showing [text] (on the destination on top first), the row of a list that holds it, or the round button beside its label. */
    fun tap(activity: FragmentActivity, text: String) {
        settle(activity) { it.contains(": $text\n") }
        val view = listOfNotNull(destination(activity)?.view, activity.window.decorView)
            .firstNotNullOfOrNull { root -> visibleViews(root).firstOrNull { it is TextView && it.text.toString() == text } }
            ?: throw AssertionError("no \"$text\" on\n" + describe(activity))
        val target = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() || it is FabWithText }
        (if (target is FabWithText) target.fab!! else target).performClick()
    }

    /** The Compose nodes on the screen (some screens are drawn with Compose). */
    fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun composeTexts(activity: FragmentActivity) =
        composeNodes(activity.window.decorView).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the Compose node showing [text], or the clickable node that holds it. */
    fun composeTap(activity: FragmentActivity, text: String) {
        settle(activity) { text in composeTexts(activity) }
        val node = composeNodes(activity.window.decorView).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Goes back until the map screen shows. */
    fun backToMap(activity: FragmentActivity) {
        while (destination(activity) !is MainFragment) {
            activity.onBackPressedDispatcher.onBackPressed()
            settle(activity)
        }
    }

    /** Chooses Kazan, then its service "Казань Экспресс" (firm 102/1): the sign-in sheet follows. */
    fun chooseKazanExpress(activity: FragmentActivity) = chooseService(activity, "Казань", "Казань Экспресс")

    /** Chooses [city], then its [service]: the sign-in sheet follows. */
    fun chooseService(activity: FragmentActivity, city: String, service: String) {
        settle(activity)
        tap(activity, city)
        settle(activity)
        tap(activity, service)
        settle(activity) { activity.findViewById<View>(R.id.uepw_phone_number_text_field)?.isShown == true }
    }

    /** Signs in to "Казань Экспресс" (or [city]'s [service], firm [firmId]/1) as +7 900 123-45-67 with the code the stand-in server sent. */
    fun signIn(activity: FragmentActivity, server: StandInServer, city: String = "Казань", service: String = "Казань Экспресс", firmId: Int = 102) {
        chooseService(activity, city, service)
        activity.findViewById<EditText>(R.id.uepw_phone_number_text_field).setText("9001234567")
        settle(activity)
        activity.findViewById<View>(R.id.nextArrow).performClick()
        settle(activity) { activity.findViewById<View>(R.id.passwordMethodChoiceList)?.isShown == true }
        activity.findViewById<RecyclerView>(R.id.passwordMethodChoiceList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(activity) { activity.findViewById<View>(R.id.enterPasswordPinView)?.isShown == true }
        activity.findViewById<EditText>(R.id.enterPasswordPinView).setText(server.firmApi.password(server.firmApi.account(firmId, 1, "+79001234567")))
        settle(activity)
    }

    /** On the map, sets the route from "Казань, улица Баумана, 12" to "Казань, проспект Победы, 100" through the search. */
    fun setTwoPointRoute(activity: FragmentActivity) {
        settle(activity) { "Куда" in it }
        for ((query, found) in listOf("баумана 12" to "Казань, улица Баумана, 12", "победы 100" to "Казань, проспект Победы, 100")) {
            activity.findViewById<View>(R.id.where_to_background).performClick()
            settle(activity)
            activity.findViewById<EditText>(R.id.second_input).setText(query)
            tap(activity, found)
            settle(activity)
        }
    }

    /** The destination the app's navigation host shows (the map screen, not the map inside it). */
    fun destination(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.primaryNavigationFragment }

    /** Opens an item of the main map's side menu through the menu's own handler. */
    fun openMenuItem(activity: FragmentActivity, item: DrawerMenu.Item) {
        MainNavigationHandler(destination(activity) as MainFragment).invoke(item)
        settle(activity)
    }

    /** Draws the screen into a PNG file. */
    fun savePicture(activity: FragmentActivity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * A test of the app against the stand-in server, which runs on this machine, with the app pointed at
 * it, before the app starts.
 */
abstract class WithStandInServer {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.startForApp()
            AppScreen.retryStart = true
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
