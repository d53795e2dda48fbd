/*
 * One click listener serving three screens, chosen by kind. On the order info screen it passes a
 * support action with the order's id to rw3.E. On the promo code screen it passes a news graph
 * action with promo arguments. Any other kind asks a point list listener to remove a point. owner
 * and payload are cast differently in each branch, so the constructor arguments must fit the kind.
 */
package unnamed;

import android.view.View;

import com.calrarex.domain.current_orders.Order;
import com.calrarex.domain.promoactions.PromoAction;
import com.calrarex.info_about_order.InfoAboutOrderFragment;
import com.calrarex.news.NewsRootFragment;
import com.calrarex.promo_actions.promocode.PromoCodeFragment;
import com.calrarex.support.SupportRootFragment;

import java.util.Objects;

import telsanix.all.R;

public final class NavigationClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public NavigationClickListener2(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                InfoAboutOrderFragment infoFragment = (InfoAboutOrderFragment) this.owner;
                Order order = (Order) this.payload;
                InfoAboutOrderFragment.OrderArgsFactory orderArgsFactory = InfoAboutOrderFragment.Companion;
                n52.e(infoFragment, "this$0");
                n52.e(order, "$o");
                x13 navController = ViewBindingFactory.findNavController(infoFragment);
                SupportRootFragment.Companion companion = SupportRootFragment.Companion;
                // The support arguments carry only order.id from the captured order.
                rw3.E(navController, R.id.action_infoAboutOrderFragment_to_support_nav_graph, companion.createArgs(order.id), 12);
                return;
            case 1:
                PromoCodeFragment promoFragment = (PromoCodeFragment) this.owner;
                PromoAction action = (PromoAction) this.payload;
                PromoCodeFragment.Companion promoCompanion = PromoCodeFragment.Companion;
                n52.e(promoFragment, "this$0");
                n52.e(action, "$action");
                x13 promoNavController = ViewBindingFactory.findNavController(promoFragment);
                Objects.requireNonNull(NewsRootFragment.Companion);
                // Two pairs are built, WHAT_TO_OPEN with 2 and PROMO_ACTION_KEY with the action
                // converted by PromoActionMapper.toArgs, and both go through ka.f as the arguments
                // for rw3.E.
                ei3[] pairs = new ei3[2];
                Integer whatToOpen = 2;
                pairs[0] = new ei3<>("WHAT_TO_OPEN", whatToOpen);
                PromoActionArgs promoActionArgs = PromoActionMapper.toArgs(action);
                pairs[1] = new ei3<>("PROMO_ACTION_KEY", promoActionArgs);
                rw3.E(promoNavController, R.id.action_promoCodeFragment_to_news_nav_graph, ka.f(pairs), 12);
                return;
            // Every kind other than 0 or 1 lands here, so owner must be a PointActionListener and
            // payload a PointViewHolder.
            default:
                MultiplePointAdapter.PointActionListener listener = (MultiplePointAdapter.PointActionListener) this.owner;
                MultiplePointAdapter.PointViewHolder viewHolder = (MultiplePointAdapter.PointViewHolder) this.payload;
                int viewType = MultiplePointAdapter.PointViewHolder.VIEW_TYPE;
                n52.e(listener, "$listener");
                n52.e(viewHolder, "this$0");
                // onRemove receives viewHolder.f() plus one, so a value of 0 becomes 1.
                listener.onRemove(viewHolder.f() + 1);
                return;
        }
    }
}
