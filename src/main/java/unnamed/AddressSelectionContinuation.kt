/*
 * Updates the main view model's location from the map, passing null.
 */
package unnamed

suspend fun MainViewModel.updateAddressForSelectFromMap() {
    updateLocationFromMap(null)
}
