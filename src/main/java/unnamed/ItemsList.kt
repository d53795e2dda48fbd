/*
 * Builds one tc1 for each value iterated from al2.z(0, vector.b()), pairing the two constructor
 * floats with vector.a of that value, and returns them by position through get.
 */
package unnamed

class ItemsList : ob {
    val items: ArrayList<tc1>

    constructor(vector: nb, first: Float, second: Float) {
        val range = al2.z(
            0, vector.b()
        )
        this.items = ArrayList<tc1>(
            d70.F(
                range, 10
            )
        )
        val iterator = range.iterator()
        while ((iterator as y32).c) {
            val next = iterator.a()
            this.items.add(
                tc1(
                    first, second, vector.a(next)
                )
            )
        }
    }

    public override operator fun get(index: Int): mc1 {
        // ArrayList.get throws IndexOutOfBoundsException for an index outside the built list.
        return this.items.get(index)
    }
}
