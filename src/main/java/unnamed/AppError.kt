package unnamed

import com.calrarex.webapi.main.exceptions.RequestException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException

/**
 * Why a call to the firm's server failed, as the screens tell it apart.
 */
sealed class AppError : ErrorCause {
    object Unauthorized : AppError()
    object AccountInactive : AppError()
    data class BadRequest(val errorCode: Int, val message: String) : AppError()
    object Server : AppError()
    object Network : AppError()
    object Cancelled : AppError()
    object Unexpected : AppError()
    object Unknown : AppError()
    object Other : AppError()
}

/**
 * Failures that come from the app's own checks rather than from the server.
 */
sealed class CommonError : ErrorCause {
    object NotFound : CommonError()
    object NotAvailable : CommonError()
    object RequestRejected : CommonError()
    object Unknown : CommonError()
}

fun Exception.toFailure(): Result<Nothing> = Result(Result.Failure(mapToError()))
fun ErrorCause.toFailure(): Result<Nothing> = Result(Result.Failure(this))

fun Exception.mapToError(): AppError =
    when (this) {
        is SerializationException -> AppError.Unknown
        is RequestException ->
            when (statusCode) {
                // A 400 keeps the server's error code and message; a missing message becomes an
                // empty string.
                400 -> AppError.BadRequest(errorCode, message ?: "")
                401 -> AppError.Unauthorized
                500 -> AppError.Server
                else -> AppError.Unknown
            }
        is CancellationException -> AppError.Cancelled
        is IOException -> AppError.Network
        else -> AppError.Other
    }

/**
 * The text the start screen's error block shows for this failure; a bad request shows the
 * server's own message when it sent one.
 */
fun ErrorCause.toErrorMessage(): String =
    when (this) {
        is AppError.BadRequest -> message.ifEmpty { "Некорректный запрос (код $errorCode)" }
        is ApiError -> message
        AppError.Unauthorized -> "Требуется авторизация"
        AppError.AccountInactive -> "Аккаунт неактивен"
        AppError.Server -> "Ошибка сервера. Попробуйте позже"
        AppError.Network -> "Нет соединения с сервером. Проверьте подключение к интернету"
        AppError.Cancelled -> "Запрос отменён"
        CommonError.NotFound -> "Не найдено"
        CommonError.NotAvailable -> "Недоступно"
        CommonError.RequestRejected -> "Запрос отклонён"
        else -> "Неизвестная ошибка"
    }
