package unnamed

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

/** Glide's step from a decoded [SvgDocument] to a drawable: the image recorded as a picture. */
class SvgDrawableTranscoder : ResourceTranscoder<SvgDocument, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SvgDocument>, options: Options): Resource<PictureDrawable> =
        SimpleResource(PictureDrawable(toTranscode.get().renderToPicture()))
}
