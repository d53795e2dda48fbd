/*
 * Array type named by appending Array to the primitive's onBytesReceived result.
 */
package unnamed

class PrimitiveArrayType(
    primitive: StructureDescriptor
) : PrimitiveType(primitive) {
    val arrayName: String = primitive.onBytesReceived() + "Array"
    override fun name(): String {
        return arrayName
    }
}
