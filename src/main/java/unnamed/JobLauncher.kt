package unnamed

import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Вспомогательный класс для запуска и остановки [corutines job][Job].
 *
 * При запоминании объекта запускается новая [Job],
 * при этом если найдена старая [Job] вызывается метод [Job.cancel].
 *
 * @property [parentCoroutineContext] контекст в котором происходит запуск корутин.
 * @property [task] код, переданный в [CoroutineScope.launch].
 */
class JobLauncher(
    parentCoroutineContext: CoroutineContext,
    private val task: suspend CoroutineScope.() -> Unit,
) : RememberObserver {

    /**
     * Work launched here is a child of any Job in the parent context, so cancelling that parent
     * also stops task.
     */
    private val scope = CoroutineScope(parentCoroutineContext)

    /**
     * At most one launched job is tracked; it is null before the first remember and after forget
     * or abandon.
     */
    private var job: Job? = null

    /**
     * Метод запускающий новую [Job]. Если был запущен предыдущий job,
     * то вызовется [Job.cancel].
     */
    override fun onRemembered() {
        // A job left from an earlier remember is cancelled first, so only the latest launch stays
        // tracked.
        job?.cancel("Old job was still running!")
        job = scope.launch(block = task)
    }

    /**
     * Завершает [job] при помощи метода [Job.cancel].
     * При этом [job] будет установлено значение null.
     */
    override fun onForgotten() {
        // Forget and abandon end the work the same way, and a later remember starts a fresh job.
        job?.cancel()
        job = null
    }

    /**
     * Завершает [job] при помощи метода [Job.cancel].
     * При этом [job] будет установлено значение null.
     */
    override fun onAbandoned() {
        job?.cancel()
        job = null
    }

}
