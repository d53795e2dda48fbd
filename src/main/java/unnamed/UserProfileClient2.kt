package unnamed

import com.calrarex.webapi.api_models.UserProfileApiModel

interface UserProfileClient2 {
    companion object : UserProfileClient2 {
        /**
         * Each call returns only the response's data, and a null result passes through.
         */
        suspend fun fetchUserProfileInfo(): UserProfileApiModel? {
            return UserProfileClient.fetchUserProfileInfo().data;
        }

        suspend fun updateUserName(name: String): Boolean? {
            return UserProfileClient.updateUserName(name).data;
        }

        suspend fun updateUserEmail(email: String): Boolean? {
            return UserProfileClient.updateUserEmail(email).data;
        }

        /**
         * This is always 0.
         */
        val DEFAULT_VALUE: Int = begin()

        private fun begin(): Int {
            return 0;
        }
    }
}
