/*
 * Converts Kotlin KType values into java.lang.reflect.Type objects so that generic arguments
 * survive for reflection-based decoding, and formats Type names. resolveJavaType prefers a
 * javaType already held by KTypeImpl and otherwise falls back to toJavaType. toJavaType then picks
 * a raw Class, a type variable, a generic array or a parameterized type. toParameterizedType and
 * toTypeArgument call back into toJavaType for every argument, so nested generics are converted
 * depth-first.
 */
package unnamed

import java.lang.reflect.Modifier
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

fun getTypeName(type: Type): String {
    if (type is Class<*>) {
        if (type.isArray) {
            // The sequence ends when componentType returns null; for int[][] it yields int[][],
            // int[] and int, so last is int, dimensions is 2, and the result is int[][].
            val components = generateSequence(type) { (it as Class<*>).componentType }
            val baseClass = components.last() as Class<*>
            val dimensions = components.count() - 1

            return baseClass.name + "[]".repeat(dimensions)
        }

        return type.name
    }

    return type.toString()
}

fun toJavaType(kType: KType, convertPrimitiveArrayTypes: Boolean): Type {
    val classifier = kType.classifier

    if (classifier is KTypeParameter) {
        return TypeVariableImpl(classifier)
    }

    if (classifier !is KClass<*>) {
        throw UnsupportedOperationException("Unsupported type classifier: $kType")
    }

    val actualList = kType.arguments

    // With true, a primitive classifier such as Int becomes java.lang.Integer, which type
    // arguments require; top-level calls pass false.
    val rawType = if (convertPrimitiveArrayTypes) {
        classifier.javaObjectType
    } else {
        classifier.java
    }

    if (actualList.isEmpty()) {
        return rawType
    }

    if (rawType.isArray) {
        val elementClass = rawType.componentType

        // An array class with a primitive component is returned as is, and its arguments are
        // ignored.
        if (elementClass.isPrimitive) {
            return rawType
        }

        val argument = actualList.singleOrNull()
            ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $kType")

        val variance = argument.variance
        val elementType = argument.type

        // Only a non-class element type needs a generic array type
        when (variance) {
            KVariance.IN,
            null -> {
                // In-projected and star elements keep the raw array class.
                return rawType
            }
            KVariance.INVARIANT, KVariance.OUT -> {
                // elementType cannot be null here, because only a star projection lacks a type,
                // and a star projection has null variance.
                val javaElement = toJavaType(elementType!!, false)
                // A plain Class element keeps rawType, while an element such as List<String>
                // yields a GenericArrayTypeImpl.
                return if (javaElement is Class<*>) rawType
                else GenericArrayTypeImpl(javaElement)
            }
        }
    }

    return toParameterizedType(rawType, actualList)
}

fun toParameterizedType(jClass: Class<*>, list: List<KTypeProjection>): Type {
    val declaringClass = jClass.declaringClass
        ?: return ParameterizedTypeImpl(jClass, null, list.map { it.toTypeArgument() })

    // An inner class takes its outer class's type arguments from the tail of the list
    if (!Modifier.isStatic(jClass.modifiers)) {
        // For Outer<A>.Inner<B> the projections arrive as [B, A], so [B] goes to jClass and [A]
        // goes to the recursive owner call.
        val n = jClass.typeParameters.size
        val java = toParameterizedType(declaringClass, list.subList(n, list.size))
        val typeArguments = list.subList(0, n).map { it.toTypeArgument() }

        return ParameterizedTypeImpl(jClass, java, typeArguments)
    }

    // A static nested class uses its raw declaring class as owner and takes every projection as
    // its own.
    return ParameterizedTypeImpl(jClass, declaringClass, list.map { it.toTypeArgument() })
}

fun resolveJavaType(kType: KType): Type {
    // When the KTypeImpl has a ready javaType, it is returned without rebuilding; a null value
    // falls through to the conversion.
    if (kType is KTypeImpl) {
        val javaType = kType.javaType
        if (javaType != null) {
            return javaType
        }
    }

    return toJavaType(kType, false)
}

fun KTypeProjection.toTypeArgument(): Type {
    val variance = this.variance ?: return WildcardTypeImpl.STAR
    val argumentType = this.type!!

    return when (variance) {
        // IN puts the converted type in the second constructor slot and OUT in the first, and both
        // convert with true so primitives become boxed classes.
        KVariance.IN -> WildcardTypeImpl(null, toJavaType(argumentType, true))
        KVariance.OUT -> WildcardTypeImpl(toJavaType(argumentType, true), null)
        KVariance.INVARIANT -> toJavaType(argumentType, true)
    }
}
