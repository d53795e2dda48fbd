/*
 * Sends callbacks from several listener interfaces to the object stored in target. It covers a
 * scroll listener that swaps the rating toolbar title, result callbacks chosen by kind, handler
 * registration under a lock, scale and number-picker changes, and a task continuation that copies
 * an outcome into a completion source. Only b(Object) switches on kind. Every other method casts
 * target to the one type it expects, so each instance must be built with the target that matches
 * the interface it is used through.
 */
package unnamed;

import android.webkit.PermissionRequest;

import androidx.core.widget.NestedScrollView;

import com.calrarex.order_rating.OrderRatingFragment;
import com.calrarex.order_wishes.order_for_friend.OrderForAnotherPersonFragment;
import com.calrarex.support.help.HelpRequestForm;
import com.calrarex.telsanix.client.core.widgets.TimePicker;
import com.calrarex.telsanix.client.core.widgets.YandexLikeWebViewDialog;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import telsanix.all.R;

public final class EventRouter implements mt,
        mf0, NestedScrollView.c, g3, NumberPicker.d, ScaleChangeListener {
    public final Object target;
    public final int kind;


    public EventRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void a(NestedScrollView nestedScrollView, int scrollY) {
        OrderRatingFragment orderRatingFragment = (OrderRatingFragment) target;
        OrderRatingFragment.Arguments arguments = OrderRatingFragment.Companion;
        n52.e(orderRatingFragment, "this$0");
        // The method acts only when title visibility flips: past the title's height the toolbar
        // shows the title text, and below it shows an empty string. For example, with height 80,
        // scrolling to 120 while isDialogShown is false sets the title and stores true; scrolling
        // on to 150 changes nothing.
        if (orderRatingFragment.isDialogShown != (scrollY > orderRatingFragment.getBinding().ratingTitle.getHeight())) {
            CharSequence text = "";
            if (scrollY > orderRatingFragment.getBinding().ratingTitle.getHeight()) {
                text = orderRatingFragment.getBinding().ratingTitle.getText();
            }
            n52.d(text, "if (scrollY > binding.ra\u2026.ratingTitle.text else \"\"");
            orderRatingFragment.setToolbarTitle(text);
            orderRatingFragment.isDialogShown = scrollY > orderRatingFragment.getBinding().ratingTitle.getHeight();
        }
    }

    @Override
    public final void b(Object object) {
        switch (kind) {
            // Kinds 4 and 5 expect a Boolean result. Every other kind, including ones not listed,
            // expects a map of permission results.
            case 4:
                OrderForAnotherPersonFragment orderForAnotherPersonFragment = (OrderForAnotherPersonFragment) target;
                Boolean bool = (Boolean) object;
                p92<Object>[] friendProperties = OrderForAnotherPersonFragment.delegatedProperties;
                n52.e(orderForAnotherPersonFragment, "this$0");
                n52.d(bool, "it");
                if (bool.booleanValue()) {
                    // A true result calls a(null) on the contact picker launcher; false does
                    // nothing.
                    ri1 contactPickerLauncher = orderForAnotherPersonFragment.contactPickerLauncher;
                    n52.e(contactPickerLauncher, "<this>");
                    contactPickerLauncher.a(null);
                    return;
                }
                return;
            case 5:
                HelpRequestForm helpRequestForm = (HelpRequestForm) target;
                Boolean bool2 = (Boolean) object;
                HelpRequestForm.ArgsFactory argsFactory = HelpRequestForm.argsFactory;
                n52.e(helpRequestForm, "this$0");
                n52.d(bool2, "it");
                if (bool2.booleanValue()) {
                    // A true result calls p with the supportRootFragment id and true on what tw3.j
                    // returns; false does nothing.
                    tw3.j(helpRequestForm).p(R.id.supportRootFragment, true);
                    return;
                }
                return;
            default:
                YandexLikeWebViewDialog.PermissionChromeClient permissionChromeClient = (YandexLikeWebViewDialog.PermissionChromeClient) target;
                Map map = (Map) object;
                int initialValue = YandexLikeWebViewDialog.PermissionChromeClient.initialValue;
                n52.e(permissionChromeClient, "this$0");
                n52.d(map, "it");
                // The web request is granted only if no requested permission was refused
                boolean anyDenied = false;
                if (!map.isEmpty()) {
                    Iterator it = map.entrySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        // The first false value stops the scan. For example, {camera: true, audio:
                        // false} denies, while an empty map grants.
                        if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                            anyDenied = true;
                            break;
                        }
                    }
                }
                // With no pending request the result is simply dropped.
                PermissionRequest permissionRequest = permissionChromeClient.pendingRequest;
                if (anyDenied) {
                    if (permissionRequest != null) {
                        permissionRequest.deny();
                    }
                } else if (permissionRequest != null) {
                    permissionRequest.grant(permissionRequest.getResources());
                }
                // The request is cleared after either answer, so a later result cannot answer it a
                // second time.
                permissionChromeClient.pendingRequest = null;
                return;
        }
    }

    @Override
    public final void c(lt handler) {
        z5 deferredSource = (z5) target;
        // The check and the registration happen under the source's lock, so both see the same b.
        // While b is a ts0, the handler is also kept in c, and b.c receives it in every case.
        synchronized (deferredSource) {
            if (deferredSource.b instanceof ts0) {
                deferredSource.c.add(handler);
            }
            deferredSource.b.c(handler);
        }
    }

    @Override
    public final void onScaleChanged(float value) {
        ObservableHorizontalScrollView observableHorizontalScrollView = (ObservableHorizontalScrollView) target;
        int defaultValue = ObservableHorizontalScrollView.DEFAULT_OFFSET;
        n52.e(observableHorizontalScrollView, "this$0");
        // scrollOrigin is updated before listeners are notified, so they read the new value.
        observableHorizontalScrollView.scrollOrigin = value;
        observableHorizontalScrollView.notifyScrollListeners();
    }

    @Override
    public final void e(int value) {
        TimePicker timePicker = (TimePicker) target;
        int defaultIndex = TimePicker.DEFAULT_INDEX;
        n52.e(timePicker, "this$0");
        im1 listener = timePicker.timeChangeListener;
        if (listener != null) {
            // The listener gets the picker's current time rather than the raw value, and only when
            // one is set.
            listener.invoke(timePicker.getCurrentTime());
        }
    }

    @Override
    public final Object f(mv4 task) {
        ov4 taskCompletionSource = (ov4) target;
        ExecutorService executor = cd5.a;
        // When p() is true, l() goes to d; otherwise k(), which must not be null, goes to c. The
        // continuation itself always returns null.
        if (task.p()) {
            taskCompletionSource.d(task.l());
        } else {
            Exception exception = task.k();
            Objects.requireNonNull(exception);
            taskCompletionSource.c(exception);
        }
        return null;
    }
}
