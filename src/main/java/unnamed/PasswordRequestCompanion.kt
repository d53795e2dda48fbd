/*
 * Thin suspend wrappers that pass locale, country, destination city and phone to
 * PasswordRequestApi and return only the data part of its response.
 */
package unnamed

import com.calrarex.webapi.api_models.PassRequestKeyMessageApiModel

/**
 * Запросы на получение пароля звонком или по SMS
 */
object PasswordRequestCompanion {
    /**
     * Always passes is_send = true, so callers have no way to request without sending.
     */
    suspend fun requestCallPass(
        currentLocale: String,
        currentCountry: String,
        destinationCityId: String,
        phone: String,
    ): PassRequestKeyMessageApiModel = PasswordRequestApi.requestCallPass(
        currentLocale = currentLocale,
        currentCountry = currentCountry,
        phone = phone,
        is_send = true,
        destinationCityId = destinationCityId,
    ).data

    /**
     * Works like requestCallPass but sets is_send_sms instead.
     */
    suspend fun requestSmsPass(
        currentLocale: String,
        currentCountry: String,
        destinationCityId: String,
        phone: String,
    ): PassRequestKeyMessageApiModel = PasswordRequestApi.requestSmsPass(
        currentLocale = currentLocale,
        currentCountry = currentCountry,
        destinationCityId = destinationCityId,
        phone = phone,
        is_send_sms = true,
    ).data
}
