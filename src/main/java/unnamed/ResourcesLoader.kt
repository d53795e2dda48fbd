/*
 * Reads two JSON raw resources once, at construction, and serves the parsed localization bundle
 * and language list from memory. Any read or parse failure is reported to the crash reporter,
 * logged and rethrown, so construction fails instead of yielding empty data.
 */
package unnamed

import android.app.Application
import com.calrarex.appconfig.core.ProjectResources
import com.calrarex.appconfig.core.localization.Language
import java.nio.charset.Charset
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import telsanix.all.R

/**
 * Класс для получения языковых ресурсов
 */
class ResourcesLoader(
    application: Application,
) : LanguageResources {

    /**
     * Decoded with the platform default charset, so the raw file must be in that encoding.
     */
    private val resources: ProjectResources = try {
        application.resources
            .openRawResource(R.raw.localization_minified)
            .use { stream -> stream.readBytes().toString(Charset.defaultCharset()) }
            .let { Json.decodeFromString<ProjectResources>(it) }
    } catch (e: Exception) {
        CrashReporter.Holder.reporter.report(e)
        DebugLogger.log(e.toString())
        throw e
    }

    /**
     * Ignores code and country, so every call returns the same bundle.
     */
    override fun loadResources(code: String, country: String): ProjectResources {
        return resources
    }

    override val languages = try {
        application.resources
            .openRawResource(R.raw.available_languages)
            .use { it.readBytes() }
            .toString(Charset.defaultCharset())
            .let { Json.decodeFromString<List<Language>>(it) }
    } catch (e: Exception) {
        CrashReporter.Holder.reporter.report(e)
        DebugLogger.log(e.toString())
        throw e
    }
}
