package unnamed

import android.app.Application

/**
 * What the application needs to activate Yandex metrics: which app it is (the metrics key
 * depends on its id) and the application to activate them for.
 */
class YandexMetricaInitializer(
    val appModuleInfo: AppModuleInfo,
    val application: Application,
)
