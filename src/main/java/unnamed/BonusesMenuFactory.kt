/*
 * Declares a ViewModelFactory typed to ViewModelHolder that adds no members.
 */
package unnamed

class BonusesMenuFactory() : ViewModelFactory<ViewModelHolder>()
