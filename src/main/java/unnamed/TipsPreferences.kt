package unnamed

/**
 * The preferences file of the tips the app shows once (`<packageName>_tips`): a tip's key is set
 * once the user has seen it, e.g. "curOrder" for the current order's increased cost tip.
 */
object TipsPreferences {
    val store: PreferenceStore by lazy {
        val context = AppContext.context!!
        PreferenceStore(context.getSharedPreferences(context.packageName + "_tips", android.content.Context.MODE_PRIVATE))
    }
}
