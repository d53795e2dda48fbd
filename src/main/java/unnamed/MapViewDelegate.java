/*
 * Declares a map view's lifecycle operations (initialize, start, resume, pause, stop, release, low
 * memory), bundle state saving, a map-ready callback and access to the GoogleMap. It is an
 * IInterface, and all calls except getMapHandle and initialize may throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public interface MapViewDelegate extends IInterface {
    GoogleMap getMapHandle();

    void initialize(Bundle bundle);

    void onLowMemory() throws RemoteException;

    void pause() throws RemoteException;

    void release() throws RemoteException;

    void resume() throws RemoteException;

    void saveState(Bundle bundle) throws RemoteException;

    void setCallback(OnMapReadyCallback onMapReadyCallback) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;
}
