package unnamed

suspend fun authorizeViaDeepLink(vm: AuthorizationViewModel) {
    val event =
        vm.f.a(unnamed.Authorize::class) as unnamed.Authorize? ?: return
    vm.f.b(event)

    val result = vm.g.W0(event.b, event.a)
    // Success and error are checked separately, so one result can emit both states.
    if (result.d() != null) {
        vm.h.b(AuthorizationViewModel.c.b.a)
    }

    val error = result.b()
    if (error != null) {
        // o80.f.a gets its own localized message; every other error goes through kx3.o.
        val message = if (error == o80.f.a) {
            rw3.r().c("unableToAuthorizeViaMessenger")
        } else {
            kx3.o(error)
        }

        vm.h.b(AuthorizationViewModel.c.a(message))
    }
}
