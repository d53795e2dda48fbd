/*
 * Builds a HelpListInteractor from the three services, then sets its selected category to
 * recipient before starting it.
 */
package unnamed

class RecipientViewModel(
    helpService: ItemsSource,
    accountService: AccountService,
    firmsService: FirmsService,
    recipient: HelpCategory,
) : InteractorViewModel<HelpListInteractor>(HelpListInteractor(helpService, accountService, firmsService)) {
    init {
        interactor.selectedCategory = recipient
        interactor.start()
    }
}
