package unnamed

/**
 * Each feature reaches the app's services through its holder; the application puts its one
 * [AppComponent] into all of them at start.
 */
object OrdersComponentHolder {
    lateinit var component: AppComponent
}

object TariffsComponentHolder {
    lateinit var component: AppComponent
}

object AuthComponentHolder {
    lateinit var component: AppComponent
}

object ProfileComponentHolder {
    lateinit var component: AppComponent
}

object ChatComponentHolder {
    lateinit var component: AppComponent
}

object PaymentsComponentHolder {
    lateinit var component: AppComponent
}

object MapComponentHolder {
    lateinit var component: AppComponent
}

object HistoryComponentHolder {
    lateinit var component: AppComponent
}

object SettingsComponentHolder {
    lateinit var component: AppComponent
}
