/*
 * Fetches options from the shared options API and turns each API model into a domain Option.
 */
package unnamed

import com.calrarex.domain.options.Option

class OptionsRepositoryImpl : OptionsSource {

    override suspend fun fetchOptions(): List<Option> {
        // No exception is caught here, so API failures reach the caller.
        val options = OptionsApi.api.getOptions()

        // Options without an id are dropped; a missing title or description becomes
        // empty.
        return options.mapNotNull { optionApiModel ->
            optionApiModel.id?.let {
                // A null isCheckedByDefault counts as false.
                Option(
                    optionId = it,
                    title = optionApiModel.title ?: "",
                    description = optionApiModel.description ?: "",
                    isCheckedByDefault = optionApiModel.isCheckedByDefault == true,
                )
            }
        }
    }
}
