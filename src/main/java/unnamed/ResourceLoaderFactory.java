/*
 * Decoder that turns a FrameDecoder source into a resource. It takes the decoder's next frame and
 * pairs it with the bitmap pool, ignoring the requested width, height and options.
 */
package unnamed;

public final class ResourceLoaderFactory implements ResourceDecoding {
    public final BitmapRecycler cache;

    public ResourceLoaderFactory(BitmapRecycler pool) {
        this.cache = pool;
    }

    @Override
    public final DecodedResource load(Object obj, int width, int height, DecodeOptions options) {
        return PooledBitmap.obtain(((FrameDecoder) obj).nextFrame(), this.cache);
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        FrameDecoder decoder = (FrameDecoder) obj;
        return true;
    }
}
