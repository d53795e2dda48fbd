package unnamed

class AccountIdProvider(private val accountService: AccountService) : () -> Any {
    override fun invoke(): Any {
        // The id is read from accountService on each call, and nothing is cached.
        return IndexUtils.accountId(accountService)
    }
}
