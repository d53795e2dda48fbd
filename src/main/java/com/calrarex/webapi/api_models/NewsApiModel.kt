package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * A news item of the firm (account/get/news lists them without htmlContent; account/get/news_content
 * gives one with it). date is "yyyy.M.d HH:mm"; isRead tells whether this client opened it.
 */
@Serializable
data class NewsApiModel(
    val id: Int,
    val title: String? = null,
    val shortDescription: String? = null,
    val date: String? = null,
    val isRead: Boolean = false,
    val htmlContent: String? = null,
)
