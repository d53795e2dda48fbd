/*
 * Collects free-standing helpers for an Android app. They cover Compose font loading, ViewModel
 * lookup scoped to nav graphs, fragments or activities, and kotlinx.serialization serializer
 * resolution. Others read system properties with range checks, encode UTF-8 into a ByteBuffer,
 * copy bytes into a ktor Buffer, find text line bounds and build an order request body as JSON.
 * Most functions stand alone and share no state. serializerForValue and elementSerializer call
 * each other to infer serializers for nested collections, while constructSerializer finds one for
 * a class by reflection. getInt and getLong read through getPropertyString, and the encoder raises
 * malformedCodePoint on code points it cannot encode.
 */
package unnamed

import android.content.SharedPreferences
import android.graphics.Typeface
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Typeface as ComposeTypeface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.current_orders.Order
import com.calrarex.domain.current_orders.internal.entities.ApiOrder
import com.calrarex.domain.current_orders.internal.entities.ApiPoint
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.driver_management.DriverManagementMenu
import com.calrarex.webapi.main.exceptions.RequestException
import com.calrarex.webservices.routes.RouteInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ParametersBuilder
import io.ktor.http.takeFrom
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.bits.sliceSafe
import io.ktor.utils.io.core.Buffer
import io.ktor.utils.io.core.InsufficientSpaceException
import io.ktor.utils.io.core.internal.EncodeResult
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encodeToString
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.SerialDescriptorForNullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import unnamed.SegmentedByteString
import telsanix.all.R
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass

object AppUtils : s56 {
    override fun zza(): Any = xm6.b.zza().t()
}

@Composable
fun provideIconPainter(): FontFamily {
    return FontFamily(
        ComposeTypeface(loadTypeface()),
    )
}

@Composable
fun loadTypeface(): Typeface {
    return FontLoader.load(LocalContext.current)
}

@get:JvmName("isDefaultValue")
val OptionalValue?.isDefault: Boolean
    get() = this == null || this == OptionalValue.Default

val favoriteAddressesStorage: Destination
    get() = PreferenceStore.sharedPref("favorite-addresses")

fun Order.wrapped(): SerializedOrder {
    return SerializedOrder(this)
}

inline fun AppModuleParameters.configure(block: AppModuleConfig.() -> Unit): AppModuleConfig {
    // config() supplies the instance; the block mutates that same instance and it is returned, so
    // the caller gets back whatever the block set.
    val config = config()
    config.block()
    return config
}

val Fragment.authorizationViewModel: AuthorizationViewModel
    get() = ViewModelProvider(
        findNavController().getBackStackEntry(R.id.authorization_nav_graph)
    )[AuthorizationViewModel::class.java]

fun buildParameters(
    parameters: Map<String, Any>
) = FormDataContent(
    ParametersBuilder().apply {
        // Every value is turned into text with toString, so numbers and booleans are sent as their
        // text form; keys come from a Map, so each name appears once.
        for ((name, value) in parameters) {
            append(name, value.toString())
        }
    }.build()
)

/**
 * For a parameterised Kotlin type such as List<Order> the full type, with its arguments, goes to
 * serializerOrNull; otherwise, or if that finds nothing, a contextual serializer registered for
 * the raw class is tried, and last the class's own serializer, which throws SerializationException
 * when the class has none.
 */
@OptIn(InternalSerializationApi::class)
fun serializerForTypeInfo(typeInfo: TypeInfo, module: SerializersModule): KSerializer<*> {
    val kotlinType = typeInfo.kotlinType
    if (kotlinType != null) {
        // Types without arguments are resolved through the contextual lookup below
        val serializer = if (kotlinType.arguments.isEmpty()) null else module.serializerOrNull(kotlinType)
        if (serializer != null) {
            return serializer
        }
    }
    return module.getContextual(typeInfo.type) ?: typeInfo.type.serializer()
}

