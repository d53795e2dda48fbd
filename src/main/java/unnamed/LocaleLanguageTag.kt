/*
 * Supplies a Locale's BCP 47 language tag, such as en-US, as its label.
 */
package unnamed

import java.util.Locale

public class LocaleLanguageTag(public val locale: Locale) : StringProvider {

    override fun getLabel(): String = locale.toLanguageTag()
}
