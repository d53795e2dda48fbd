/*
 * Holds one news item; the HTML body and the date may be absent.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

data class NewsContent(
    val id: Int,
    val title: String,
    val htmlContent: String?,
    val date : LocalDateTime?
)
