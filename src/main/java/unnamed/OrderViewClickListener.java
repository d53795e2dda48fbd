/*
 * Turns a click into one of two optional callbacks on an OrderViewImpl: action 0 runs its change
 * price listener, and any other action runs its order details listener.
 */
package unnamed;

import android.view.View;

import com.calrarex.main.order_view.impl.OrderViewImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrderViewClickListener implements View.OnClickListener {

    public final int action;
    public final OrderViewImpl orderView;

    public OrderViewClickListener(OrderViewImpl orderView, int action) {
        this.action = action;
        this.orderView = orderView;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:

                // Listeners are read at click time, so one set after this listener was attached is
                // still used. A null listener makes the click do nothing.
                Function0<Unit> changePriceClickListener = orderView.getChangePriceClickListener();
                if (changePriceClickListener != null) changePriceClickListener.invoke();
                return;
            default:

                Function0<Unit> orderDetailsClickListener = orderView.getOrderDetailsClickListener();
                if (orderDetailsClickListener != null) orderDetailsClickListener.invoke();

        }
    }
}
