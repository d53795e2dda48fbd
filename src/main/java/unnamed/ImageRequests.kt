package unnamed

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Image loads into the views of one screen, through Glide. */
class ImageRequests(private val manager: RequestManager) {
    fun loadResource(id: Int): ImageRequest = ImageRequest(manager.load(id))

    fun loadUrl(url: String?): ImageRequest = ImageRequest(manager.load(url))
}

/** The image loads of [view]'s screen. */
fun imageRequests(view: View): ImageRequests = ImageRequests(Glide.with(view))
