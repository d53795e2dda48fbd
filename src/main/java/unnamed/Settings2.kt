/*
 * Exposes Settings2Defaults as DEFAULT on the Settings2 interface.
 */
package unnamed

interface Settings2 : BaseSettings {
    companion object {
        val DEFAULT = Settings2Defaults
    }
}
