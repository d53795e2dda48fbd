/*
 * A function that ignores its SelectionKeyProvider and always returns new SettingKeys built from
 * DEFAULT.
 */
package unnamed

object DefaultStateCreator : Function1<SelectionKeyProvider, SettingKeys> {
    override fun invoke(it: SelectionKeyProvider): SettingKeys = SettingKeys(SettingKeys.DEFAULT)
}
