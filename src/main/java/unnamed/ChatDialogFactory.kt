/*
 * Builds a DialogViewModel for a dialog id, sharing one repository and looking up the account id
 * anew per call.
 */
package unnamed

class ChatDialogFactory(private val repository: ChatRepository, private val accountService: AccountService) : (String) -> DialogViewModel {
    override fun invoke(id: String): DialogViewModel {
        return DialogViewModel(id, repository, IndexUtils.accountId(accountService))
    }
}
