/*
 * Immutable record holding one banner's id, type, image, texts and redirect target.
 */
package unnamed

data class Banner(
    val id: Int,
    val type: BannerType,
    val imageURL: String,
    val title: String,
    val description: String,
    val redirectOnClickToURL: String
) {

    enum class BannerType { Top }

}
