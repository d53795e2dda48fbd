/*
 * Chooses the delay scheduler once, on first access: the main dispatcher's own when the
 * kotlinx.coroutines.main.delay property is true and the dispatcher supports delays, otherwise the
 * default.
 */
package unnamed

public object MainDispatcherHolder {
  @JvmField
  public val delay: DelayScheduler

  init {
    if (AppUtils.getBooleanProperty("kotlinx.coroutines.main.delay", false)) {
      val mainDispatcher: MainDispatcher = MainDispatcherProvider.dispatcher
      mainDispatcher.ensureInitialized()
      delay = if (mainDispatcher is DelayScheduler) mainDispatcher as DelayScheduler else DefaultDelayHolder.instance
    } else {
      delay = DefaultDelayHolder.instance
    }
  }
}
