/*
 * Collects converter registrations through a builder and freezes them into a plugin instance,
 * which installs two interceptors when applied. Callers register converters on the builder inside
 * the block given to b, and b then hands the builder's list to the plugin.
 */
package unnamed

class ContentNegotiation internal constructor(internal val registrations: List<a.a_2>) {

    class a {
        val a_5 = ArrayList<a_2>()

        fun <T : pe0> a(contentType: af0, converter: T, configuration: (T) -> Unit) {
            // The af0.a.b content type gets the shared xo1.a_5 matcher, while every other type
            // gets its own we0 matcher.
            val matcher: bf0 = if (contentType == af0.a.b) xo1.a_5 else we0(contentType)
            configuration(converter)
            a_5.add(a_2(converter, contentType, matcher))
        }

        class a_2(val a: pe0, val b: af0, val c: bf0)
    }

    companion object b : rw1<a, ContentNegotiation> {
        override val key: zf<ContentNegotiation> = zf("ContentNegotiation")

        override fun b(block: (a) -> Unit): ContentNegotiation {
            val config = ContentNegotiation.a()
            block(config)
            return ContentNegotiation(config.a_5)
        }

        override fun a(plugin: ContentNegotiation, scope: zv1) {
            // Adds xe0 at hy1.j on the scope's e and ye0 at ny1.j on its f, both holding this
            // plugin.
            scope.e.f(hy1.j, xe0(plugin, null))
            scope.f.f(ny1.j, ye0(plugin, null))
        }
    }
}
