/*
 * Supplies the current member through IndexUtils.accountId on every call.
 */
package unnamed

class AccountIdProvider(private val accountService: AccountService) : () -> ChatMember {
    override fun invoke(): ChatMember {
        return IndexUtils.accountId(accountService)
    }
}
