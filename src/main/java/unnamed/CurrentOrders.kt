package unnamed

/** The current orders as the main screen shows them. */
object CurrentOrders {
    /** The action on the current order in progress; NONE when there is none. */
    enum class Progress {
        CANCELLING_ORDER,
        SEARCHING_NEW_DRIVER,
        ENABLING_TAXIMETER,
        BONUSES_CHANGING,
        ADD_PRICE_CHANGING,
        SETTING_TAXIMETER_FROM_HYBRID,
        NONE,
    }
}
