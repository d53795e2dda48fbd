/*
 * Composable body lambda: when the changed flags and skipping state require recomposition, it
 * passes a value consumed from the composer and a grouped ComposableContentLayout to yz4.a;
 * otherwise it skips the whole group.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import kotlin.jvm.internal.Lambda

class ComposableWrapper2(
        val state: mg3, val content: (z54, Composer, Int) -> Unit, val changedFlags: Int
        ): Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
        @OptIn(InternalComposeApi::class)
        override fun invoke(p1: Any?, p2: Any?): Any? {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()

            // The body is skipped only when the masked flags equal 0b0010 and the composer is also
            // skipping.
            if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
                yz4.a((composer.consume(m85.a_5).k),
                        ga.i(composer, -630330208, ComposableContentLayout(state, content, changedFlags)),
                    composer, 48)
            } else {
                composer.skipToGroupEnd()
            }
            return Unit
        }
        }
