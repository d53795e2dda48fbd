/*
 * Assisted factory that builds a SingleDriverListManagerViewModel.Factory for a given order. Each
 * create call pairs the order with a DriversService taken from the held provider.
 */
package unnamed;

import com.calrarex.domain.current_orders.Order;

public final class OrderInfoFactory implements SingleDriverListManagerViewModel.Factory.AssistedFactory {

    public final ProviderHolder providerHolder;

    public OrderInfoFactory(ProviderHolder providerHolder) {
        this.providerHolder = providerHolder;
    }

    @Override
    public final SingleDriverListManagerViewModel.Factory create(Order order) {
        DriversService service = providerHolder.provider.get();
        return new SingleDriverListManagerViewModel.Factory(service, order);
    }
}
