/*
 * Hosts the app's start screen. Before the base context is attached, it injects services and
 * applies the chosen language. In onCreate it fixes the orientation, sends deep links from the
 * launch intent and from later intents to the deep-link service, inflates the layout and hands
 * itself to the Google Pay service. The page index reported to indexObservers is mirrored into a
 * state flow for PageIndexProvider readers. Activity results are forwarded to the same Google Pay
 * service.
 */
package telsanix.all

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.appconfig.core.localization.Language
import com.calrarex.coremobile.createLifecycleLogger
import com.calrarex.coremobile.dpToPxInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ActivityIntents
import unnamed.ActivityTracker
import unnamed.AppModuleInfo
import unnamed.BackgroundProvider
import unnamed.BaseActivity
import unnamed.ServiceProvider
import unnamed.GooglePayService
import unnamed.DrawableSpec
import unnamed.Injector
import unnamed.LocaleSettings
import unnamed.Logger
import unnamed.LogoProvider
import unnamed.PageIndexProvider
import unnamed.StartupTasks
import telsanix.all.databinding.ActivityEnterBinding
import java.util.Locale

/**
 * Стартовый экран приложений
 *
 */
class TelsaNixAppActivity: BaseActivity(), LogoProvider, BackgroundProvider, PageIndexProvider {

    /**
     * All three are set in attachBaseContext from the injected component, so they are ready before
     * onCreate and createDrawable run; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googlePayService: GooglePayService
    lateinit var deepLinkService: ServiceProvider
    lateinit var appModuleInfo: AppModuleInfo

    /**
     * Starts at 0 and changes only through valueListener; currentIndexFlow exposes it read-only.
     */
    private val currentIndex = MutableStateFlow(0)

    override val currentIndexFlow: StateFlow<Int>
        get() = currentIndex

    override val backgroundRes: Int
        get() = R.drawable.telsanix_background

    /**
     * Picks a width and height by app id, builds the logo resource at that size and converts it to
     * a drawable. Each side is dpToPxInt(n) times scaleFactor, truncated by toInt. For "taxi455"
     * with scaleFactor 1.5, if dpToPxInt(240) returns 480, the icon is 720 by 720. Ids that are
     * not listed fall to 144 by 144.
     */
    override fun createDrawable(scaleFactor: Float): Drawable {
        val drawable = when (appModuleInfo.id) {
            "souznew", "global" -> DrawableSpec.IconSize(
                (dpToPxInt(288) * scaleFactor).toInt(),
                (dpToPxInt(144) * scaleFactor).toInt(),
            )

            "taxi455" -> DrawableSpec.IconSize(
                (dpToPxInt(240) * scaleFactor).toInt(),
                (dpToPxInt(240) * scaleFactor).toInt(),
            )

            "tulpar" -> DrawableSpec.IconSize(
                (dpToPxInt(216) * scaleFactor).toInt(),
                (dpToPxInt(216) * scaleFactor).toInt(),
            )

            "partner" -> DrawableSpec.IconSize(
                (dpToPxInt(180) * scaleFactor).toInt(),
                (dpToPxInt(180) * scaleFactor).toInt(),
            )

            "liner" -> DrawableSpec.IconSize(
                (dpToPxInt(196) * scaleFactor).toInt(),
                (dpToPxInt(196) * scaleFactor).toInt(),
            )

            "flash", "ambulance" -> DrawableSpec.IconSize(
                (dpToPxInt(216) * scaleFactor).toInt(),
                (dpToPxInt(144) * scaleFactor).toInt(),
            )

            else -> DrawableSpec.IconSize(
                (dpToPxInt(144) * scaleFactor).toInt(),
                (dpToPxInt(144) * scaleFactor).toInt(),
            )
        }.let { size ->
            DrawableSpec.ResourceIcon(
                R.drawable.logo_new,
                size = size,
            )
        }.toDrawable()
        return drawable
    }

