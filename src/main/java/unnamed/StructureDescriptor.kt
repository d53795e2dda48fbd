/*
 * Describes a serializable structure's shape: its kind, name, flags and elements. Elements are
 * looked up by index or name, and each element's descriptor nests recursively.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialKind

public interface StructureDescriptor {
	val annotations: List<Annotation>;

	val elementsCount: Int;

	val isInline: Boolean;

	val isNullable: Boolean;

	val kind: SerialKind;

	val serialName: String;

	fun getElementAnnotations(index: Int): List<Annotation>;

	fun getElementDescriptor(index: Int): StructureDescriptor;

	fun getElementIndex(name: String): Int;

	fun getElementName(index: Int): String;

	fun isElementOptional(index: Int): Boolean;
}
