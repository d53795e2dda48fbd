/*
 * Creates the map from the plugin's factory and adds its view to the fragment's container at full
 * size. It then sends create, start and resume to every fragment observer and suspends until the
 * map is ready. After that it stores the map and config, launches ApplyConfigCoroutine on the
 * fragment lifecycle and marks the plugin active last.
 */
package unnamed

import android.widget.FrameLayout
import com.calrarex.universalmaps.core.android.fragment.UniversalMapsFragment
import kotlinx.coroutines.CoroutineScope

class InitPluginCoroutine(private val pluginProvider: UniversalMapsPlugin, private val fragment: UniversalMapsFragment, private val config: Location2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var pluginView: MapImpl
        val fragment = fragment
        val pluginProvider = pluginProvider
        // Any other plugin or map type throws ClassCastException here.
        val pluginImpl = (pluginProvider as AndroidUniversalMapsPlugin).mapFactory().invoke(fragment.E0()) as MapImpl
        pluginImpl.getMapView().setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        fragment.container?.addView(pluginImpl.getMapView())

        fragment.addObserver(pluginImpl.observer)

        fragment.observers.forEach { it(MapLifecycleEvent.Create(null)) }
        fragment.observers.forEach { it(MapLifecycleEvent.Start) }
        fragment.observers.forEach { it(MapLifecycleEvent.Resume) }

        pluginView = pluginImpl
        pluginView.awaitReady()

        fragment.mapImpl = pluginView
        val viewModel = fragment.getViewModel()
        viewModel.config = config

        uf.j(fragment.lifecycle).c(ApplyConfigCoroutine(fragment, config, null))

        fragment.activePlugin = pluginProvider
    }
}
