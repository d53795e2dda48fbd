package unnamed

import com.calrarex.webapi.api_models.HelpItemApiModel

/** The firm server's help topics (services/get/help); an unknown category counts as BOTH. */
class HelpRepositoryImpl : HelpRepository {
    override suspend fun fetchItems(): List<HelpItem> =
        ApiClient.instance.post<List<HelpItemApiModel>>(ApiUrls.url("services/get/help")).map {
            HelpItem(
                it.id,
                it.title.orEmpty(),
                it.description,
                HelpItem.HelpCategory.entries.find { category -> category.name == it.category } ?: HelpItem.HelpCategory.BOTH,
                it.parentId,
            )
        }
}
