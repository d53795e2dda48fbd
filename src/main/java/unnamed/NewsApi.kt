package unnamed

import com.calrarex.webapi.api_models.NewsApiModel

/** The firm server's news: the list, and one item with its content (a list of that one item). */
object NewsApi {

    suspend fun getNewsList(): List<NewsApiModel> = ApiClient.instance.post(ApiUrls.url("account/get/news"))

    suspend fun getNewsById(id: Int): List<NewsApiModel> =
        ApiClient.instance.post(ApiUrls.url("account/get/news_content"), mapOf("id" to id))
}
