package unnamed

/** What the about screen asks of the selected firm: the text of its public offer, as HTML. */
interface AboutInfoService {
    suspend fun fetchOfferHtml(): Result<String>
}
