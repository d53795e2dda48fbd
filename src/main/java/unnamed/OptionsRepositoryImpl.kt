package unnamed

import com.calrarex.domain.options.Option

class OptionsRepositoryImpl : OptionsSource {

    override suspend fun findAll(): List<Option> {
        val options = OptionsApi.api.getOptions()

        // Options without an id are dropped; a missing title, description or checkboxes becomes
        // empty.
        return options.mapNotNull { optionApiModel ->
            optionApiModel.id?.let {
                Option(
                    id = it,
                    title = optionApiModel.title ?: "",
                    description = optionApiModel.description ?: "",
                    isCheckedByDefault = optionApiModel.isCheckedByDefault.unboxBoolean(),
                    checkboxes = optionApiModel.checkboxes ?: listOf()
                )
            }
        }
    }
}
