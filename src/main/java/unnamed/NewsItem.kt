package unnamed

import kotlinx.datetime.LocalDateTime

/** A row of the news list; [isRead] turns true once its content was opened. */
data class NewsItem(
    val id: Int,
    val title: String,
    val shortDescription: String,
    val date: LocalDateTime?,
    val isRead: Boolean,
)
