package unnamed

/** The address typed in a [StateHolder2]'s address field; [Empty] when nothing is typed. */
sealed class AddressInput {
    object Empty : AddressInput()
}
