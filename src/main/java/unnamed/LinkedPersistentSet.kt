/*
 * Keeps an immutable, insertion-ordered set by storing each element in a persistent hash map with
 * a Neighbors record of its previous and next elements, while first and last anchor the chain.
 * Each add or remove returns a new set, and iteration walks the links from first.
 */
package unnamed

// AppUtilsKt.INSTANCE marks a missing neighbour at either end of the insertion chain.
public class LinkedPersistentSet<E : Any?>(
  public val first: Any?,
  public val last: Any?,
  public val map: PersistentTrieMap<E, Neighbors>,
) : AbstractPersistentSet<E>(), MutableElementCollection<E> {
  public override val size: Int
    get() = map.size

  public override fun add(element: E): MutableElementCollection<E> {
    // A duplicate returns this same instance, so an existing element keeps its place.
    if (map.containsKey(element)) return this
    if (isEmpty()) {
      val newMap = map.put(element, Neighbors())
      return LinkedPersistentSet<E>(element, element, newMap)
    }
    // Adding C to A,B rewrites B as (A, C) and stores C as (B, none).
    val oldLast = last
    val oldLastNeighbors = map[oldLast as E] as Neighbors
    var newMap = map.put(oldLast as E, Neighbors(oldLastNeighbors.first, element))
    newMap = newMap.put(element, Neighbors(oldLast, AppUtilsKt.INSTANCE))
    return LinkedPersistentSet<E>(first, element, newMap)
  }

  public override fun remove(element: E): MutableElementCollection<E> {
    val neighbors = map[element] ?: return this
    var newMap = map
    // The key is removed from the trie root with hash 0 for null; an emptied root gives the empty
    // map.
    val newRoot = map.root.remove(element?.hashCode() ?: 0, element, 0)
    if (map.root !== newRoot) {
      newMap = if (newRoot == null) {
        PersistentTrieMap.empty<E, Neighbors>()
      } else {
        PersistentTrieMap<E, Neighbors>(newRoot, map.size - 1)
      }
    }

    // Neighbours are relinked past the removed element, so removing B from A,B,C points A to C and
    // C back to A.
    if (neighbors.first !== AppUtilsKt.INSTANCE) {
      val firstNode = newMap[neighbors.first as E] as Neighbors
      newMap = newMap.put(neighbors.first as E, Neighbors(firstNode.first, neighbors.last))
    }

    if (neighbors.last !== AppUtilsKt.INSTANCE) {
      val lastNode = newMap[neighbors.last as E] as Neighbors
      newMap = newMap.put(neighbors.last as E, Neighbors(neighbors.first, lastNode.last))
    }

    // The ends move only when the removed element was one of them.
    val newFirst = if (neighbors.first === AppUtilsKt.INSTANCE) neighbors.last else first
    val newLast = if (neighbors.last === AppUtilsKt.INSTANCE) neighbors.first else last
    return LinkedPersistentSet<E>(newFirst, newLast, newMap)
  }

  public override operator fun contains(element: E): Boolean {
    return map.containsKey(element)
  }

  public override operator fun iterator(): Iterator<E> {
    return LinkedPersistentSetIterator<E>(first, map)
  }

  public companion object Statics {
    @JvmField
    public val EMPTY: LinkedPersistentSet<Any?> =
      LinkedPersistentSet<Any?>(AppUtilsKt.INSTANCE, AppUtilsKt.INSTANCE, PersistentTrieMap.empty<Any?, Neighbors>())
  }
}
