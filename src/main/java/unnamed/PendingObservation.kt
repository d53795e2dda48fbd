package unnamed

/**
 * One observation: the items waiting to be delivered and the callback that takes each.
 */
interface PendingObservation {
    val items: MutableList<Any?>

    fun onChanged(item: Any?)
}
