/*
 * Suspends to fetch help list items from the interactor's help service.
 */
package unnamed

suspend fun HelpListInteractor.HelpListItemsCoroutine() = helpService.fetchItems()
