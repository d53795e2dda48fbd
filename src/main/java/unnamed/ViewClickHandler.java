/*
 * A single click listener that branches on a kind code fixed at construction and casts target to
 * the type that kind expects. Codes 0 to 22 each run one screen action, such as navigating up,
 * hiding a dialog, toggling a checkbox or launching a coroutine in a view-model scope. Any other
 * code falls to the default branch, which expands or collapses the nearest-address rows of an
 * AddressMainViewAdapter. A kind that does not match its target's type fails with
 * ClassCastException at click time, not at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.activity.ComponentActivity;

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng;
import com.calrarex.custom_address.ClientCustomAddressFragment;
import com.calrarex.domain.promoactions.PromoAction;
import com.calrarex.driver_management.DriverManagementMenu;
import com.calrarex.favorite_addresses.internal.FavoriteAddressFormFragment;
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment;
import com.calrarex.main.MainFragment;
import com.calrarex.main.order_view.cancel_reasons.CancelReasonsFragment;
import com.calrarex.main.view.points_view.first_point_view.FirstPointViewImpl;
import com.calrarex.news.list.NewsFragment;
import com.calrarex.order_rating.OrderRatingFragment;
import com.calrarex.order_rating.TelsaNixGooglePlayRatingAlertDialog;
import com.calrarex.order_wishes.critical_options.OptionsAlertFragment;
import com.calrarex.payments.methodselector.MenuPaymentsFragment;
import com.calrarex.profile.AddProfileInfoFragment;
import com.calrarex.promo_actions.actions.PromoActionsFragment;
import com.calrarex.promo_actions.edit_promocode.EditPromoCodeDialog;
import com.calrarex.servicechoose.ServiceChooseFragment;
import com.calrarex.support.SupportRootFragment;
import com.calrarex.support.help.HelpListFragment;
import com.calrarex.telsanix.client.core.widgets.YandexLikeWebViewDialog;
import com.calrarex.telsanix.client.entrances.EntrancesFragment;

import java.util.Iterator;

import telsanix.all.R;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and fixes the type that target must have; values outside 0 to
     * 22 reach the default branch.
     */
    public final int kind;
    /**
     * Receiver of the click action, cast per kind; it may be null only for kind 22, whose branch
     * checks it.
     */
    public final Object target;

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        // Counter used only by the collapse loop in the default branch.
        int i = 0;
        switch (kind) {
            default: {
                final AddressMainViewAdapter addressMainViewAdapter = (AddressMainViewAdapter)this.target;
                // Without a nearest header, nothing changes and nearestExpanded is not toggled.
                if (addressMainViewAdapter.findNearestHeaderIndex() < 0) {
                    return;
                }
                final int size = addressMainViewAdapter.nearestAddresses.size();
                if (addressMainViewAdapter.nearestExpanded) {
                    // Collapse: remove the nearest addresses shown below the header
                    while (i < size) {
                        // Always removes at header plus one, because each removal shifts the next
                        // nearest address into that slot. For example, with the header at 3 and
                        // two addresses, position 4 is removed and notified twice.
                        addressMainViewAdapter.items.remove(addressMainViewAdapter.findNearestHeaderIndex() + 1);
                        addressMainViewAdapter.notifyItemRemoved(addressMainViewAdapter.findNearestHeaderIndex() + 1);
                        ++i;
                    }
                }
                else {
                    // Expand: insert the nearest addresses right after the header
                    final IntRange range = new IntRange(addressMainViewAdapter.findNearestHeaderIndex() + 1, addressMainViewAdapter.findNearestHeaderIndex() + size);
                    final IteratorSupplier iteratorSupplier = new IteratorSupplier((Iterable)range);
                    final IndexingIterator indexingIterator = new IndexingIterator((Iterator)iteratorSupplier.invoke());
                    while (indexingIterator.hasNext()) {
                        final IndexedValue indexedValue = (IndexedValue)indexingIterator.next();
                        addressMainViewAdapter.items.add(((Number)indexedValue.value).intValue(), addressMainViewAdapter.nearestAddresses.get(indexedValue.index));
                        addressMainViewAdapter.notifyItemInserted(((Number)indexedValue.value).intValue());
                    }
                }
                // Flipped after either branch; the header row is then rebound so it can show the
                // new state.
                addressMainViewAdapter.nearestExpanded ^= true;
                addressMainViewAdapter.notifyItemChanged(addressMainViewAdapter.findNearestHeaderIndex());
                return;
            }
            case 22: {
                // Kind 22: optional callback; a null target is ignored.
                final Function0<Unit> function0 = (Function0<Unit>)this.target;
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            }
            case 21: {
                final EntrancesFragment entrancesFragment = (EntrancesFragment)this.target;
                // Kind 21: trims the typed entrance, navigates up, then posts the text as a string
                // result under EntranceFragment::RESULT.
                final String string = StringsKt.trim((CharSequence)entrancesFragment.getBinding().entranceInput.getText().toString()).toString();
                ViewBindingFactory.findNavController(entrancesFragment).navigateUp();
                ViewAndGeoExtensions.setStringResult(entrancesFragment, "EntranceFragment::RESULT", string);
                return;
            }
            case 20: {
                final YandexLikeWebViewDialog yandexLikeWebViewDialog = (YandexLikeWebViewDialog)this.target;
                // Kind 20: hides the web-view dialog.
                yandexLikeWebViewDialog.hide(true);
                return;
            }
            case 19: {
                final HelpListFragment helpListFragment = (HelpListFragment)this.target;
                // Kind 19: goes back through the host activity, which is null when the fragment is
                // detached.
                final ComponentActivity activity = helpListFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 18: {
                final ServiceChooseFragment serviceChooseFragment = (ServiceChooseFragment)this.target;
                // Kind 18: requests the location permission with the flag set to true.
                serviceChooseFragment.requestLocationPermission(true);
                return;
            }
            case 17: {
                final EditPromoCodeDialog editPromoCodeDialog = (EditPromoCodeDialog)this.target;
                // Kind 17: collects the view model, the promo action from the delegated property
                // and the typed code, then launches ApplyPromoCodeCoroutine in the view model's
                // scope.
                final EditPromoCodeViewModel viewModel = editPromoCodeDialog.viewModel();
                final PromoAction action = ((PromoActionHolder)editPromoCodeDialog.actionDelegate.getValue((Object)editPromoCodeDialog, EditPromoCodeDialog.delegatedProperties[1])).getAction();
                final EditText editText = editPromoCodeDialog.getBinding().promoCodeInputLayout.getEditText();
                // If the input layout has no EditText, String.valueOf receives null and yields the
                // text "null", which is still sent as the code.
                final String promoCode = String.valueOf(editText != null ? editText.getText() : null);
                CoroutineBuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ApplyPromoCodeCoroutine(viewModel, action, promoCode, null), 3);
                return;
            }
            case 16: {
                final PromoActionsFragment promoActionsFragment = (PromoActionsFragment)this.target;
                final NavigationController navController = ViewBindingFactory.findNavController(promoActionsFragment);
                final Bundle bundle = new Bundle();
                // Kind 16: navigates to the promo-code entry graph with NEW_PROMO_CODE_SYSTEM set
                // to false.
                bundle.putBoolean("NEW_PROMO_CODE_SYSTEM", false);
                CoroutineBuildersKt.navigate(navController, R.id.action_promoActionsFragment_to_enter_promocode_nav_graph, bundle, 12);
                return;
            }
            case 15: {
                final AddProfileInfoFragment addProfileInfoFragment = (AddProfileInfoFragment)this.target;
                // Kind 15: navigates up from the profile screen.
                ViewBindingFactory.findNavController(addProfileInfoFragment).navigateUp();
                return;
            }
            case 14: {
                final MenuPaymentsFragment menuPaymentsFragment = (MenuPaymentsFragment)this.target;
                // Kind 14: navigates up from the payments menu.
                ViewBindingFactory.findNavController(menuPaymentsFragment).navigateUp();
                return;
            }
            case 13: {
                final CheckableAdapter.CheckableHolder checkableHolder = (CheckableAdapter.CheckableHolder)this.target;
                final CompoundButton checkBox = checkableHolder.checkBox;
                // Kind 13: inverts the checkbox; setChecked notifies the button's own change
                // listener when the state changes.
                checkBox.setChecked(checkBox.isChecked() ^ true);
                return;
            }
            case 12: {
                final OptionsAlertFragment optionsAlertFragment = (OptionsAlertFragment)this.target;
                // Kind 12: hides the options alert.
                optionsAlertFragment.hide(true);
                return;
            }
            case 11: {
                final TelsaNixGooglePlayRatingAlertDialog googlePlayRatingAlertDialog = (TelsaNixGooglePlayRatingAlertDialog)this.target;
                // Kind 11: stores the flag to ask for a rating on the next version, dismisses the
                // dialog with (false, false), then opens the support graph with its default
                // arguments.
                ViewAndGeoExtensions.setNeedAskRatingOnNextVersion(Settings.Companion.byFallback, true);
                googlePlayRatingAlertDialog.dismissWithResult(false, false);
                CoroutineBuildersKt.navigate(ViewBindingFactory.findNavController(googlePlayRatingAlertDialog), R.id.action_telsaNixGooglePlayRatingAlertDialog_to_support_nav_graph, SupportRootFragment.COMPANION.createArguments(), 12);
                return;
            }
            case 10: {
                final SelectingTextAdapter.SelectingTextViewHolder selectingTextViewHolder = (SelectingTextAdapter.SelectingTextViewHolder)this.target;
                // Kind 10: passes the holder's current item to its click callback.
                selectingTextViewHolder.clickListener.invoke(selectingTextViewHolder.getItem());
                return;
            }
            case 9: {
                final OrderRatingFragment orderRatingFragment = (OrderRatingFragment)this.target;
                // Kind 9: launches the rating submission coroutine in the rating view model's
                // scope.
                final OrderRatingViewModel ratingViewModel = orderRatingFragment.getViewModel();
                CoroutineBuildersKt.launch(ViewModelKt.getViewModelScope(ratingViewModel), null, null, new RatingSubmitCoroutine(ratingViewModel, null), 3);
                return;
            }
            case 8: {
                final NewsFragment newsFragment = (NewsFragment)this.target;
                // Kind 8: navigates up from the news list.
                ViewBindingFactory.findNavController(newsFragment).navigateUp();
                return;
            }
            case 7: {
                final FirstPointViewImpl firstPointViewImpl = (FirstPointViewImpl)this.target;
                // Kind 7: runs the first point's click listener if one is set.
                final Function0<Unit> pointClickListener = firstPointViewImpl.pointClickListener;
                if (pointClickListener != null) {
                    pointClickListener.invoke();
                }
                return;
            }
            case 6: {
                final CancelReasonsFragment cancelReasonsFragment = (CancelReasonsFragment)this.target;
                // Kind 6: marks that a result was requested, then hides the cancel-reasons sheet.
                cancelReasonsFragment.resultRequested = true;
                cancelReasonsFragment.hide(true);
                return;
            }
            case 5: {
                // Kind 5: target must be a BaseActivity, which is recreated.
                final Context context = (Context)this.target;
                ((BaseActivity)context).recreate();
                return;
            }
            case 4: {
                final MainFragment mainFragment = (MainFragment)this.target;
                // Kind 4: sends PickNewLocation only for a known location; a null value and
                // LatLng.NONE are both ignored.
                final LatLng latLng = (LatLng)AndroidLocationService.locationState.getValue();
                if (latLng != null && !Intrinsics.areEqual((Object)latLng, (Object)LatLng.NONE)) {
                    mainFragment.getViewModel().handleAction(new MainViewModel.Action.PickNewLocation(latLng, 1));
                }
                return;
            }
            case 3: {
                final FavoriteAddressesFragment favoriteAddressesFragment = (FavoriteAddressesFragment)this.target;
                // Kind 3: selects the Work address category.
                favoriteAddressesFragment.getViewModel().selectCategory(FavoriteAddress.AddressCategory.Work);
                return;
            }
            case 2: {
                final FavoriteAddressFormFragment favoriteAddressFormFragment = (FavoriteAddressFormFragment)this.target;
                // Kind 2: opens the one-row address search.
                favoriteAddressFormFragment.openOneRowSearch();
                return;
            }
            case 1: {
                final DriverManagementMenu driverManagementMenu = (DriverManagementMenu)this.target;
                final NavigationController navController = ViewBindingFactory.findNavController(driverManagementMenu);
                final Bundle bundle = new Bundle();
                // Kind 1: opens the driver management pager with poskey set to 0.
                bundle.putInt("poskey", 0);
                CoroutineBuildersKt.navigate(navController, R.id.action_driverManagementMenu_to_driverManagementPagerFragment, bundle, 12);
                return;
            }
            case 0: {
                final ClientCustomAddressFragment clientCustomAddressFragment = (ClientCustomAddressFragment)this.target;
                // Kind 0: moves the map to the current location.
                clientCustomAddressFragment.getMapController().moveToCurrentLocation();
                return;
            }
        }
    }

    /**
     * The argument order is target then kind, unlike the field order; for example, new
     * ViewClickHandler(newsFragment, 8) navigates up from the news list on click.
     */
    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
