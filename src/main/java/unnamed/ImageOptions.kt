package unnamed

import com.bumptech.glide.request.RequestOptions

/** Glide request options the app loads images with. */
object ImageOptions {
    /** A person's photo: cropped to a circle. */
    fun forAvatar(): RequestOptions = RequestOptions.circleCropTransform()
}
