/*
 * Represents an array of a given element type for reflection. Its name is the element's name
 * followed by brackets.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class GenericArrayTypeImpl constructor(private val elementType: Type) : GenericArrayType, Type {

    override fun getGenericComponentType(): Type {
        return elementType
    }

    override fun getTypeName(): String {
        return elementType.typeName + "[]"
    }

    override fun toString() = typeName

    /**
     * Equality and hashing use only the element type, so this matches any GenericArrayType with an
     * equal component.
     */
    override fun equals(other: Any?) = other is GenericArrayType &&
            elementType == other.genericComponentType

    override fun hashCode() = elementType.hashCode()
}
