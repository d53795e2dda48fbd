package unnamed

import android.os.LocaleList
import java.util.Locale

/**
 * API 24 and newer: the whole default locale list.
 */
class CompatApi24 : SdkCompatImpl {
    override fun getLocales(): List<Locale> {
        val list = LocaleList.getDefault()
        return List(list.size()) { list[it] }
    }
}
