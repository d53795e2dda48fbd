/*
 * Unbinds the manager's service connection from its context when a service is held, then clears
 * the bound flag, the service and the connection.
 */
package unnamed;

public final class ServiceUnbinder extends ServiceTask {
    public final ServiceConnectionManager connection;

    @Override
    public final void unbind() {
        ServiceConnectionManager manager = this.connection;
        if (manager.service != null) {
            manager.logger.info("Unbind from service.");
            ServiceConnectionManager current = this.connection;
            current.context.unbindService(current.serviceConnection);
            ServiceConnectionManager target = this.connection;
            target.bound = false;
            target.service = null;
            target.serviceConnection = null;
        }
        ServiceConnectionManager last = this.connection;
        // Disconnection is reported whether or not a service was bound.
        last.notifyDisconnected();
    }

    public ServiceUnbinder(ServiceConnectionManager manager) {
        this.connection = manager;
    }
}
