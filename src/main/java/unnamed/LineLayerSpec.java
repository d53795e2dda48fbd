/*
 * Gives each instance a number from a shared atomic counter and uses it in both a line layer id
 * and a GeoJSON source id, so the layer it creates draws from the source it creates.
 */
package unnamed;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.concurrent.atomic.AtomicLong;

public final class LineLayerSpec implements LayerProvider {

    public static final AtomicLong idCounter = new AtomicLong(0L);

    public final String layerId;
    public final String sourceId;

    public LineLayerSpec() {
        long newId = idCounter.incrementAndGet();
        // For the first instance, suffix 1 gives mapbox-android-line-layer-1 and
        // mapbox-android-line-source-1.
        layerId = String.format("mapbox-android-line-layer-%s", newId);
        sourceId = String.format("mapbox-android-line-source-%s", newId);
    }

    @Override
    public String getLayerId() {
        return layerId;
    }

    @Override
    public Layer createLayer() {
        return new LineLayer(layerId, sourceId);
    }

    @Override
    public GeoJsonSource createSource(GeoJsonOptions options) {
        return new GeoJsonSource(sourceId, options);
    }
}
