/*
 * Checks that the stored account has a phone number containing a digit, then keeps trying to
 * configure the API client until an attempt gives a definite result. Failures are sorted by
 * exception type and HTTP status. Some failures end the attempt at once. A 401 leads to one
 * account update, and I/O errors, 404 and 500 lead to one firm availability check, after which
 * configuration is tried again. Unauthorized outcomes reset the firm repository.
 */
package unnamed

import com.calrarex.webapi.main.exceptions.IncorrectAddressException
import com.calrarex.webapi.main.exceptions.RequestException
import java.io.IOException

class InitializerImpl(
    private val accountService: AccountService,
    private val appModuleInfo: AppModuleInfo,
    private val firmsService: FirmRepository,
    @Suppress("unused")
    private val firebaseManager: FirebaseTokenUploader,
) : Initializer {

    override suspend fun initialize(): Result<Boolean>? {
        return Session().initialize()
    }

    /**
     * A new Session is made for each initialize() call, so both once-per-session flags start false
     * every time.
     */
    inner class Session {

        var accountUpdated = false
        var firmRefreshed = false

        suspend fun initialize(): Result<Boolean>? {
            val storedPhone: String? = accountService.observeAccount().value?.phoneNumber
            // A null, empty or digit-free phone (for example "+") counts as logged out before any
            // network call is made.
            if (!storedPhone.orEmpty().any { "0123456789".contains(it) }) {
                return AppError.Unauthorized.toSuccess()
            }
            // start() yields null when it should be retried
            var result: Result<Boolean>? = null
            // A null from start() means a recovery step asked for configuration to be attempted
            // again.
            while (result == null) {
                result = start()
            }
            return result
        }

        suspend fun start(): Result<Boolean>? {
            return try {
                ApiClient.instance.configure(appModuleInfo)
                Result(true)
            } catch (error: Exception) {
                error.printStackTrace()
                when (error) {
                    is IncorrectAddressException -> {
                        // A bad address is reported and turned into Unauthorized, which also
                        // resets the firm repository.
                        unauthorized(error).toSuccess()
                    }

                    is IOException -> {
                        refreshFirm(error.mapToError())
                    }

                    is RequestException -> when (error.statusCode) {
                        // A 400 is reported and returned as a failure with no retry.
                        400 -> {
                            ErrorReporter.instance.report(error)
                            error.toFailure()
                        }

                        401 -> updateAccount()
                        404, 500 -> refreshFirm(error.mapToError())
                        else -> error.toFailure()
                    }

                    else -> {
                        error.toFailure()
                    }
                }
            }
        }

        suspend fun updateAccount(): Result<Boolean>? {
            // A second 401 in the same session stops the retries and becomes Unauthorized.
            if (accountUpdated) {
                return unauthorized(null).toSuccess()
            }

            val response = accountService.updateAccount()

            val flag = response.value
            return if (flag != null) {
                val result: Result<Boolean>?
                if (flag) {
                    // The flag is set only on a successful update, so a repeated 401 after it ends
                    // the session.
                    accountUpdated = true
                    result = null
                } else {
                    result = AppError.AccountInactive.toSuccess()
                }
                result
            } else {
                val error = response.error
                return if (error != null) {
                    when (error) {
                        AccountService.Error.LoginFailed -> {
                            unauthorized(null).toSuccess()
                        }

                        else -> error.toSuccess()
                    }
                } else {
                    // With neither value nor error, it retries without setting the flag, so this
                    // path can repeat.
                    null
                }

            }
        }

        suspend fun refreshFirm(error: AppError): Result<Boolean>? {
            if (firmRefreshed) {
                // On a second failure, the error mapped from the triggering exception is returned
                // instead of checking again.
                return error.toSuccess()
            }
            val flag = firmsService.isAvailable()
            return when {
                flag.value != null -> {
                    // The flag is set whether or not the firm is available.
                    firmRefreshed = true

                    if (flag.value!!) {
                        null
                    } else {
                        unauthorized(null).toSuccess()
                    }
                }
                flag.error != null -> {
                    flag.error!!.toSuccess()
                }
                else -> {
                    null
                }
            }
        }

        suspend fun unauthorized(e: Exception?): AppError.Unauthorized {
            // An exception is reported only when one is passed in, but the firm reset happens on
            // every call.
            e?.let(ErrorReporter.instance::report)
            firmsService.reset()
            return AppError.Unauthorized
        }
    }
}
