package unnamed

class InsertTableWithChanges(
    val table: qi4,
    val anchor: c6,
    val changes: List<xm1<NodeApplier<*>, vi4, n04, q95>>
) : kb2(3), xm1<NodeApplier<*>, vi4, n04, q95> {
    override fun L(applier: NodeApplier<*>, slots: vi4, rememberManager: n04): q95 {
        // Apply the pending changes to the table before it is moved into the slots.
        val writer = table.m()
        try {
            for (i in 0 until changes.size) {
                changes[i].L(applier, writer, rememberManager)
            }
        } finally {
            // The writer is closed in finally even when a change throws; the table is inserted at
            // the anchor only after every change has succeeded.
            writer.f()
        }
        slots.e()
        slots.w(table, anchor.b(table))
        slots.k()
        return q95.a
    }
}
