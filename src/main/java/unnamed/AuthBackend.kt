package unnamed

/**
 * Session calls of the selected firm's server that stand apart from the account itself.
 */
object AuthBackend {
    object Functions {
        /**
         * Ends the current session on the server.
         */
        suspend fun logout(appModuleInfo: AppModuleInfo) {
            ApiClient.instance.post<Boolean>(
                ApiUrls.url("account/logout"),
                mapOf("package_name" to appModuleInfo.packageName),
            )
        }
    }
}
