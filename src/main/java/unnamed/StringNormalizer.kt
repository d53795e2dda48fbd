/*
 * Lets AppUtils.normalize be passed wherever a String-to-String function is expected.
 */
package unnamed

object StringNormalizer : Function1<String, String> {
    override operator fun invoke(text: String): String {
        return AppUtils.normalize(text)
    }
}
