/*
 * Static helpers centered on storing the selected taxi firm in the app's key-value store. saveFirm
 * writes each field under fixed keys, or clears them for null. loadSavedFirm rebuilds a TaxiFirm
 * only when every required key holds usable data. Firm and service ids are also sent to crash
 * reporting whenever they are set. The other helpers convert API and domain models, test order
 * state, clamp longs, apply map padding and resolve navigation destinations by fixed names.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.mapbox.mapboxsdk.log.Logger;
import com.calrarex.domain.current_orders.Order;
import com.calrarex.domain.current_orders.OrderStatus;
import com.calrarex.domain.main_entities.geopoint.GeoPoint;
import com.calrarex.webapi.api_models.OrderAddressApiModel;

public final class TaxiFirmHelper {
    /**
     * Requires positive firm and service ids, a non-empty host and server name, and both ports
     * parsing as ints. If any check fails it logs a warning and returns null; any exception is
     * logged and also yields null.
     */
    public static final TaxiFirm loadSavedFirm() {
        try {
            KeyValueStore store = AppPreferences.INSTANCE.store;
            if (Extensions.orZero(store.getIntOrNull("sikfi")) > 0 && Extensions.orZero(store.getIntOrNull("siksi")) > 0) {
                String savedHost = store.getStringOrNull("sikswsip");
                if ((savedHost == null ? "" : savedHost).length() != 0) {
                    String savedServerName = store.getStringOrNull("siksn");
                    if ((savedServerName == null ? "" : savedServerName).length() != 0) {
                        String savedPort = store.getStringOrNull("sikswsport");
                        if (StringParsing.parseIntOrNull(savedPort == null ? "" : savedPort) != null) {
                            String savedWsPort = store.getStringOrNull("sikswsocketport");
                            if (StringParsing.parseIntOrNull(savedWsPort == null ? "" : savedWsPort) != null) {
                                // Fields are re-read from the store after the checks above, and
                                // the Invalid port and Invalid wsPort exceptions are caught below
                                // and turn into a null result.
                                String host = store.getStringOrNull("sikswsip");
                                String hostValue = host == null ? "" : host;
                                String portText = store.getStringOrNull("sikswsport");
                                Integer port = StringParsing.parseIntOrNull(portText == null ? "" : portText);
                                if (port == null) {
                                    throw new RuntimeException("Invalid port");
                                }
                                String wsPortText = store.getStringOrNull("sikswsocketport");
                                Integer wsPort = StringParsing.parseIntOrNull(wsPortText == null ? "" : wsPortText);
                                if (wsPort == null) {
                                    throw new RuntimeException("Invalid wsPort");
                                }
                                int firmId = Extensions.orZero(store.getIntOrNull("sikfi"));
                                int serviceId = Extensions.orZero(store.getIntOrNull("siksi"));
                                String code = store.getStringOrNull("sikc");
                                String codeValue = code == null ? "" : code;
                                String token = store.getStringOrNull("sikt");
                                String tokenValue = token == null ? "" : token;
                                String serverName = store.getStringOrNull("siksn");
                                String serverNameValue = serverName == null ? "" : serverName;
                                // Options are not stored, so a loaded firm always gets the default
                                // options, an empty fourth argument and 0 in the eleventh
                                // position, while the delivery URL may be null.
                                FirmOptions options = Extensions.defaultFirmOptions();
                                String deliveryUrl = store.getStringOrNull("TelsaNixFirm::savedDeliveryURL");
                                return new TaxiFirm(hostValue, port.intValue(), wsPort.intValue(), "", firmId, serviceId,
                                        codeValue, tokenValue, serverNameValue, options, 0, deliveryUrl);
                            }
                        }
                    }
                }
            }
            AppLogger.warn("Failed to read some of fields to retrieve TelsaNixFirm");
            return null;
        } catch (Exception e) {
            ErrorLogging.logError("Failed to retrieve TelsaNixFirm: ", e);
            return null;
        }
    }

    /**
     * An order counts as having a driver only when one is attached and its status is no longer
     * WAITING_FOR_DRIVER.
     */
    public static final boolean hasAssignedDriver(Order order) {
        return order.driver != null && order.status != OrderStatus.WAITING_FOR_DRIVER;
    }

    /**
     * Compares the protocol name with https and wss through n52.a.
     */
    public static final boolean isSecure(Protocol protocol) {
        return n52.a(protocol.name, "https") || n52.a(protocol.name, "wss");
    }

    /**
     * Missing coordinates become -1.0 and a missing address, street or house becomes an empty
     * string; other fields pass through as they are, e.g. lat null and lon 30.5 yield (-1.0,
     * 30.5).
     */
    public static final GeoPoint toGeoPoint(OrderAddressApiModel model) {
        Double lat = model.lat;
        double latitude = lat != null ? lat.doubleValue() : -1.0;
        Double lon = model.lon;
        double longitude = lon != null ? lon.doubleValue() : -1.0;
        String address = model.address;
        String addressValue = address == null ? "" : address;
        String street = model.street;
        String streetValue = street == null ? "" : street;
        String house = model.house;
        return GeoPoints.create(latitude, longitude, addressValue, streetValue, house == null ? "" : house, model.city,
                model.entrance, model.region, model.comment, model.id, model.type, true, 2048);
    }

    /**
     * A RemoteException from the map delegate is rethrown unchecked as RuntimeRemoteException.
     */
    public static final void applyMapPadding(MapHolder map, EdgeInsets insets) {
        int left = insets.left;
        int top = insets.top;
        int right = insets.right;
        int bottom = insets.bottom;
        try {
            map.delegate.applyPadding(left, top, right, bottom);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public static final void setFirmId(int i2) {
        CrashReporting.Companion.reporter.setKey("Firm id", i2);
        AppPreferences.INSTANCE.store.putInt("sikfi", i2);
    }

    /**
     * Null clears every key: strings become empty, ids become -1 (which loadSavedFirm rejects
     * because it needs ids above 0), and the delivery URL is written as null.
     */
    public static final void saveFirm(TaxiFirm firm) {
        String empty = "";
        if (firm == null) {
            KeyValueStore store = AppPreferences.INSTANCE.store;
            store.putString("sikc", "");
            store.putString("sikt", "");
            setServiceId(-1);
            store.putString("siksn", "");
            setFirmId(-1);
            store.putString("sikswsip", "");
            store.putString("sikswsport", "");
            store.putString("sikswsocketport", "");
            store.putString("TelsaNixFirm::savedDeliveryURL", null);
            return;
        }
        String code = firm.code;
        KeyValueStore store = AppPreferences.INSTANCE.store;
        store.putString("sikc", code);
        store.putString("sikt", firm.token);
        setServiceId(firm.serviceId);
        store.putString("siksn", firm.serverName);
        setFirmId(firm.firmId);
        String host = firm.host;
        // A null host is stored as empty, which makes the next loadSavedFirm return null.
        store.putString("sikswsip", host != null ? host : empty);
        // Ports are stored as decimal text to match the parsing in loadSavedFirm.
        store.putString("sikswsport", String.valueOf(firm.port));
        store.putString("sikswsocketport", String.valueOf(firm.wsPort));
        store.putString("TelsaNixFirm::savedDeliveryURL", firm.deliveryUrl);
    }

    public static final void setServiceId(int i2) {
        CrashReporting.Companion.reporter.setKey("Service id", i2);
        AppPreferences.INSTANCE.store.putInt("siksi", i2);
    }

    /**
     * Padding with only the top edge set to f.
     */
    public static PaddingSpec topPadding(float f) {
        return new FixedPadding(0, f, 0, 0);
    }

    // Long.MAX_VALUE maps to 0; any other value is clamped to the int range.
    public static final int clampToInt(long l) {
        // e.g. 3000000000L clamps to 2147483647, while -5L stays -5.
        return l == Long.MAX_VALUE ? 0
                : l < -2147483648L ? Integer.MIN_VALUE : l > 2147483647L ? Integer.MAX_VALUE : (int) l;
    }

    /**
     * These four return what ResourcesContainer's getLocalizer gives for a fixed route name.
     */
    public static final Destination enterPromocodeDestination() {
        return ResourcesContainer.INSTANCE.getLocalizer("enter-promocode");
    }

    public static final Destination paymentsDestination() {
        return ResourcesContainer.INSTANCE.getLocalizer("payments");
    }

    public static final Destination profileDestination() {
        return ResourcesContainer.INSTANCE.getLocalizer("profile");
    }

    public static final Destination oneRowSearchDestination() {
        return ResourcesContainer.INSTANCE.getLocalizer("one-row-search");
    }

    public static final MapPoint toMapPoint(GeoPoint point) {
        return new MapPoint(point);
    }

    public static final boolean hasFeedback(Order order) {
        return order.feedback != null;
    }

    /**
     * Logs at the given priority under the Mbgl-HttpRequest tag through the Mapbox logger.
     */
    public static void logMapboxRequest(int i2, String str) {
        Logger.log(i2, "Mbgl-HttpRequest", str);
    }
}
