package unnamed

object LazyDefaults {
    /**
     * The slot starts with no callback because NullInitializer returns null.
     */
    val defaults: LocalSlot<((LayoutEntry) -> Unit)?> = LocalSlots.create(NullInitializer)
}
