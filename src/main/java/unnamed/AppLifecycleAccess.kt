package unnamed

import com.calrarex.coremobile.applifecycle.AppLifecycleOwnerImpl
import kotlinx.coroutines.flow.StateFlow

/**
 * Интерфейс получения доступа к состояниям жизненного цикла приложения.
 */
interface AppLifecycleAccess {

    fun getStateFlow(): StateFlow<AppLifecycleEvent>

    /**
     * Стандартная реализация интерфейса.
     */
    object AppLifecycleImpl : AppLifecycleAccess {
        /**
         * Владелец состояния жизненного цикла приложения.
         */
        private val owner = AppLifecycleOwnerImpl

        override fun getStateFlow() = owner.getStateFlow()

        /**
         * Текущее состояние приложения.
         */
        val lifecycleState: StateFlow<AppLifecycleEvent>
            get() = owner.getStateFlow()

        /**
         * Признак нахождения приложения в зоне видимости пользователя.
         */
        val isForeground: Boolean
            get() = owner.getStateFlow().value >= AppLifecycleEvent.WillEnterForeground
    }

    companion object {
        /**
         * Контейнер для получения доступа в тестах до состояний жизненного цикла приложения.
         */
        @JvmField
        val holder: AppLifecycleImpl = AppLifecycleImpl
    }
}
