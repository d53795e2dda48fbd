/*
 * Forwards a click on the order view to one of two optional callbacks held by OrderViewImpl,
 * chosen by mode.
 */
package unnamed;

import android.view.View;

import com.calrarex.main.order_view.impl.OrderViewImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OrderViewClickAdapter implements View.OnClickListener {
    /**
     * 0 selects the search-new-driver callback; any other value, not only 1, selects the
     * cancel-order callback.
     */
    public final int mode;
    public final OrderViewImpl orderView;

    public OrderViewClickAdapter(OrderViewImpl orderViewImpl, int i) {
        this.mode = i;
        this.orderView = orderViewImpl;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            OrderViewImpl orderViewImpl = this.orderView;
            Intrinsics.checkNotNullParameter(orderViewImpl, "this$0");
            Function0<Unit> searchNewDriverClickListener = orderViewImpl.getSearchNewDriverClickListener();
            // Callbacks are read at click time, so one set after this adapter is built still
            // fires; a null callback means nothing happens.
            if (searchNewDriverClickListener != null) {
                searchNewDriverClickListener.invoke();
            }
        } else {
            OrderViewImpl orderViewImpl2 = this.orderView;
            Intrinsics.checkNotNullParameter(orderViewImpl2, "this$0");
            Function0<Unit> cancelOrderClickListener = orderViewImpl2.getCancelOrderClickListener();
            if (cancelOrderClickListener != null) {
                cancelOrderClickListener.invoke();
            }
        }
    }
}
