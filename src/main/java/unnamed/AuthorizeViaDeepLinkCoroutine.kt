/*
 * Signs in with the token and phone of a pending Authorize deep-link event, then sends Authorized
 * on success or an Info message on error. With no pending event it returns at once.
 */
package unnamed

suspend fun authorizeViaDeepLink(vm: AuthorizationViewModel) {
    val event =
        vm.deepLinkService.getService(MainEvent.Authorize::class) ?: return
    vm.deepLinkService.register(event)

    val result = vm.accountService.signInWithToken(event.token, event.phone)
    // Value and error are checked separately, so a result carrying both sends both events.
    if (result.value != null) {
        vm.send(AuthorizationViewModel.Event.Authorized)
    }

    val error = result.error
    if (error != null) {
        // A refused token gets its own localized message; every other error its usual one.
        val message = if (error == AccountService.Error.LoginFailed) {
            ResourcesContainer.getLocalizer("authorization").getString("unableToAuthorizeViaMessenger")
        } else {
            error.toErrorMessage()
        }

        vm.send(AuthorizationViewModel.Event.Info(message))
    }
}
