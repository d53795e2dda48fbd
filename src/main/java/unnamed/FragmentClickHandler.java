/*
 * Routes one view click to one of twenty-one screen actions, chosen by the int type fixed at
 * construction, while value holds the fragment, dialog, widget or adapter that the action works
 * on. Types 0 to 19 each cast value to one class, and every other type reaches the adapter branch.
 * Type and value must therefore be paired correctly, or the cast throws ClassCastException. Each
 * branch first fails fast on a null value and then, for example, navigates, posts a fragment
 * result, calls a view model or invokes a stored callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.calrarex.authorization.ui.PasswordMethodDialog;
import com.calrarex.authorization.ui.enterphone.AuthorizationFragment;
import com.calrarex.custom_address.ClientCustomAddressFragment;
import com.calrarex.domain.current_orders.Order;
import com.calrarex.domain.promoactions.PromoAction;
import com.calrarex.driver_management.DriverManagementPagerFragment;
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment;
import com.calrarex.info_about_order.InfoAboutOrderFragment;
import com.calrarex.main.CurrentDriverInfoFragment;
import com.calrarex.order_rating.OrderRatingFragment;
import com.calrarex.order_rating.TelsaNixGooglePlayRatingAlertDialog;
import com.calrarex.order_wishes.add_comment.AddCommentForDriverDialog;
import com.calrarex.order_wishes.movers.MoversCountPickerDialog;
import com.calrarex.order_wishes.order_for_friend.OrderForAnotherPersonFragment;
import com.calrarex.payments.methodselector.MenuPaymentsFragment;
import com.calrarex.promo_actions.actions.PromoActionsFragment;
import com.calrarex.promo_actions.edit_promocode.EditPromoCodeDialog;
import com.calrarex.promo_actions.promocode.PromoCodeFragment;
import com.calrarex.servicechoose.ServiceChooseFragment;
import com.calrarex.support.menu.SupportMenuFragment;
import com.calrarex.telsanix.client.core.widgets.MultipleStateImageButton;
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog;
import com.calrarex.telsanix.client.core.widgets.voiceinput.YandexLikeVoiceInputDialog;
import com.calrarex.telsanix.client.entrances.EntrancesFragment;
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchMainViewImpl;

import java.util.List;
import java.util.Objects;

import telsanix.all.R;

// Shared click listener for several screens; the type selects which target handles the click
public final class FragmentClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 19 map to fixed cases, and any other value, including a
     * negative one, falls to the default adapter branch.
     */
    public final int type;
    /**
     * The click target; its runtime class must match the cast in the branch for type, e.g. type 12
     * needs a PromoActionsFragment.
     */
    public final Object value;

    /**
     * Arguments come object first and type second, the reverse of the field order.
     */
    public FragmentClickHandler(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) this.value;
                KProperty<Object>[] kPropertyArr = AuthorizationFragment.propertyDelegates;
                // Throws if value is null, before any side effect such as hiding the keyboard.
                Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
                IndexUtils.hideKeyboard(authorizationFragment);
                // Runs before navigation and pairs the key SELECTION_RESULT with a
                // PasswordMethodResultListener for this fragment.
                authorizationFragment.U().k0("SELECTION_RESULT", authorizationFragment, new PasswordMethodResultListener(authorizationFragment));
                NavigationController navController = ViewBindingFactory.findNavController(authorizationFragment);
                PasswordMethodDialog.Companion companion = PasswordMethodDialog.Companion;
                // The repository's current passwordMethods value is cast to List; a null value
                // fails the check below, reported under the name methods.
                List list = (List) authorizationFragment.getAuthViewModel().settingsRepository.passwordMethods().getValue();
                Objects.requireNonNull(companion);
                Intrinsics.checkNotNullParameter(list, "methods");
                // The list reaches the dialog wrapped in PasswordMethodDialog.Args under the
                // bundle key ARGS.
                CoroutineBuildersKt.navigate(navController, R.id.action_enterPhoneFragment_to_passwordMethodDialog, ViewAndGeoExtensions.toBundle(new Pair[]{new Pair<>("ARGS", new PasswordMethodDialog.Args(list))}), 12);
                return;
            case 1:
                ClientCustomAddressFragment clientCustomAddressFragment = (ClientCustomAddressFragment) this.value;
                KProperty<Object>[] kPropertyArr2 = ClientCustomAddressFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(clientCustomAddressFragment, "this$0");
                // If there is no host activity the click is ignored; otherwise it acts as a back
                // press on that activity.
                ComponentActivity activity = clientCustomAddressFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 2:
                DriverManagementPagerFragment driverManagementPagerFragment = (DriverManagementPagerFragment) this.value;
                DriverManagementPagerFragment.Companion companion2 = DriverManagementPagerFragment.Companion;
                Intrinsics.checkNotNullParameter(driverManagementPagerFragment, "this$0");
                // Only forwards the shared ToggleEditor instance; the view model decides what the
                // toggle changes.
                driverManagementPagerFragment.getViewModel().onAction(DriverManagementViewModel2.DriverAction.ToggleEditor.instance);
                return;
            case 3:
                FavoriteAddressesFragment favoriteAddressesFragment = (FavoriteAddressesFragment) this.value;
                KProperty<Object>[] kPropertyArr3 = FavoriteAddressesFragment.bindingDelegates;
                Intrinsics.checkNotNullParameter(favoriteAddressesFragment, "this$0");
                FavoriteAddressesViewModel viewModel = favoriteAddressesFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                // Always selects the Home category, whatever is selected now.
                viewModel.selectCategory(FavoriteAddress.AddressCategory.Home);
                return;
            case 4:
                CurrentDriverInfoFragment currentDriverInfoFragment = (CurrentDriverInfoFragment) this.value;
                CurrentDriverInfoFragment.Companion companion3 = CurrentDriverInfoFragment.Companion;
                Intrinsics.checkNotNullParameter(currentDriverInfoFragment, "this$0");
                currentDriverInfoFragment.hide(true);
                return;
            case 5:
                ExpandedTariffInfoFragment expandedTariffInfoFragment = (ExpandedTariffInfoFragment) this.value;
                ExpandedTariffInfoFragment.Companion companion4 = ExpandedTariffInfoFragment.Companion;
                Intrinsics.checkNotNullParameter(expandedTariffInfoFragment, "this$0");
                // Posts an empty result under the key ExpandedTariffPagerFrag::ORDER_CLICK, so
                // this text must match the key used wherever that result is read.
                ViewAndGeoExtensions.setEmptyParcelableResult(expandedTariffInfoFragment, "ExpandedTariffPagerFrag::ORDER_CLICK");
                return;
            case 6:
                OrderRatingFragment orderRatingFragment = (OrderRatingFragment) this.value;
                OrderRatingFragment.Arguments arguments = OrderRatingFragment.Companion;
                Intrinsics.checkNotNullParameter(orderRatingFragment, "this$0");
                Order order = orderRatingFragment.getViewModel().order;
                // Without an order in the view model the click is ignored; with one, the order is
                // turned into arguments for the info-about-order graph.
                if (order != null) {
                    CoroutineBuildersKt.navigate(ViewBindingFactory.findNavController(orderRatingFragment), R.id.action_orderRatingFragment_to_info_about_order_nav_graph, InfoAboutOrderFragment.argsFactory.createArgs(order), 12);
                    return;
                }
                return;
            case 7:
                TelsaNixGooglePlayRatingAlertDialog telsaNixGooglePlayRatingAlertDialog = (TelsaNixGooglePlayRatingAlertDialog) this.value;
                KProperty<Object>[] kPropertyArr4 = TelsaNixGooglePlayRatingAlertDialog.properties;
                Intrinsics.checkNotNullParameter(telsaNixGooglePlayRatingAlertDialog, "this$0");
                telsaNixGooglePlayRatingAlertDialog.P0(false, false);
                return;
            case 8:
                AddCommentForDriverDialog addCommentForDriverDialog = (AddCommentForDriverDialog) this.value;
                AddCommentForDriverDialog.Companion companion5 = AddCommentForDriverDialog.companion;
                Intrinsics.checkNotNullParameter(addCommentForDriverDialog, "this$0");
                FragmentActivity hostActivity = addCommentForDriverDialog.getActivity();
                // The keyboard is hidden only while the dialog has a host activity, but the
                // delayed action below is scheduled in either case.
                if (hostActivity != null) {
                    IndexUtils.hideActivityKeyboard(hostActivity);
                }
                LifecycleOwner lifecycleOwner = addCommentForDriverDialog.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
                // AddCommentDelayedAction runs 50 ms later in a scope taken from the view
                // lifecycle owner, so it is queued after the keyboard hide request.
                CoroutineScopeExtensionsKt.launchDelayed(ViewFinder.lifecycleScope(lifecycleOwner), 50L, new AddCommentDelayedAction(addCommentForDriverDialog, null));
                return;
            case 9:
                MoversCountPickerDialog moversCountPickerDialog = (MoversCountPickerDialog) this.value;
                KProperty<Object>[] kPropertyArr5 = MoversCountPickerDialog.delegates;
                Intrinsics.checkNotNullParameter(moversCountPickerDialog, "this$0");
                // The picker's current value is read through the first binding delegate and posted
                // as an int result under MoversCountPickerDialog::RESULT, before the picker is
                // dismissed.
                ViewAndGeoExtensions.setIntResult(moversCountPickerDialog, "MoversCountPickerDialog::RESULT", ((DialogMoversCountBinding) moversCountPickerDialog.binding.getValue(moversCountPickerDialog, MoversCountPickerDialog.delegates[0])).countPicker.getCurrentValue());
                moversCountPickerDialog.dismissPicker(true);
                return;
            case 10:
                OrderForAnotherPersonFragment orderForAnotherPersonFragment = (OrderForAnotherPersonFragment) this.value;
                KProperty<Object>[] kPropertyArr6 = OrderForAnotherPersonFragment.delegatedProperties9;
                Intrinsics.checkNotNullParameter(orderForAnotherPersonFragment, "this$0");
                // Set before closeScreen(true) is called, so anything closeScreen does with
                // afterHideAction sees this new value.
                orderForAnotherPersonFragment.afterHideAction = new AfterHideAction(orderForAnotherPersonFragment);
                orderForAnotherPersonFragment.closeScreen(true);
                return;
            case 11:
                MenuPaymentsFragment menuPaymentsFragment = (MenuPaymentsFragment) this.value;
                KProperty<Object>[] kPropertyArr7 = MenuPaymentsFragment.viewBindingProperties;
                Intrinsics.checkNotNullParameter(menuPaymentsFragment, "this$0");
                PaymentMethodsViewModel viewModel2 = menuPaymentsFragment.getViewModel();
                // The click returns at once; card adding runs as a coroutine launched in the scope
                // obtained for the view model.
                CoroutineBuildersKt.launch(ViewModelScopes.scopeOf(viewModel2), null, null, new OpenCardAddingContinuation(viewModel2, null), 3);
                return;
            case 12:
                PromoActionsFragment promoActionsFragment = (PromoActionsFragment) this.value;
                PromoActionsFragment.Companion companion6 = PromoActionsFragment.companion;
                Intrinsics.checkNotNullParameter(promoActionsFragment, "this$0");
                // Goes back through the navigation controller, unlike types 1 and 14, which use
                // the activity back press.
                ViewBindingFactory.findNavController(promoActionsFragment).navigateBack();
                return;
            case 13:
                PromoCodeFragment promoCodeFragment = (PromoCodeFragment) this.value;
                PromoCodeFragment.Companion promoCodeCompanion = PromoCodeFragment.Companion;
                Intrinsics.checkNotNullParameter(promoCodeFragment, "this$0");
                // Pairs the key EditPromocodeDialog::dismiss with an EditPromoCodeDismissListener
                // before the dialog is opened, in the same order as type 0.
                promoCodeFragment.U().k0("EditPromocodeDialog::dismiss", promoCodeFragment, new EditPromoCodeDismissListener(promoCodeFragment));
                NavigationController promoNavController = ViewBindingFactory.findNavController(promoCodeFragment);
                EditPromoCodeDialog.Companion editCompanion = EditPromoCodeDialog.Companion;
                PromoAction action = promoCodeFragment.getViewModel().getSelectedAction();
                Objects.requireNonNull(editCompanion);
                // The view model's selected action is converted to a parcelable and passed under
                // the key ACTION.
                CoroutineBuildersKt.navigate(promoNavController, R.id.action_promoCodeFragment_to_editPromoCodeDialog, ViewAndGeoExtensions.toBundle(new Pair[]{new Pair<>("ACTION", ParcelableMappers.toParcelable(action))}), 12);
                return;
            case 14:
                ServiceChooseFragment serviceChooseFragment = (ServiceChooseFragment) this.value;
                ServiceChooseFragment.Companion companion7 = ServiceChooseFragment.COMPANION;
                Intrinsics.checkNotNullParameter(serviceChooseFragment, "this$0");
                // Same behavior as type 1: a back press on the host activity, or nothing when
                // there is none.
                ComponentActivity serviceActivity = serviceChooseFragment.getActivity();
                if (serviceActivity != null) {
                    serviceActivity.onBackPressed();
                    return;
                }
                return;
            case 15:
                SupportMenuFragment supportMenuFragment = (SupportMenuFragment) this.value;
                KProperty<Object>[] kPropertyArr8 = SupportMenuFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(supportMenuFragment, "this$0");
                Context context = supportMenuFragment.getContext();
                if (context != null) {
                    // The support contacts value from settings is cast to String and opened with
                    // the context; without a context the click is ignored.
                    ExternalLinks.open(context, (String) ((SupportMenuViewModel) supportMenuFragment.viewModel.getValue()).settingsRepository.supportContacts().getValue());
                    return;
                }
                return;
            case 16:
                MultipleStateImageButton multipleStateImageButton = (MultipleStateImageButton) this.value;
                int i = MultipleStateImageButton.NO_STATE;
                Intrinsics.checkNotNullParameter(multipleStateImageButton, "this$0");
                // Looks up the callback stored for the current state; a null state, or a null
                // callback for that state, makes the click do nothing.
                Integer num = multipleStateImageButton.state;
                if (num != null) {
                    int intValue = num.intValue();
                    Function0<Unit> function0 = multipleStateImageButton.stateListeners.get(intValue);
                    if (function0 != null) {
                        function0.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 17:
                YandexLikeInfoDialog yandexLikeInfoDialog = (YandexLikeInfoDialog) this.value;
                YandexLikeInfoDialog.Companion companion8 = YandexLikeInfoDialog.companion;
                Intrinsics.checkNotNullParameter(yandexLikeInfoDialog, "this$0");
                yandexLikeInfoDialog.hideAndDismiss();
                return;
            case 18:
                YandexLikeVoiceInputDialog yandexLikeVoiceInputDialog = (YandexLikeVoiceInputDialog) this.value;
                YandexLikeVoiceInputDialog.Companion companion9 = YandexLikeVoiceInputDialog.companion;
                Intrinsics.checkNotNullParameter(yandexLikeVoiceInputDialog, "this$0");
                ViewBindingFactory.findNavController(yandexLikeVoiceInputDialog).navigateBack();
                return;
            case 19:
                EntrancesFragment entrancesFragment = (EntrancesFragment) this.value;
                EntrancesFragment.EntranceArgumentsFactory entranceArgumentsFactory = EntrancesFragment.argsFactory;
                Intrinsics.checkNotNullParameter(entrancesFragment, "this$0");
                // Clears the input field by setting it to empty text.
                entrancesFragment.getBinding().etInput.setText("");
                return;
            default:
                AddressMainViewAdapter addressMainViewAdapter = (AddressMainViewAdapter) this.value;
                Intrinsics.checkNotNullParameter(addressMainViewAdapter, "this$0");
                OneRowSearchMainViewImpl oneRowSearchMainViewImpl = addressMainViewAdapter.mainView;
                // A click before mainView is assigned throws UninitializedPropertyAccessException
                // naming mainView.
                if (oneRowSearchMainViewImpl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainView");
                    throw null;
                }
                Function0<Unit> customClientAddressSelectListener = oneRowSearchMainViewImpl.getCustomClientAddressSelectListener();
                // The custom address listener is optional; without one the click has no effect.
                if (customClientAddressSelectListener != null) {
                    customClientAddressSelectListener.invoke();
                    return;
                }
                return;
        }
    }
}