/**
 * Chooses a serializer from the runtime value rather than a declared type: lists, sets and maps
 * get a collection serializer whose element serializer elementSerializer infers from their
 * contents by calling back into this function per element. An array yields the serializer of its
 * first element, and an empty array falls back to a list of strings. Any other value uses a
 * contextual serializer from the module, then its class serializer.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
fun serializerForValue(value: Any, module: SerializersModule): KSerializer<Any> =
    when (value) {
        is List<*> -> ListSerializer(value.elementSerializer(module))
        is Array<*> -> value.firstOrNull()?.let { serializerForValue(it, module) } ?: ListSerializer(String.serializer())
        is Set<*> -> SetSerializer(value.elementSerializer(module))
        is Map<*, *> -> MapSerializer(value.keys.elementSerializer(module), value.values.elementSerializer(module))
        else -> module.getContextual(value::class) ?: value::class.serializer()
    } as KSerializer<Any>

/**
 * All non-null elements must resolve to serializers with the same serial name; for example [1, 2,
 * null] gives one Int serializer, made nullable because a null is present, while [1, "a"] throws
 * IllegalStateException. An empty or all-null collection falls back to the String serializer.
 */
@Suppress("UNCHECKED_CAST")
fun Collection<*>.elementSerializer(module: SerializersModule): KSerializer<Any?> {
    val serializers = filterNotNull()
        .map { serializerForValue(it, module) }
        .distinctBy { it.descriptor.serialName }

    if (serializers.size > 1) {
        error(
            "Serializing collections of different element types is not yet supported. " +
                "Selected serializers: ${serializers.map { it.descriptor.serialName }}"
        )
    }

    val selected = (serializers.singleOrNull() ?: String.serializer()) as KSerializer<Any>
    // A serializer that already accepts null is returned unchanged, so nullable is not applied
    // twice.
    if (selected.descriptor.isNullable) {
        return selected as KSerializer<Any?>
    }
    if (any { it == null }) {
        return selected.nullable
    }
    return selected as KSerializer<Any?>
}

/**
 * Finds a serializer for a class by reflection, stopping at the first hit: a plain enum, then a
 * companion serializer taking the given type-argument serializers, then an object's own
 * serializer(), then a nested $serializer object, then a polymorphic serializer where annotations
 * call for one. Returns null if none applies.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.constructSerializer(vararg args: KSerializer<Any?>): KSerializer<T>? {
    val jClass = java
    // Only enums carrying neither @Serializable nor @Polymorphic get a fresh EnumSerializer named
    // by the canonical Java class name; annotated enums go through the lookups below.
    if (jClass.isEnum &&
        jClass.getAnnotation(Serializable::class.java) == null &&
        jClass.getAnnotation(Polymorphic::class.java) == null
    ) {
        val constants = jClass.enumConstants
        return EnumSerializer(jClass.canonicalName, constants as Array<out Enum<*>>) as KSerializer<T>
    }
    if (!jClass.isInterface) {
        // 1. serializer(...) on the companion object
        val companion: Any? = try {
            // Reading a static field needs no receiver, hence the null argument; any failure,
            // including a missing Companion field, counts as no companion.
            jClass.getDeclaredField("Companion").apply {
                isAccessible = true
            }[null]
        } catch (e: Throwable) {
            null
        }
        val fromCompanion: KSerializer<T>? = if (companion != null) {
            try {
                // The method is matched by arity: one KSerializer parameter per type argument, for
                // example two for a class with two type parameters and none for a non-generic
                // class.
                val types: Array<Class<*>> =
                    if (args.isEmpty()) emptyArray() else Array(args.size) { KSerializer::class.java }
                companion.javaClass.getDeclaredMethod("serializer", *types)
                    .invoke(companion, *args) as? KSerializer<T>
            } catch (e: NoSuchMethodException) {
                null
            } catch (e: InvocationTargetException) {
                // An exception thrown inside serializer() is rethrown with its cause and message
                // lifted out of the reflection wrapper; a missing method simply yields null.
                val cause = e.cause ?: throw e
                throw InvocationTargetException(cause, cause.message ?: e.message)
            }
        } else {
            null
        }
        if (fromCompanion != null) {
            return fromCompanion
        }

        // 2. serializer() on the object instance
        val instanceField = jClass.declaredFields.singleOrNull {
            // Kotlin object declarations expose their single instance as a static INSTANCE field
            // of the class's own type; the method must take no parameters and declare KSerializer
            // as its return type.
            it.name == "INSTANCE" && it.type == jClass && Modifier.isStatic(it.modifiers)
        }
        val fromObject: KSerializer<T>? = if (instanceField != null) {
            val instance = instanceField.get(null)
            val method = jClass.methods.singleOrNull {
                it.name == "serializer" && it.parameterTypes.isEmpty() && it.returnType == KSerializer::class.java
            }
            method?.invoke(instance) as? KSerializer<T>
        } else {
            null
        }
        if (fromObject != null) {
            return fromObject
        }

        // 3. Generated nested $serializer object
        val fromNested: KSerializer<T>? = try {
            // The nested class is looked up by simple name; a missing INSTANCE field gives null
            // rather than an error.
            val serializerClass = jClass.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
            serializerClass?.getField("INSTANCE")?.get(null) as? KSerializer<T>
        } catch (e: NoSuchFieldException) {
            null
        }
        if (fromNested != null) {
            return fromNested
        }

        // Reached only when none of the three lookups above found a serializer.
        if (jClass.getAnnotation(Polymorphic::class.java) != null) {
            return PolymorphicSerializer(jClass.kotlin)
        }
        val annotation = jClass.getAnnotation(Serializable::class.java)
        if (annotation != null && annotation.with == PolymorphicSerializer::class) {
            return PolymorphicSerializer(jClass.kotlin)
        }
    } else {
        // Interfaces get a PolymorphicSerializer when they lack @Serializable or name
        // PolymorphicSerializer in it; an interface with any other custom serializer yields null.
        val annotation = jClass.getAnnotation(Serializable::class.java)
        if (annotation == null || annotation.with == PolymorphicSerializer::class) {
            return PolymorphicSerializer(jClass.kotlin)
        }
    }
    return null
}

/**
 * Installs newContext's thread-local elements on the current thread and starts block without
 * dispatching, passing a StackFrameContinuation that resumes the caller. The finally restores the
 * previous thread state as soon as the block returns or first suspends, and the block's result, or
 * the suspension marker, is returned as is.
 */
