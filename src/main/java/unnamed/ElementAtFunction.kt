/*
 * A function object that always throws IndexOutOfBoundsException naming its stored index.
 */
package unnamed

class ElementAtFunction(val index: Int) : (Int) -> Nothing {
	override fun invoke(position: Int): Nothing =
		throw IndexOutOfBoundsException("Sequence doesn't contain element at index $index.")
}
