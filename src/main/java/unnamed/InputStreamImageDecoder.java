/*
 * Decodes images from InputStream sources. The stream is turned into an ImageDecoder source via
 * ov.b, and that source, along with the requested size and options, goes to one vm decoder held
 * per instance; b accepts every source.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamImageDecoder implements p24 {
    public final vm decoder = new vm();

    @Override
    public final j24 a(Object source, int width, int height, ub3 options) throws IOException {
        return this.decoder.a(ImageDecoder.createSource(ov.b((InputStream) source)), width, height, options);
    }

    @Override
    public final boolean b(Object source, ub3 options) {
        return true;
    }
}
