package unnamed

/**
 * Глобальный реестр назначенного провайдера.
 */
object ProviderRegistry {
    /**
     * Текущий провайдер, по умолчанию [ProviderSource.Default].
     */
    var defaultProvider: ProviderSource = ProviderSource.Default
}
