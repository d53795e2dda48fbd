package unnamed

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/** Glide's decoder of an SVG stream into an [SvgDocument]; a stream that isn't SVG fails the load. */
class SvgDecoder : ResourceDecoder<InputStream, SvgDocument> {
    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SvgDocument> {
        try {
            return SimpleResource(SvgDocument.getFromInputStream(source))
        } catch (ex: SVGParseException) {
            throw IOException("Cannot load SVG from stream", ex)
        }
    }
}
