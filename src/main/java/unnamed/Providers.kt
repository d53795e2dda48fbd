/*
 * Exposes ThemeProvider through the companion, which itself implements Providers.
 */
package unnamed

interface Providers{
    companion object : Providers {
        val themeProvider = ThemeProvider
    }
}
