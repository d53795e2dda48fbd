/*
 * Maps an Option to its title as one shared function object.
 */
package unnamed

import com.calrarex.domain.options.Option

internal object OptionNameSelector : (Option) -> String {
	override fun invoke(option: Option): String = option.title
}
