package unnamed

import kotlinx.datetime.LocalDate

/** One day of the client's bonus history: the changes of the balance made that day, in the server's order. */
data class BonusesHistoryDay(val date: LocalDate, val entries: List<Entry>) {

    /** One change of the balance and what it was for. */
    data class Entry(val change: Double, val comment: String)
}