suspend fun <T, V> invokeInContext(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any?,
    block: suspend (V) -> T
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldValue = updateThreadContext(newContext, countOrElement)
        try {
            block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(uCont, newContext))
        } finally {
            restoreThreadContext(newContext, oldValue)
        }
    }

fun HttpRequestBuilder.openUrl(urlString: String) {
    // takeFrom parses urlString and copies the parsed parts into the request's URL builder.
    url.takeFrom(urlString)
}

fun getPropertyString(str: String): String? {
    // If a SecurityManager forbids reading the property, the result is null, the same as an unset
    // property, so callers fall back to their defaults.
    return try {
        System.getProperty(str)
    } catch (unused: SecurityException) {
        null
    }
}

fun getBoolean(name: String, default: Boolean): Boolean {
    val value = getPropertyString(name)
    // toBoolean is true only for "true" in any letter case; any other text that is set, for
    // example "yes", gives false rather than the default, which is used only when the property is
    // absent or unreadable.
    return value?.toBoolean() ?: default
}

fun getInt(name: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int =
    getLong(name, default.toLong(), min.toLong(), max.toLong()).toInt()

fun getLong(name: String, default: Long, min: Long = 1, max: Long = Long.MAX_VALUE): Long {
    // An absent property returns default without the range check; a set one must parse as a Long
    // and lie inside min..max, else IllegalStateException. With min 1 and max 10, "5" gives 5,
    // while "0" and "abc" both throw.
    val value = getPropertyString(name) ?: return default
    val parsed = value.toLongOrNull()
        ?: error("System property '$name' has unrecognized value '$value'")
    if (parsed < min || parsed > max) {
        error("System property '$name' should be in range $min..$max, but is '$parsed'")
    }
    return parsed
}

val Fragment.driverManagementViewModel: DriverManagementViewModel
    get() {
        // Only fragments held directly by the activity's fragment manager are searched; when a
        // DriverManagementMenu is among them its ViewModel is shared, otherwise this fragment gets
        // its own instance.
        val rootFragment = requireActivity().supportFragmentManager.fragments.find { it is DriverManagementMenu }
        return if (rootFragment == null) {
            ViewModelProvider(this)[DriverManagementViewModel::class.java]
        } else {
            ViewModelProvider(rootFragment)[DriverManagementViewModel::class.java]
        }
    }

val Fragment.promoActionsViewModel: PromoActionsViewModel
    get() = ViewModelProvider(
        findNavController().getBackStackEntry(R.id.promo_actions_nav_graph)
    )[PromoActionsViewModel::class.java]

val ComponentActivity.activityViewModel: IntentLauncher
    get() = ViewModelProvider(this)[IntentLauncherViewModel::class.java]

/**
 * Encodes text from fromIndex until toIndex as UTF-8 into this buffer at absolute indices from
 * dstOffset, without moving the buffer's position, and reports characters consumed and bytes
 * written. Both counts are capped at 65535 to fit the UShort fields of EncodeResult. Each branch
 * checks room before writing, so no partial byte sequence is written.
 */
fun ByteBuffer.encodeUTF8(
    text: CharSequence,
    fromIndex: Int,
    toIndex: Int,
    dstOffset: Int,
    dstLimit: Int
): EncodeResult {
    // At most 65535 characters are examined per call; fromIndex 10 with toIndex 100000 stops at
    // index 65545.
    val lastCharIndex = minOf(toIndex, fromIndex + 65535)
    var limit = dstLimit
    if (limit > 65535) {
        limit = 65535
    }
    var index = fromIndex
    var resultPosition = dstOffset

    // Fast path for ASCII characters
    while (resultPosition < limit && index < lastCharIndex) {
        // A char with none of the bits in 0xff80 set is below 128 and takes exactly one byte.
        val character = text[index].code and 0xffff
        if ((0xff80 and character) == 0) {
            put(resultPosition, character.toByte())
            index++
            resultPosition++
            continue
        }

        // Multi-byte path while there is room for any complete sequence
        var position = index
        // The loop runs while at least four bytes remain, the longest UTF-8 sequence, so no size
        // check per character is needed; once the fast path meets a non-ASCII char it is not
        // re-entered in this call.
        val safeLimit = limit - 3
        while (safeLimit - resultPosition > 0 && position < lastCharIndex) {
            var next = position + 1
            var codePoint = text[position].code
            // A high surrogate followed by a low surrogate inside the range is combined into one
            // supplementary code point per UTF-16 and consumes two chars; an unpaired high
            // surrogate is written as code point 63.
            if (Character.isHighSurrogate(codePoint.toChar())) {
                if (next != lastCharIndex && Character.isLowSurrogate(text[next])) {
                    codePoint = ((codePoint - 55232) shl 10) or (text[next].code - 56320)
                    next++
                } else {
                    codePoint = 63
                }
            }
            val size: Int
            if (codePoint >= 0 && codePoint < 128) {
                put(resultPosition, codePoint.toByte())
                size = 1
            } else if (codePoint in 128 until 2048) {
                // U+00E9 (233) is written as 0xC3 0xA9: 233 shr 6 is 3, and with 0xC0 that gives
                // 0xC3; 233 and 0x3F is 41, and with 0x80 that gives 0xA9.
                put(resultPosition, (codePoint shr 6 and 0x1f or 0xc0).toByte())
                put(resultPosition + 1, (codePoint and 0x3f or 0x80).toByte())
                size = 2
            } else if (codePoint in 2048 until 65536) {
                put(resultPosition, (codePoint shr 12 and 0xf or 0xe0).toByte())
                put(resultPosition + 1, (codePoint shr 6 and 0x3f or 0x80).toByte())
                put(resultPosition + 2, (codePoint and 0x3f or 0x80).toByte())
                size = 3
            } else {
                // Values past U+10FFFF cannot be encoded and throw IllegalArgumentException.
                if (codePoint !in 65536 until 1114112) {
                    malformedCodePoint(codePoint)
                }
                put(resultPosition, (codePoint shr 18 and 7 or 0xf0).toByte())
                put(resultPosition + 1, (codePoint shr 12 and 0x3f or 0x80).toByte())
                put(resultPosition + 2, (codePoint shr 6 and 0x3f or 0x80).toByte())
                put(resultPosition + 3, (codePoint and 0x3f or 0x80).toByte())
                size = 4
            }
            resultPosition += size
            position = next
        }

        // Only when the four-byte loop stops exactly at limit - 3 does this slower path fill the
        // last three bytes; if input ran out or a sequence ended past that point, the method
        // returns below.
        if (resultPosition == safeLimit) {
            // Near the limit: write a character only if its whole sequence fits
            while (true) {
                val remaining = limit - resultPosition
                if (remaining > 0 && position < lastCharIndex) {
                    var next = position + 1
                    var codePoint = text[position].code
                    if (Character.isHighSurrogate(codePoint.toChar())) {
                        if (next != lastCharIndex && Character.isLowSurrogate(text[next])) {
                            codePoint = ((codePoint - 55232) shl 10) or (text[next].code - 56320)
                            next++
                        } else {
                            codePoint = 63
                        }
                    }
                    // The size is worked out before writing, so a character needing more than the
                    // remaining bytes is left unwritten.
                    val required: Int
                    if (codePoint >= 1 && codePoint < 128) {
                        required = 1
                    } else if (codePoint in 128 until 2048) {
                        required = 2
                    } else if (codePoint in 2048 until 65536) {
                        required = 3
                    } else {
                        if (codePoint !in 65536 until 1114112) {
                            malformedCodePoint(codePoint)
                        }
                        required = 4
                    }
                    if (required <= remaining) {
                        val written: Int
                        if (codePoint >= 0 && codePoint < 128) {
                            put(resultPosition, codePoint.toByte())
                            written = 1
                        } else if (codePoint in 128 until 2048) {
                            put(resultPosition, (codePoint shr 6 and 0x1f or 0xc0).toByte())
                            put(resultPosition + 1, (codePoint and 0x3f or 0x80).toByte())
                            written = 2
                        } else if (codePoint in 2048 until 65536) {
                            put(resultPosition, (codePoint shr 12 and 0xf or 0xe0).toByte())
                            put(resultPosition + 1, (codePoint shr 6 and 0x3f or 0x80).toByte())
                            put(resultPosition + 2, (codePoint and 0x3f or 0x80).toByte())
                            written = 3
                        } else {
                            if (codePoint !in 65536 until 1114112) {
                                malformedCodePoint(codePoint)
                            }
                            put(resultPosition, (codePoint shr 18 and 7 or 0xf0).toByte())
                            put(resultPosition + 1, (codePoint shr 12 and 0x3f or 0x80).toByte())
                            put(resultPosition + 2, (codePoint shr 6 and 0x3f or 0x80).toByte())
                            put(resultPosition + 3, (codePoint and 0x3f or 0x80).toByte())
                            written = 4
                        }
                        resultPosition += written
                        position = next
                        continue
                    }
                    position = next - 1
                }
                // Counts are relative to the starting offsets; 3 chars read from fromIndex 5 and 6
                // bytes written from dstOffset 0 give (3, 6).
                return EncodeResult((position - fromIndex).toUShort(), (resultPosition - dstOffset).toUShort())
            }
        }
        return EncodeResult((position - fromIndex).toUShort(), (resultPosition - dstOffset).toUShort())
    }
    // Reached only when the fast path consumed the whole range or filled up to limit with
    // single-byte chars.
    return EncodeResult((index - fromIndex).toUShort(), (resultPosition - dstOffset).toUShort())
}

/**
 * Returns Nothing, so the encoder can call it inside branches that must otherwise produce a byte
 * count.
 */
fun malformedCodePoint(value: Int): Nothing {
    throw IllegalArgumentException("Malformed code-point $value found")
}

/**
 * Returns the index just after the nearest newline before position, or 0 if there is none. For
 * "ab\ncd" and position 4 it checks the chars at 3 and 2, finds the newline at 2 and returns 3; a
 * newline at position itself is not looked at.
 */
fun CharSequence.lineStartIndex(position: Int): Int {
    for (index in position downTo 1) {
        if (this[index - 1] == '\n') {
            return index
        }
    }
    return 0
}

/**
 * Returns the index of the first newline at or after position; for "ab\ncd", position 1 gives 2
 * and position 3 gives 5.
 */
fun CharSequence.lineEndIndex(position: Int): Int {
    val length = length
    // Scanning starts at position itself; without a newline the length is returned.
    for (index in position until length) {
        if (this[index] == '\n') {
            return index
        }
    }
    return this.length
}

/**
 * Major 2 maps to VersionHandlerV2 whatever the minor; 3.1 and 4.1 get their own handlers; 3.0 and
 * every other pair, such as 4.0 or 5.2, get the base VersionHandler.
 */
fun versionHandlerFor(major: Int, minor: Int): VersionHandler {
    if (major == 2) {
        return VersionHandlerV2()
    }
    if (major == 3 && minor == 0) {
        return VersionHandler()
    }
    if (major == 3 && minor == 1) {
        return VersionHandlerV31()
    }
    if (major == 4 && minor == 1) {
        return VersionHandlerV41()
    }
    return VersionHandler()
}

fun SharedPreferences.removeKey(key: String) {
    // apply updates the in-memory preferences at once and writes to disk asynchronously without
    // reporting failure; removing an absent key changes nothing.
    val editor = edit()
    editor.remove(key)
    editor.apply()
}

/**
 * Unwraps nullable descriptors recursively, so a nullable contextual type still yields its class;
 * any other descriptor gives null.
 */
fun SerialDescriptor.contextualClass(): KClass<*>? =
    when (this) {
        is ContextDescriptor -> kClass
        is SerialDescriptorForNullable -> original.contextualClass()
        else -> null
    }

fun AdaptiveValue.valueFor(size: ScreenSize): Float =
    (this as AdaptiveValue.Impl).valuesBySize.value[size].orZero()

/**
 * Copies all remaining bytes of source to this buffer's write position; the space check runs
 * before any copy, so a too-small buffer throws InsufficientSpaceException with nothing written
 * and source untouched.
 */
fun Buffer.writeByteBuffer(source: ByteBuffer) {
    val length = source.remaining()
    val destination = memory
    val offset = writePosition
    val space = limit - offset
    if (space < length) {
        throw InsufficientSpaceException("buffer content", length, space)
    }
    // Writable heap buffers are copied straight from their backing array, starting at arrayOffset
    // plus position; that copy does not move source, so its position is set to its limit by hand,
    // leaving source consumed as in the put branch.
    if (source.hasArray() && !source.isReadOnly) {
        val array = source.array()
        val arrayOffset = source.arrayOffset()
        val start = source.position() + arrayOffset
        val sourceLength = source.remaining()
        val sourceMemory = Memory(ByteBuffer.wrap(array, start, sourceLength).slice().order(ByteOrder.BIG_ENDIAN))
        sourceMemory.copyTo(destination, 0, sourceLength, offset)
        (source as java.nio.Buffer).position(source.limit())
    } else {
        // put reads source from its position to its limit and advances it; the slice makes the
        // write land at offset.
        destination.buffer.sliceSafe(offset, source.remaining()).put(source)
    }
    // Advances the write position by length only after the bytes are in place.
    commitWritten(length)
}

// Holds either nothing, a single element, or an ArrayList of elements
@Suppress("UNCHECKED_CAST")
fun appendElement(current: Any?, element: Any?): Any? {
    // Null returns the element itself, a single value becomes a new ArrayList holding both, and an
    // existing ArrayList is appended in place and returned; adding a, b, c gives a, then [a, b],
    // then [a, b, c]. A current value that is itself an ArrayList is treated as the holder and
    // mutated.
    return when (current) {
        null -> element
        is ArrayList<*> -> {
            (current as ArrayList<Any?>).add(element)
            current
        }
        else -> {
            val list = ArrayList<Any?>(4)
            list.add(current)
            list.add(element)
            list
        }
    }
}

// Binary search over the segment directory for the segment holding the given position
fun SegmentedByteString.segmentIndexFor(position: Int): Int {
    val directory = directory
    // Searching for position + 1 makes an exact match return that segment; otherwise the insertion
    // point is used. With the directory starting 3, 7, 10, position 2 matches 3 at index 0, and
    // position 3 looks for 4, misses, and returns 1. Only the first segments.size entries are
    // searched.
    val value = position + 1
    var low = 0
    var high = segments.size - 1
    var index: Int
    while (true) {
        if (low <= high) {
            index = (low + high) ushr 1
            val midValue = directory[index]
            if (midValue < value) {
                low = index + 1
                continue
            }
            if (midValue > value) {
                high = index - 1
                continue
            }
        } else {
            index = -low - 1
        }
        // index is negative only on a miss, and inv of -low - 1 is low.
        return if (index < 0) index.inv() else index
    }
}

/**
 * ASCII capitals are shifted by 32, so 'Q' (81) becomes 'q' (113); other ASCII chars are returned
 * as is, and only non-ASCII chars go through Character.toLowerCase.
 */
fun Char.toLowerCaseFast(): Char =
    when {
        this in 'A'..'Z' -> this + 32
        code !in 0..127 -> Character.toLowerCase(this)
        else -> this
    }

/**
 * Maps 0 to 4 onto 1 to 5; every other input, negatives included, gives 0.
 */
fun oneBasedIndex(index: Int): Int =
    when (index) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> 0
    }

