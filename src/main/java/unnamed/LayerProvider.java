package unnamed;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

/**
 * Makes a map layer and the GeoJSON source it draws from, under ids of its own.
 */
public interface LayerProvider {
    String getLayerId();

    Layer createLayer();

    GeoJsonSource createSource(GeoJsonOptions options);
}
