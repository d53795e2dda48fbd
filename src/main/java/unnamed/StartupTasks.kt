package unnamed

/**
 * The app's start-up hooks: the application calls launchOnCreate once, from onCreate in the main
 * process, and every activity calls launchOnAttach before its base context is attached. Nothing
 * else runs in them, so each only logs that start has reached it.
 */
class StartupTasks private constructor() {

    fun launchOnCreate(first: Float, second: Float) {
        Logger.info("StartupTasks: launchOnCreate($first, $second)")
    }

    fun launchOnAttach() {
        Logger.info("StartupTasks: launchOnAttach")
    }

    companion object {
        val instance = StartupTasks()
    }
}
