/*
 * Fetches conditional properties for an origin and name from a remote service. run starts with an
 * empty list and replaces it with the converted service result only when a connection exists and
 * the call succeeds; a missing connection or a RemoteException is logged instead. The finally
 * block hands the list to the host's result dispatcher on every path, so on failure the listener
 * receives an empty list.
 */
package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;

public final class ConditionalPropertiesFetcher implements Runnable {

    public final String origin;
    public final String name;
    public final RequestParams params;
    public final ResultListener listener;
    public final ServiceClient client;

    public ConditionalPropertiesFetcher(ServiceClient client, String origin, String name, RequestParams params, ResultListener listener) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void run() {

        ArrayList arrayList = new ArrayList();

        try {

            RemoteService connection = client.service;

            if (connection == null) {

                client.host.getLogger()
                        .error
                        .logWithTwoArgs("Failed to get conditional properties; not connected to service", origin, name);
            } else {

                // params must be non-null before the remote call.
                NullChecks.checkNotNull(params);
                arrayList = ParcelConverters.toList(connection.getConditionalProperties(origin, name, params));
                // Reports the finished remote call to the client only after a successful result.
                client.onRemoteCallDone();
            }

        } catch (RemoteException remoteException) {

            client.host
                    .getLogger()
                    .error
                    .logWithThreeArgs("Failed to get conditional properties; remote exception", origin, name, remoteException);

        } finally {

            client.host.getResultDispatcher().deliver(listener, arrayList);
        }
    }
}
