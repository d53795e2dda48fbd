/*
 * Serializes a TimeWindow as two protobuf integer fields through one shared encoder instance. The
 * static block builds one field descriptor per value, tagging startMs as field 1 and endMs as
 * field 2, both with default int encoding. encode then writes both values to the given context in
 * that order.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class SpanEncoder implements ValueEncoder {
    public static final SpanEncoder INSTANCE = new SpanEncoder();
    public static final EncodedField startMsDescriptor;
    public static final EncodedField endMsDescriptor;


    static {
        ProtobufField.IntEncoding intEncoding = ProtobufField.IntEncoding.DEFAULT;
        // Tag numbers are part of the wire format; changing 1 or 2 makes earlier encoded data
        // decode into the wrong field.
        Annotation annotation = new ProtobufTag(1, intEncoding);
        HashMap map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        startMsDescriptor = new EncodedField("startMs", FieldProperties.toPropertyMap(map), null);

        ProtobufField.IntEncoding intEncoding2 = ProtobufField.IntEncoding.DEFAULT;
        Annotation annotation2 = new ProtobufTag(2, intEncoding2);
        HashMap map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        endMsDescriptor = new EncodedField("endMs", FieldProperties.toPropertyMap(map2), null);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        TimeWindow spanData = (TimeWindow) obj;
        EncodingContext encoderContext = (EncodingContext) obj2;
        encoderContext.add(startMsDescriptor, spanData.startMs);
        encoderContext.add(endMsDescriptor, spanData.endMs);
    }
}
