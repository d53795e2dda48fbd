/*
 * Maps an option to its title string.
 */
package unnamed

import com.calrarex.domain.options.Option

object OptionValueGetter : (Option) -> String {
    override fun invoke(option: Option): String = option.title
}
