package unnamed

import kotlin.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Uploads the Firebase token whenever the account state or the token changes.
 */
class FirebaseTokenUploaderImpl(
    private val provider: StringProvider2,
    private val accountService: AccountService
) : NetworkCancellableService(), FirebaseTokenUploader {

    private var cachedToken: String? = null
    private var uploadJob: Job? = null
    private var pendingUpload = false
    init {
        // Collect account state changes
        accountService.observeAccount().onEach {
            startUploading()
        }.launchIn(scope)

        // Collect token changes
        this.provider.stringFlow().onEach {
            cachedToken = it
            startUploading()
        }.launchIn(scope)
    }

    override suspend fun onNetworkStateChanged(connected: Boolean) {
        if (connected && pendingUpload) {
            // Network restored, retry upload
            startUploading()
        }
    }

    fun startUploading() {
        val state = accountService.observeAccount().value
        // Without a session nothing is uploaded and pendingUpload stays unchanged, so a network
        // change alone will not retry.
        if (state == null) return

        // Only the latest upload runs; a new trigger cancels the retry loop of the previous one.
        uploadJob?.cancel()
        pendingUpload = false
        uploadJob = scope.launch {
            performUpload()
        }
    }

    private suspend fun performUpload() {
        // Offline uploads are deferred; onNetworkStateChanged resumes them once connected.
        if (!isNetworkAvailable()) {
            pendingUpload = true
            return
        }

        // Use the cached token, or load one when it is blank, until a token is obtained
        var token: String?
        do {
            token = runCatching {
                val cached = cachedToken ?: ""
                if (cached.isBlank()) provider.loadString() else cached
            }.getOrNull()
            // A failed load waits a second, like a failed upload; the delay is where cancellation stops it.
            if (token == null) delay(1000L)
        } while (token == null)

        // A false return still counts as success; only thrown exceptions cause retries.
        var result = uploadToken(token)

        // Retry while the upload fails
        while (result.isFailure) {
            if (!isNetworkAvailable()) {
                pendingUpload = true
                return
            }

            // Retries once per second while online. The delay is where cancellation stops the
            // loop.
            delay(1000L)
            result = uploadToken(token)
        }

    }

    private suspend fun uploadToken(token: String): Result<Boolean> =
        try {
            Result.success(TokenUploadApi.Default.upload(token))
        } catch (e: Exception) {
            Result.failure(e)
        }
}
