/*
 * Shares two reusable function objects: an identity and an equality test.
 */
package unnamed

internal object Functions {
    val IDENTITY = Identity()
    val EQUALS = EqualsFunction()


    class Identity: Function1<Any?, Any?> {
        override fun invoke(it: Any?) = it
    }

    class EqualsFunction : Function2<Any?, Any?, Boolean> {
        override fun invoke(arg1: Any?, arg2: Any?): Boolean {
            // Uses ==, so two nulls compare equal and others go through equals.
            return arg1 == arg2
        }

    }

}
