/*
 * A single click listener that picks one of three actions by kind, using target as the receiver
 * and arg as the argument. Kind 0 passes a driver to a view holder's click callback. Kind 1 starts
 * a review request for a rating dialog and attaches a listener that carries the manager, the
 * dialog and the screen string. Any other kind forwards a general address item's index to the
 * search view's select listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.play.core.review.ReviewException;
import com.calrarex.domain.drivers.Driver;
import com.calrarex.order_rating.TelsaNixGooglePlayRatingAlertDialog;
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchMainViewImpl;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    @Override
    public final void onClick(final View view) {
        // Every kind other than 0 or 1 falls to the address branch, so target and arg must then be
        // an address adapter and a GeneralAddress item, or the casts fail.
        switch (kind) {
            case 0:
                DriverViewHolderImpl holder = (DriverViewHolderImpl) target;
                Driver driver = (Driver) arg;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(driver, "$driver");
                holder.onDriverClick.invoke(driver);
                break;
            case 1: {
                Fragment dialog = (TelsaNixGooglePlayRatingAlertDialog) target;
                String fromScreen = (String) arg;
                KProperty<Object>[] delegatedProperties = TelsaNixGooglePlayRatingAlertDialog.properties;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Context context = dialog.C0();
                // The dialog's own context is used only when it has no application context.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                InAppReviewManager reviewManager = new InAppReviewManager(new ReviewService(context));
                ReviewService service = reviewManager.service;
                PlayLogger logger = ReviewService.LOGGER;
                logger.info("requestInAppReview (%s)", service.packageName);
                PlayTask reviewFlow;
                // Without a service connection no request is sent, and the returned task carries a
                // ReviewException instead.
                if (service.connection == null) {
                    logger.error("Play Store app is either not installed or not the official version");
                    ReviewException exception = new ReviewException();
                    reviewFlow = new PlayTask<>();
                    reviewFlow.setException(exception);
                } else {
                    PlayTaskSource source = new PlayTaskSource();
                    // The request runs on the service connection. The listener below attaches to
                    // the task taken from this same source.
                    service.connection.execute(new ReviewRequestRunnable(service, source, source, 1), source);
                    reviewFlow = source.task;
                }
                Intrinsics.checkNotNullExpressionValue(reviewFlow, "reviewManager.requestReviewFlow()");
                // Both branches above leave a task in reviewFlow, so the listener is attached
                // whichever path was taken.
                reviewFlow.addOnCompleteListener(new ReviewFlowListener(reviewManager, dialog, fromScreen));
                break;
            }
            default: {
                AddressMainViewAdapter adapter = (AddressMainViewAdapter) target;
                AddressMainViewAdapter.AddressItem item = (AddressMainViewAdapter.AddressItem) arg;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                OneRowSearchMainViewImpl oneRowSearchMainViewImpl = adapter.mainView;
                // An unset mainView throws rather than being skipped. The throw null only ends the
                // branch.
                if (oneRowSearchMainViewImpl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    throw null;
                }
                Function1<Integer, Unit> generalAddressSelectListener = oneRowSearchMainViewImpl.getGeneralAddressSelectListener();
                // With no select listener the click does nothing. The item is cast to
                // GeneralAddress, so any other AddressItem subtype fails here.
                if (generalAddressSelectListener != null) {
                    generalAddressSelectListener.invoke(((AddressMainViewAdapter.AddressItem.GeneralAddress) item).index);
                }
                break;
            }
        }
    }

    public ClickAction(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