fun String.toStringWrapper(): StringWrapper = StringWrapper(this)

/**
 * Flattens the order into an ApiOrder and encodes it with the default Json instance. Coordinates
 * are sent as "latitude,longitude" text, missing texts become empty strings, and a null
 * currentLocation becomes an empty string. All ApiOrder arguments are positional, so their order
 * must match its constructor.
 */
fun Order.toApiOrderJson(
    isEdit: Boolean,
    clientId: String?,
    locale: String,
    cityId: Int,
    paymentSystem: String,
    currentLocation: LatLng?,
    googlePayToken: String?,
    appModuleInfo: AppModuleInfo,
): String {
    // The second field holds coordinates for GeoLocation points and the subtitle otherwise;
    // organization and GeoAll points carry their id in separate fields, left empty for other
    // kinds; the last field is true for unconfirmed points.
    val apiPoints = points.map { point ->
        ApiPoint(
            point.title() ?: "",
            if (point is GeoPoint.GeoLocation) {
                "${point.latitude},${point.longitude}"
            } else {
                point.subtitle() ?: ""
            },
            point.details() ?: "",
            if (point is GeoPoint.GeoOrganization) point.id.toString() else "",
            "${point.latitude},${point.longitude}",
            if (point is GeoPoint.GeoAll) point.id.toString() else "",
            !point.isConfirmed,
        )
    }
    val deviceId = DeviceIdentity.value()
    val tariffCode = tariff.code ?: ""
    val scheduledAt = scheduledTime?.format("yyyy-MM-dd HH:mm") ?: ""
    // Option ids come first, followed by car class ids, in one list.
    val optionIds = options.map { it.id }.toMutableList()
    optionIds.addAll(carClasses.map { it.id })
    // Only the first point's comment is sent; with no points it is empty.
    val firstPointComment = points.getOrNull(0)?.comment() ?: ""
    // GooglePay sends its token prefixed with "gpay:", or nothing when the token is null or empty;
    // Card sends its card id; other methods send an empty token.
    val paymentToken = when (val method = paymentMethod) {
        is PaymentMethod.GooglePay -> if (!googlePayToken.isNullOrEmpty()) "gpay:$googlePayToken" else ""
        is PaymentMethod.Card -> method.cardId
        else -> ""
    }
    val method = paymentMethod
    // Card and GooglePay use the paymentSystem argument, MobileOperator a fixed value, and all
    // other methods an empty string.
    val system = if (method !is PaymentMethod.Card && method !is PaymentMethod.GooglePay) {
        if (method is PaymentMethod.MobileOperator) "beeline.kg" else ""
    } else {
        paymentSystem
    }
    val isCorporate = method is PaymentMethod.Corporate
    // pinCode is filled only for the PinCode method, as isCorporate is true only for Corporate.
    val pinCode = (method as? PaymentMethod.PinCode)?.code ?: ""
    val location = if (currentLocation == null) "" else "${currentLocation.latitude},${currentLocation.longitude}"
    val json = Json
    // Routes are embedded as a JSON tree rather than a string, so they appear as nested JSON in
    // the body.
    val routes: JsonElement = json.encodeToJsonElement<List<RouteInfo>>(route.routes)
    // The second argument is the negation of isEdit, so it is true for a new order and false for
    // an edit.
    val apiOrder = ApiOrder(
        apiPoints,
        !isEdit,
        appModuleInfo.moduleName,
        appModuleInfo.moduleVersion,
        clientId,
        locale,
        cityId,
        deviceId,
        location,
        tariffCode,
        comment,
        scheduledAt,
        optionIds,
        firstPointComment,
        passengers.toString(),
        cost,
        paymentToken,
        system,
        isCorporate,
        pinCode,
        selectedCarClassOptions,
        routes,
        isPriority,
    )
    return json.encodeToString(apiOrder)
}
