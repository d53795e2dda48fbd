package unnamed

/**
 * The app's default preferences file (`<packageName>_preferences`): the selected firm, the signed-in
 * account and other values that must outlive a restart. [AppContext.context] must be set first.
 */
object AppPreferences {
    val storage: PreferenceStore by lazy {
        val context = AppContext.context!!
        PreferenceStore(context.getSharedPreferences(context.packageName + "_preferences", android.content.Context.MODE_PRIVATE))
    }
}
