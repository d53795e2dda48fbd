/*
 * Builds a new ServiceImpl on each get from its three providers.
 */
package unnamed

import android.content.Context

class ServiceFactory(
  private val contextProvider: Provider<Context>,
  private val settingsProvider: Provider<Settings>,
  private val clientProvider: Provider<Client>
) : Provider<ServiceImpl> {
  /**
   * The context provider must actually be a ContextProvider, or the cast throws.
   */
  override fun get(): ServiceImpl = ServiceImpl(
      (contextProvider as ContextProvider).context(), settingsProvider.get(), clientProvider.get())
}
