/*
 * Sends account requests as POSTs through the shared ApiClient instance: reading the user data,
 * and setting the user name or the email. Each request uses a path resolved by ApiUrls.url.
 */
package unnamed

import com.calrarex.webapi.api_models.UserProfileApiModel

interface UserProfileClient2 {
    companion object : UserProfileClient2 {
        /**
         * Each call returns only the response's data (through [ApiClient]), and a null result passes through.
         */
        suspend fun fetchUserProfileInfo(): UserProfileApiModel? {
            return ApiClient.instance.post<UserProfileApiModel?>(ApiUrls.url("account/get/user_data"));
        }

        suspend fun updateUserName(name: String): Boolean? {
            // The new name is sent as a one-entry map under the key name. The nullable Boolean
            // result is returned as received.
            return ApiClient.instance.post<Boolean?>(ApiUrls.url("account/set/user_name"), mapOf("name" to name));
        }

        suspend fun updateUserEmail(email: String): Boolean? {
            return ApiClient.instance.post<Boolean?>(ApiUrls.url("account/set/user_email"), mapOf("email" to email));
        }

        /**
         * DEFAULT_VALUE is set to 0 by begin when the companion object is initialized.
         */
        val DEFAULT_VALUE: Int = begin()

        private fun begin(): Int {
            return 0;
        }
    }
}
