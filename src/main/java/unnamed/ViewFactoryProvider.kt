/*
 * A component that supplies a function building a ContextComponent from a Context.
 */
package unnamed

import android.content.Context

interface ViewFactoryProvider : ProviderComponent {
    fun getViewFactory(): (Context) -> ContextComponent
}
