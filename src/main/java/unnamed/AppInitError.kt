package unnamed

/** Why the app could not start up its order form; its text takes the pickup row's place. */
class AppInitError(val message: String)

/** The text shown for an app start-up error. */
fun getAppInitErrorText(error: AppInitError): String = error.message
