/*
 * Keeps a binary min-heap of int priorities and hands out stable ids for the entries.
 * heapPositions serves two roles: for a free id it holds the next free id, and for a used id it
 * holds that entry's heap index. swap keeps nodeIds and heapPositions in step with each other.
 */
package unnamed

private class HandleHeap {

    private var priorities = IntArray(16)
    private var nodeIds = IntArray(16)
    /**
     * Each slot points to the next one (0→1, 1→2 and so on), so the free list starts as the ids 0,
     * 1, 2 in order.
     */
    private var heapPositions = IntArray(16) { it + 1 }
    private var freeHead = 0

    private var size = 0

    fun insert(priority: Int): Int {
        // Doubles the priority and id arrays when the heap is full, e.g. the 17th insert grows
        // both from 16 to 32.
        if (size + 1 > priorities.size) {
            val newCapacity = priorities.size * 2
            priorities = priorities.copyOf(newCapacity)
            nodeIds = nodeIds.copyOf(newCapacity)
        }

        val heapPos = size
        size++

        if (freeHead >= heapPositions.size) {
            val newCapacity = heapPositions.size * 2
            val newHeapPositions = IntArray(newCapacity) { it + 1 }
            heapPositions = heapPositions.copyInto(newHeapPositions)
        }

        val id = freeHead
        freeHead = heapPositions[id]

        priorities[heapPos] = priority
        nodeIds[heapPos] = id
        heapPositions[id] = heapPos

        siftUp(heapPos)
        return id
    }

    private fun siftUp(startHeapPos: Int) {
        var current = startHeapPos
        val priority = priorities[current]
        while (current > 0) {
            // Computes the parent as (i+1)/2−1, e.g. 4→1 and 2→0, which equals (i−1)/2.
            val parent = (current + 1).ushr(1) - 1
            // Stops when the parent's priority is less than or equal, so an entry never swaps with
            // an equal priority.
            if (priorities[parent] <= priority) break
            swap(parent, current)
            current = parent
        }
    }

    private fun swap(hIndex1: Int, hIndex2: Int) {
        priorities[hIndex1] = priorities[hIndex2].also { priorities[hIndex2] = priorities[hIndex1] }
        nodeIds[hIndex1] = nodeIds[hIndex2].also { nodeIds[hIndex2] = nodeIds[hIndex1] }
        heapPositions[nodeIds[hIndex1]] = hIndex1
        heapPositions[nodeIds[hIndex2]] = hIndex2
    }
}
