package unnamed

/** Holds the favourite addresses screens' [component], made from the app's component on first use. */
class AddressesComponentHolder {
    val component: AddressesComponent by lazy { AddressesComponent(Injector.component()) }
}
