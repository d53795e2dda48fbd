/*
 * Abstract base that holds a zn1 service, with one shared co1 default in its companion.
 */
package unnamed

abstract class ResultHolder(val service: zn1) {

    companion object {
        val DEFAULT = co1()
    }
}
