package unnamed

import com.bumptech.glide.request.RequestOptions

/** How an image is loaded: Glide's defaults unless set. */
class ImageOptions(val requestOptions: RequestOptions) {
    companion object {
        fun create(): ImageOptions = ImageOptions(RequestOptions())

        /** A person's photo: cropped to a circle. */
        fun forAvatar(): RequestOptions = RequestOptions.circleCropTransform()
    }
}
