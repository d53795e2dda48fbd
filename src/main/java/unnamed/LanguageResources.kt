/*
 * Lists the available languages and loads ProjectResources for a platform and language pair; the
 * load may return null.
 */
package unnamed

import com.calrarex.appconfig.core.ProjectResources
import com.calrarex.appconfig.core.localization.Language

interface LanguageResources {

    fun getLanguages(): List<Language>

    fun loadResources(platform: String, language: String): ProjectResources?
}
