/*
 * Sets up the shared services for the app, but only in the main process, detected by the process
 * name matching the package name. There it registers itself as the notification host and builds
 * one AppComponent, which it installs in every component holder and in Injector. It then
 * configures strict mode, map providers, the account service, startup tasks and analytics. In any
 * other process, onCreate does nothing beyond the framework call, so both lateinit fields stay
 * unset.
 */
package telsanix.all

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Process
import androidx.appcompat.app.AppCompatDelegate
import com.calrarex.universalmaps.core.UniversalMapsSDK
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import unnamed.AccountService
import unnamed.AppComponent
import unnamed.AppEnvironment
import unnamed.AppModuleInfo
import unnamed.AuthComponentHolder
import unnamed.ChatComponentHolder
import unnamed.DefaultMapProvider
import unnamed.DefaultStrategy
import unnamed.HistoryComponentHolder
import unnamed.Injector
import unnamed.MapComponentHolder
import unnamed.MapProvider
import unnamed.MapboxMapProvider
import unnamed.NotificationCenter
import unnamed.OrdersComponentHolder
import unnamed.PaymentsComponentHolder
import unnamed.ProfileComponentHolder
import unnamed.ServiceDefaults
import unnamed.SettingsComponentHolder
import unnamed.StartupTasks
import unnamed.TariffsComponentHolder
import unnamed.ThreadPolicyConfig
import unnamed.YandexMetricaInitializer
import unnamed.initStrictMode
import java.lang.ref.WeakReference

/**
 * Определяет базовые сервисы и логику для всех мод-приложений
 */
open class TelsaNixApplication: Application(), NotificationCenter.Host {

    /**
     * Assigned only in the main-process onCreate; TelsaNixAppActivity reads it when an activity
     * result arrives.
     */
    lateinit var accountService: AccountService

    final override fun appContext(): Context = applicationContext

    final override fun appName(): String = resources.getString(R.string.app_name)

    final override fun onNotificationShown() {}

    final override fun onNotificationOpened() {}

    /**
     * Decodes the logo resource on every call, so each notification gets its own bitmap.
     */
    final override fun notificationIcon(): Bitmap {
        return BitmapFactory.decodeResource(
            resources,
            R.drawable.logo_new,
        )
    }

    @SuppressLint("HardwareIds")
    final override fun onCreate() {
        super.onCreate()
        // Finds this process's entry by pid; a null process list or no match gives a null name,
        // which skips all setup below.
        val processName = (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
            .runningAppProcesses
            ?.firstOrNull { it?.pid == Process.myPid() }
            ?.processName
        if (processName == packageName) {

            NotificationCenter.HostHolder.host = WeakReference(this)

            val appModuleInfo = AppModuleInfo(packageName)
            AppEnvironment.appModuleInfo = appModuleInfo
            // One instance is shared by every holder below and by Injector, so all features
            // resolve services from the same graph.
            val appComponent = AppComponent(this, appModuleInfo)
            OrdersComponentHolder.component = appComponent
            TariffsComponentHolder.component = appComponent
            AuthComponentHolder.component = appComponent
            ProfileComponentHolder.component = appComponent
            ChatComponentHolder.component = appComponent
            PaymentsComponentHolder.component = appComponent
            MapComponentHolder.component = appComponent
            HistoryComponentHolder.component = appComponent
            SettingsComponentHolder.component = appComponent
            Injector.appComponent = appComponent

            ServiceDefaults.Config.strategy = DefaultStrategy.instance
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

            // Keeps a thread policy that is already set, otherwise derives one from the defaults,
            // and then stores it back.
            initStrictMode {
                val policy = threadPolicy ?: ThreadPolicyConfig.from(defaults)
                ThreadPolicyRules(policy)
                threadPolicy = policy
            }

            // Проверяем есть ли карта в карт-сервис провайдерах и регистрируем если нет
            val mapProviders = arrayOf<MapProvider>(
                DefaultMapProvider(this),
                MapboxMapProvider(this, getString(R.string.mapbox_access_token)),
            )
            UniversalMapsSDK.application = this@TelsaNixApplication
            // A provider is added only if no registered provider has its id, so running this again
            // never duplicates an entry.
            for (provider in mapProviders) {
                if (UniversalMapsSDK.providers.none { it.id == provider.id }) {
                    UniversalMapsSDK.providers.add(provider)
                }
            }

            // Init service locator
            val component = Injector.component()
            // Resolved through Injector only after the component assignment above; this order is
            // required.
            accountService = component.accountServiceProvider.get()

            yandexMetricaInitializer = YandexMetricaInitializer(component.appModuleInfo, component.application)

            StartupTasks.instance.launchOnCreate(16f, 1.5f)

            lateinit var key: String
            // Only the ids "isq" and "allmy" get a key. Every other id gets an empty key, and the
            // check below then skips analytics activation entirely.
            when (yandexMetricaInitializer.appModuleInfo.id) {
                "isq" -> {
                    key = "YANDEX_METRICA_API_KEY_ISQ"
                }
                "allmy" -> {
                    key = "YANDEX_METRICA_API_KEY_ALLMY"
                }
                else ->
                    key = ""
            }

            if (key.isNotEmpty()) {
                val configBuilder = YandexMetricaConfig.newConfigBuilder(key).build()
                YandexMetrica.activate(
                    yandexMetricaInitializer.application,
                    configBuilder,
                )
                // Activity auto-tracking is turned on only after activation, using the same
                // application.
                YandexMetrica.enableActivityAutoTracking(yandexMetricaInitializer.application)

            }

        }
    }

    /**
     * Set only in the main-process onCreate; its appModuleInfo id chooses the analytics key.
     */
    lateinit var yandexMetricaInitializer: YandexMetricaInitializer

}
