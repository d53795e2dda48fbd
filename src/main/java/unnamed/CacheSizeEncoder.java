/*
 * Writes a CacheSizeStats object through a FieldWriter as two fields: the current size under tag 1
 * and the maximum size under tag 2. The static block builds each field's descriptor once. It pairs
 * the field name with an immutable map from the tag annotation's type to that tag, and encode
 * reuses these shared descriptors on every call.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class CacheSizeEncoder implements ValueEncoder {

    /**
     * Shared instance; encode keeps no state between calls.
     */
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();

    public static final FieldInfo currentCacheSizeDescriptor;

    public static final FieldInfo maxCacheSizeDescriptor;

    static {
        ProtoField.IntEncoding currentEncoding = ProtoField.IntEncoding.DEFAULT;
        Annotation currentTag = new ProtoFieldTag(1, currentEncoding);
        HashMap currentProperties = new HashMap<>();
        currentProperties.put(currentTag.annotationType(), currentTag);
        currentCacheSizeDescriptor = new FieldInfo("currentCacheSizeBytes", MapUtils.immutableCopy(currentProperties), null);

        ProtoField.IntEncoding maxEncoding = ProtoField.IntEncoding.DEFAULT;
        Annotation maxTag = new ProtoFieldTag(2, maxEncoding);
        HashMap maxProperties = new HashMap<>();
        maxProperties.put(maxTag.annotationType(), maxTag);
        maxCacheSizeDescriptor = new FieldInfo("maxCacheSizeBytes", MapUtils.immutableCopy(maxProperties), null);
    }

    /**
     * Both arguments arrive untyped, so passing anything other than a CacheSizeStats and a
     * FieldWriter fails with ClassCastException at the casts.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        CacheSizeStats cacheSize = (CacheSizeStats) obj;
        FieldWriter writer = (FieldWriter) obj2;
        writer.writeField(currentCacheSizeDescriptor, cacheSize.currentSize);
        writer.writeField(maxCacheSizeDescriptor, cacheSize.maxSize);
    }
}