    override fun attachBaseContext(base: Context?) {
        // Runs before super.attachBaseContext and relies on the component that TelsaNixApplication
        // assigns to Injector.appComponent in its main-process onCreate.
        Injector.component().apply {
            googlePayService = googlePayServiceProvider.get()
            deepLinkService = deepLinkServiceProvider.get()
            this@TelsaNixAppActivity.appModuleInfo = appModuleInfo
        }

        StartupTasks.instance.launchOnAttach()

        // Выбранный пользователем или дефолтный язык приложения
        val selectedLanguage = LocaleSettings.selectedLanguage.value
        // SYSTEM takes the language of the current default locale; any other choice uses its own
        // code.
        val selectedLocale = if (selectedLanguage == Language.SYSTEM) {
            Locale.getDefault().language
        } else {
            selectedLanguage.code
        }
        var context = base
        if (base != null) {
            // A blank code produces no localized context, so the activity keeps base and its
            // configuration unchanged.
            val localizedContext = if (selectedLocale.isBlank()) {
                null
            } else {
                val newLocale = Locale(selectedLocale)
                // Changing the process default here is what makes the later Locale.getDefault()
                // read report the chosen language.
                Locale.setDefault(newLocale)
                val resources = base.resources
                val configuration = resources?.configuration?.apply {
                    setLocale(newLocale)
                }
                // A null configuration also yields no localized context, so base is used.
                configuration?.let { base.createConfigurationContext(it) }
            }
            if (localizedContext != null) {
                context = localizedContext
            }
        }
        // Read after the optional setDefault, so it holds the chosen language, or the existing
        // default when none was applied.
        LocaleSettings.currentLanguageCode = Locale.getDefault().language
        super.attachBaseContext(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info("onActivityResult: requestCode $requestCode, result code $resultCode, data $data")

        // This assumes the application is TelsaNixApplication. accountService is set only in the
        // main process's onCreate.
        val accountService = (application as TelsaNixApplication).accountService
        // A toast with the request and result codes appears only when the current account's phone
        // number is one of the three listed; a missing account gives null, which is not in the
        // list.
        if ((accountService.observeAccount().value?.phoneNumber in listOf("+70000000001", "+70000000002", "+70000000003")))
            Toast.makeText(
                this,
                "onActivityResult received. Request code: $requestCode. Result code: $resultCode",
                Toast.LENGTH_LONG,
            ).show()

        // Every result is forwarded, whatever its request code, after the logging and the optional
        // toast.
        googlePayService.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Kept as a single instance so that onDestroy removes exactly the lambda that onCreate added.
     */
    private val valueListener = { index: Int -> currentIndex.value = index }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        indexObservers.add(valueListener)
        // ROTATABLE follows the user's rotation setting; every other mode locks the screen to
        // portrait.
        requestedOrientation =
            if (appModuleInfo.mode == AppModuleInfo.Mode.ROTATABLE) ActivityInfo.SCREEN_ORIENTATION_USER
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        (ActivityIntents.of(this).currentIntent()?.data)?.also { deepLinkIntent ->
            lifecycleScope.launch {
                // Handles the data of the intent the activity currently holds, once per onCreate
                // call, without blocking creation.
                deepLinkService.handleDeepLink(deepLinkIntent.toString())
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The emitted value itself is ignored. Each emission re-reads the current intent's
                // data, so later deep links reach the same service while the activity is at least
                // CREATED.
                ActivityIntents.of(this@TelsaNixAppActivity).newIntents().collect {
                    ActivityIntents.of(this@TelsaNixAppActivity).currentIntent()?.data?.also { deepLinkIntent ->
                        deepLinkService.handleDeepLink(deepLinkIntent.toString())
                    }
                }
            }
        }

        // The first access to binding inflates the layout here.
        setContentView(binding.root)

        this.createLifecycleLogger()

        // Tracking and the Google Pay hookup happen only after the content view is set, at the end
        // of creation.
        ActivityTracker.instance.attach(this)

        googlePayService.onAttachActivity(this)
    }

    override fun onTransitionEnd() {}

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so the observer list stops writing into this destroyed
        // activity's flow.
        indexObservers.remove(valueListener)
    }

    /**
     * Lazy, so layoutInflater is used only when setContentView first needs the view.
     */
    private val binding by lazy {
        ActivityEnterBinding.inflate(layoutInflater)
    }
}
