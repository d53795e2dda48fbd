package unnamed

/** What the news screens take from the rest of the app: the news repository. */
class NewsDependencies(private val newsRepository: PromoActionsRepository) {
    fun newsRepository(): PromoActionsRepository = newsRepository
}
