/*
 * Holds eight style slots, all starting at yf1.c, plus an enabled flag that a sets.
 */
package unnamed

internal class StyleSet : uf1 {

    private var isEnabled = true

    /**
     * Unlike the other styles, leftStyle can be set from outside this class.
     */
    internal var leftStyle: yf1 = yf1.c


    internal var rightStyle: yf1 = yf1.c
        private set

    internal var topStyle: yf1 = yf1.c
        private set
    internal var bottomStyle: yf1 = yf1.c
        private set

    internal  var startStyle: yf1 = yf1.c
        private set


    internal var endStyle: yf1 = yf1.c
        private set

    internal  var innerStyle: yf1 = yf1.c
        private set

    internal  var outerStyle: yf1 = yf1.c
        private set

    override fun a(enabled: Boolean) {
        isEnabled = enabled
    }

}
