package unnamed;

import com.google.firebase.encoders.EncodingException;

/**
 * Fallback for types with no encoder; it always throws, naming the type.
 */
public final class UnsupportedEncoder implements ValueEncoder {
    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        EncoderContext context = (EncoderContext) obj2;
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
