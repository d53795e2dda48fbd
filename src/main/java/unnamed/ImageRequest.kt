package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

/** One image load: its options, then the view it goes into. */
class ImageRequest(private val builder: RequestBuilder<Drawable>) {
    fun applyOptions(options: ImageOptions): ImageRequest = ImageRequest(builder.apply(options.requestOptions))

    fun into(view: ImageView) {
        builder.into(view)
    }
}
