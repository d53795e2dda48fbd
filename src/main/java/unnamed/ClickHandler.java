/*
 * Handles clicks for many screens with one listener class. Each instance pairs a target object
 * with an integer clickType. onClick casts target to the type that clickType expects and runs that
 * screen's click action. Any clickType outside 0–25 falls to the default branch, which treats
 * target as a StartFragment. A mismatched pair therefore fails with a ClassCastException only at
 * click time. The actions include navigating, closing dialogs, launching view-model tasks and
 * invoking stored callbacks.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrarex.authorization.ui.enterpass.EnterPasswordFragment;
import com.calrarex.authorization.ui.enterphone.AuthorizationFragment;
import com.calrarex.bonuses_picker.BonusesPickerFragment;
import com.calrarex.chat.ui.ChatWithDriverBottomSheet;
import com.calrarex.coremobile.CoreExtensionsKt;
import com.calrarex.domain.main_entities.geopoint.GeoPoint;
import com.calrarex.driver_management.DriverManagementPagerFragment;
import com.calrarex.favorite_addresses.internal.FavoriteAddressFormFragment;
import com.calrarex.main.IncreasedCostAlert;
import com.calrarex.main.MainFragment;
import com.calrarex.main.type_house.TypeHouseFragment;
import com.calrarex.main.view.points_view.current_points_view.CurrentPointsViewImpl;
import com.calrarex.nearestservices.NearestServicesFragment;
import com.calrarex.order_rating.OrderRatingFragment;
import com.calrarex.order_rating.TelsaNixGooglePlayRatingAlertDialog;
import com.calrarex.order_wishes.add_comment.AddCommentForDriverDialog;
import com.calrarex.order_wishes.order_for_friend.OrderForAnotherPersonFragment;
import com.calrarex.order_wishes.wishes.OrderWishesMenu;
import com.calrarex.payments.methodselector.PaymentMethodsViewImpl;
import com.calrarex.payments.pincode.PinCodeSelector;
import com.calrarex.servicechoose.ServiceChooseFragment;
import com.calrarex.support.SupportRootFragment;
import com.calrarex.telsanix.client.core.widgets.PlusMinusViewImpl;
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog;
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog;
import com.calrarex.telsanix.client.core.widgets.singledriverllistmanager.SingleDriverListManagerView;
import com.calrarex.telsanix.client.core.widgets.voiceinput.YandexLikeVoiceInputDialog;
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment;
import com.calrarex.telsanix.client.stopsediting.StopsEditingFragment;

import java.util.Objects;

import telsanix.all.R;
import telsanix.all.StartFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the onClick branch and must match the runtime type of target; for example, 7 requires
     * a MainFragment and 25 a StopsEditingFragment.
     */
    public final int clickType;
    /**
     * Cast on every click to the class that clickType selects. The listener holds it strongly for
     * as long as the listener itself is referenced.
     */
    public final Object target;

    /**
     * Stores the pair as given. Nothing ties clickType to the type of target here, so a wrong
     * pairing shows up only when the view is clicked.
     */
    public ClickHandler(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    /**
     * Each case starts by passing its cast target to n52.e under the name this$0 and then performs
     * its action. Every branch returns without a value, so the clicked View v is never consulted.
     */
    @Override
    public final void onClick(View v) {
        int click = this.clickType;
        switch (click) {
            case 0:
                // Case 0 opens the support flow from the password screen, passing the current firm
                // and the phone number the screen was opened with.
                EnterPasswordFragment target = (EnterPasswordFragment) this.target;
                EnterPasswordFragment.Companion companion0 = EnterPasswordFragment.Companion;
                n52.e(target, "this$0");
                FirmsService firmsService = target.firmsService;
                // If firmsService is null, the branch ends in a throw after n52.k instead of
                // continuing, so the service has to be set before this click can work.
                if (firmsService == null) {
                    n52.k("firmsService");
                    throw null;
                }
                Firm firm = firmsService.getCurrentFirm();
                // With no current firm, the click does nothing.
                if (firm != null) {
                    x13 navController0 = tw3.j(target);
                    SupportRootFragment.Companion supportCompanion = SupportRootFragment.Companion;
                    String phone = target.getNavArgs().phone;
                    Objects.requireNonNull(supportCompanion);
                    n52.e(phone, "phone");
                    // Three key/value pairs become the navigation arguments: WHAT_TO_OPEN_KEY with
                    // the value 2, the firm wrapped as a ParcelableTelsaNixFirm, and the phone
                    // read from the nav args.
                    ei3[] args = new ei3[3];
                    Integer whatToOpen = 2;
                    args[0] = new ei3<>("WHAT_TO_OPEN_KEY", whatToOpen);
                    args[1] = new ei3<>("FORM_FIRM_KEY", new SupportRootFragment.ParcelableTelsaNixFirm(firm));
                    args[2] = new ei3<>("FORM_CLIENT_PHONE", phone);
                    rw3.E(navController0, R.id.action_enterPasswordFragment_to_support_nav_graph, ViewAndGeoExtensions.toBundle(args), 12);
                }
                return;
            case 1:
                AuthorizationFragment target2 = (AuthorizationFragment) this.target;
                p92<Object>[] properties = AuthorizationFragment.propertyDelegates;
                n52.e(target2, "this$0");
                // Case 1 builds a new popup on each click. Its content is a RecyclerView with a
                // vertical LinearLayoutManager (orientation 1, not reversed). The popup has 4dp
                // elevation and a light background colour, and it is anchored below
                // languageSelector.
                Context context = target2.Q();
                PopupWindow popupWindow = new PopupWindow(context);
                RecyclerView recyclerView = new RecyclerView(target2.E0(), null);
                target2.Q();
                recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
                Context context2 = target2.Q();
                recyclerView.g(new androidx.recyclerview.widget.m(context2));
                // The item listener is given both the popup and the fragment, so a picked language
                // can reach each of them.
                recyclerView.setAdapter(new LanguagePickerItems(new LanguagePickedListener(popupWindow, target2)));
                popupWindow.setContentView(recyclerView);
                popupWindow.setElevation(CoreExtensionsKt.dpToPx(4.0f));
                popupWindow.setBackgroundDrawable(new ColorDrawable(ef0.b(target2.E0(), R.color.colorLightBackground)));
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(target2.getBinding().languageSelector);
                return;
            case 2:
                BonusesPickerFragment target3 = (BonusesPickerFragment) this.target;
                p92<Object>[] properties2 = BonusesPickerFragment.bindingProperties;
                n52.e(target3, "this$0");
                // The close action is assigned first, so it is already in place when close(true)
                // runs.
                target3.onCloseAction = new BonusesPickerCloseAction(target3);
                target3.close(true);
                return;
            case 3:
                ChatWithDriverBottomSheet target4 = (ChatWithDriverBottomSheet) this.target;
                ChatWithDriverBottomSheet.Companion companion = ChatWithDriverBottomSheet.COMPANION;
                n52.e(target4, "this$0");
                // Case 3 acts on the chat messages list. If no adapter is attached, the click does
                // nothing.
                RecyclerView.f adapter = target4.getBinding().messagesList.getAdapter();
                if (adapter != null) {
                    target4.getBinding().messagesList.k0(adapter.f());
                    return;
                }
                return;
            case 4:
                final DriverManagementPagerFragment target5 = (DriverManagementPagerFragment) this.target;
                final DriverManagementPagerFragment.Companion companion2 = DriverManagementPagerFragment.Companion;
                n52.e(target5, "this$0");
                // Case 4 forwards the click as a back press to the hosting activity. When the
                // fragment has no activity, the click is ignored.
                final ComponentActivity activity = target5.N();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 5:
                final FavoriteAddressFormFragment target6 = (FavoriteAddressFormFragment) this.target;
                p92<Object>[] properties3 = FavoriteAddressFormFragment.properties;
                n52.e(target6, "this$0");
                // Case 5 validates and saves a favourite address. A null viewModel ends in a throw
                // after n52.k, just as firmsService does in case 0.
                FavoriteAddressFormViewModel formViewModel = target6.viewModel;
                Editable text = null;
                if (formViewModel == null) {
                    n52.k("viewModel");
                    throw null;
                }
                // If the layout has no EditText, String.valueOf receives null and the name becomes
                // the four-character string "null".
                EditText editText = target6.getBinding().nameLayout.getEditText();
                if (editText != null) {
                    text = editText.getText();
                }
                final String name = String.valueOf(text);
                final String desc = target6.getBinding().descriptionInput.getText().toString();
                n52.e(desc, "desc");
                FavoriteAddress value = formViewModel.address.d();
                // If the view model holds no address yet, nothing is saved and no event is sent.
                if (value == null) {
                    return;
                }
                String addressExtra = ViewAndGeoExtensions.getAddressExtra(value.point);
                // A null address extra is treated as "". The save is refused with
                // AddressDetailsMissing only when bs4.H0 of the extra has length 0 and the point's
                // kind is Address. For example, an empty extra on an Address-kind point sends the
                // event, while the same extra on any other kind goes on to save.
                if (bs4.H0(addressExtra != null ? addressExtra : "").toString().length() == 0 && value.point.getKind() == GeoPoint.GeoPointKind.Address) {
                    formViewModel.sendEvent(FavoriteAddressFormEvent.AddressDetailsMissing.INSTANCE);
                    return;
                } else {
                    // The saved copy uses desc as its title, or the point's display name when desc
                    // is empty. For example, desc "" with a display name "Home" saves "Home". The
                    // name from the form is also passed to the copy. SaveFavoriteAddressTask is
                    // then started through rw3.w on vw3.i of the view model.
                    rw3.w(vw3.i(formViewModel), null, null, new SaveFavoriteAddressTask(formViewModel, FavoriteAddress.copy(value, 0, desc.length() == 0 ? value.point.getDisplayName() : desc, null, name, 11), null), 3);
                    return;
                }
            case 6:
                final IncreasedCostAlert target7 = (IncreasedCostAlert) this.target;
                final IncreasedCostAlert.Companion companion3 = IncreasedCostAlert.Companion;
                n52.e(target7, "this$0");
                // The cancel key is posted as an empty result before the alert closes with false.
                ViewAndGeoExtensions.setEmptyParcelableResult(target7, "IncreasedCostAlert::CANCEL_CLICK");
                target7.close(false);
                return;
            case 7:
                final MainFragment target8 = (MainFragment) this.target;
                p92<Object>[] properties4 = MainFragment.delegatedProperties;
                n52.e(target8, "this$0");
                // Address search opens at index 0. The stops-editing branch, by contrast, passes
                // the current stop count.
                target8.openAddressSearch(0);
                return;
            case 8:
                final TypeHouseFragment target9 = (TypeHouseFragment) this.target;
                p92<Object>[] properties5 = TypeHouseFragment.properties;
                n52.e(target9, "this$0");
                // Case 8 reads the house name. String.valueOf turns a missing EditText into
                // "null", and that literal text is rejected here just like empty input, with a
                // localized houseCanNotBeEmpty error shown on the layout.
                EditText editText2 = target9.getBinding().houseLayout.getEditText();
                final String houseName = String.valueOf(editText2 != null ? editText2.getText() : null);
                if (n52.a(houseName, "null") || !(houseName.length() > 0)) {
                    target9.getBinding().houseLayout.setError(Localizers.getMainKey().getString("houseCanNotBeEmpty"));
                    return;
                }
                // A non-empty name is returned under the key TypeHouse::RESULT, after which the
                // fragment closes.
                ViewAndGeoExtensions.setResult(target9, "TypeHouse::RESULT", houseName);
                target9.close(true);
                return;
            case 9:
                CurrentPointsViewImpl target10 = (CurrentPointsViewImpl) this.target;
                int defaultValue = CurrentPointsViewImpl.DEFAULT_VALUE;
                n52.e(target10, "this$0");
                // While the view is in current-orders mode, the add-address click is ignored.
                // Outside that mode, the click is also ignored when no listener has been set.
                if (!target10.inCurrentOrders) {
                    gm1<q95> gm1Var = target10.addNewAddressClickListener;
                    if (gm1Var != null) {
                        gm1Var.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 10:
                final NearestServicesFragment target11 = (NearestServicesFragment) this.target;
                p92<Object>[] properties6 = NearestServicesFragment.delegatedProperties;
                n52.e(target11, "this$0");
                target11.close(true);
                return;
            case 11:
                ItemClickAdapter.ViewHolder target12 = (ItemClickAdapter.ViewHolder) this.target;
                int viewType = ItemClickAdapter.ViewHolder.VIEW_TYPE;
                n52.e(target12, "this$0");
                // The holder's f() value is forwarded to the onItemClick callback stored on the
                // holder.
                target12.onItemClick.invoke(target12.f());
                return;
            case 12:
                OrderRatingFragment target13 = (OrderRatingFragment) this.target;
                OrderRatingFragment.Arguments arguments = OrderRatingFragment.Companion;
                n52.e(target13, "this$0");
                target13.close(true);
                return;
            case 13:
                TelsaNixGooglePlayRatingAlertDialog target14 = (TelsaNixGooglePlayRatingAlertDialog) this.target;
                p92<Object>[] properties7 = TelsaNixGooglePlayRatingAlertDialog.properties;
                n52.e(target14, "this$0");
                Objects.requireNonNull(AppSettings.Companion);
                // Before the dialog's P0(false, false) call, false is stored as the Google Play
                // rated flag in the fallback settings storage.
                ViewAndGeoExtensions.setAppRatedOnGooglePlay(AppSettings.Storage.fallback, false);
                target14.P0(false, false);
                return;
            case 14:
                AddCommentForDriverDialog target15 = (AddCommentForDriverDialog) this.target;
                AddCommentForDriverDialog.Companion companion5 = AddCommentForDriverDialog.companion;
                n52.e(target15, "this$0");
                // Case 14 empties the comment text in place. Nothing happens if the layout has no
                // EditText or the EditText returns null text.
                EditText editText3 = target15.getBinding().commentLayout.getEditText();
                if (editText3 != null) {
                    Editable text2 = editText3.getText();
                    if (text2 != null) {
                        text2.clear();
                        return;
                    }
                    return;
                }
                return;
            case 15:
                OrderForAnotherPersonFragment target16 = (OrderForAnotherPersonFragment) this.target;
                p92<Object>[] properties8 = OrderForAnotherPersonFragment.delegatedProperties;
                n52.e(target16, "this$0");
                // The READ_CONTACTS permission request is sent through the fragment's
                // permissionLauncher.
                target16.permissionLauncher.a("android.permission.READ_CONTACTS");
                return;
            case 16:
                OrderWishesMenu target17 = (OrderWishesMenu) this.target;
                p92<Object>[] properties9 = OrderWishesMenu.bindingProperties;
                n52.e(target17, "this$0");
                // Setting an empty query resets the wishes search.
                target17.getViewModel().setQuery("");
                return;
            case 17:
                PaymentMethodsViewImpl.Adapter target18 = (PaymentMethodsViewImpl.Adapter) this.target;
                n52.e(target18, "this$0");
                // Bonuses clicks are forwarded to the adapter's onBonusesClick callback without
                // any checks.
                target18.onBonusesClick.invoke();
                return;
            case 18:
                final PinCodeSelector target19 = (PinCodeSelector) this.target;
                p92<Object>[] properties10 = PinCodeSelector.PROPERTIES;
                n52.e(target19, "this$0");
                PinCodeSelectorViewModel viewModel = target19.getViewModel();
                // String.valueOf turns null input text into "null", which is not empty and so is
                // submitted. Only a truly empty PIN returns early; any other value starts
                // SubmitPinCodeTask through rw3.w.
                final String pinCode = String.valueOf(target19.getBinding().pinCodeInput.getText());
                Objects.requireNonNull(viewModel);
                if (pinCode.length() == 0) {
                    return;
                }
                rw3.w(vw3.i(viewModel), null, null, new SubmitPinCodeTask(viewModel, pinCode, null), 3);
                return;
            case 19:
                ServiceChooseFragment target20 = (ServiceChooseFragment) this.target;
                ServiceChooseFragment.Companion companion6 = ServiceChooseFragment.COMPANION;
                n52.e(target20, "this$0");
                FirmSelectionViewModel viewModel2 = target20.getViewModel();
                // Back handling is delegated to BackCoroutine, launched on the view model's
                // coroutineScope.
                rw3.w(viewModel2.coroutineScope, null, null, new BackCoroutine(viewModel2, null), 3);
                return;
            case 20:
                PlusMinusViewImpl target21 = (PlusMinusViewImpl) this.target;
                int defaultId = PlusMinusViewImpl.DEFAULT_ID;
                n52.e(target21, "this$0");
                // Without a minus listener, the click has no effect.
                gm1<q95> onMinusClickListener = target21.getOnMinusClickListener();
                if (onMinusClickListener != null) {
                    onMinusClickListener.invoke();
                    return;
                }
                return;
            case 21:
                YandexLikeAlertDialog target22 = (YandexLikeAlertDialog) this.target;
                YandexLikeAlertDialog.Companion companion7 = YandexLikeAlertDialog.companion;
                n52.e(target22, "this$0");
                // Set when empty input is not allowed and the field is empty.
                boolean textMissing = true;
                // allowEmptyInput is read through its property delegate using entry 5 of the
                // dialog's properties array. When it is true, any input passes.
                if (((Boolean) target22.allowEmptyInput.a(target22, YandexLikeAlertDialog.properties[5])).booleanValue()) {
                    textMissing = false;
                } else {
                    CharSequence text3 = target22.getBinding().inputText.getText();
                    // The flag is set to false for null or empty text and then inverted, so it
                    // ends true exactly when the text is empty. For example, "" goes true, false,
                    // true, while "ab" goes true, true, false.
                    if (text3 == null || text3.length() == 0) {
                        textMissing = false;
                    }
                    textMissing = !textMissing;
                }
                View beforeCheckbox = target22.getBinding().textfieldLayoutBeforeCheckbox;
                n52.d(beforeCheckbox, "binding.textfieldLayoutBeforeCheckbox");
                // Visibility 0 is View.VISIBLE. The textCanNotBeEmpty error appears only when the
                // field shown before the checkbox is on screen; otherwise even empty text lets the
                // dialog close.
                boolean beforeCheckBoxVisible = beforeCheckbox.getVisibility() == 0;
                if (textMissing && beforeCheckBoxVisible) {
                    target22.getBinding().textfieldLayoutBeforeCheckbox.setError(ResourcesContainer.INSTANCE.getString("errors-descriptions", "textCanNotBeEmpty"));
                    return;
                } else {
                    // Valid or unchecked input closes the dialog with an animation, passing
                    // AlertDialogShowAction to dismissAnimated.
                    target22.dismissAnimated(new AlertDialogShowAction(target22));
                    return;
                }
            case 22:
                YandexLikeInfoDialog target23 = (YandexLikeInfoDialog) this.target;
                YandexLikeInfoDialog.Companion companion8 = YandexLikeInfoDialog.companion;
                n52.e(target23, "this$0");
                // The cancelable argument, read through entry 1 of propertyRefs, decides the
                // outcome: only a cancelable dialog hides on this click.
                if (((Boolean) target23.cancelableArgument.a(target23, YandexLikeInfoDialog.propertyRefs[1])).booleanValue()) {
                    target23.hideAndDismiss();
                    return;
                }
                return;
            case 23:
                SingleDriverListManagerView target24 = (SingleDriverListManagerView) this.target;
                int noIndex = SingleDriverListManagerView.NO_INDEX;
                n52.e(target24, "this$0");
                // Star clicks reach onStarClickListener when one is set; otherwise they do
                // nothing.
                gm1<q95> gm1Var2 = target24.onStarClickListener;
                if (gm1Var2 != null) {
                    gm1Var2.invoke();
                    return;
                }
                return;
            case 24:
                OneRowSearchFragment target25 = (OneRowSearchFragment) this.target;
                OneRowSearchFragment.ArgumentsFactory argumentsFactory = OneRowSearchFragment.argumentsFactory;
                n52.e(target25, "this$0");
                // VoiceInputResultListener is passed with the key
                // YandexLikeVoiceInputDialog::RESULT before the keyboard is hidden and the voice
                // dialog is opened.
                target25.U().k0("YandexLikeVoiceInputDialog::RESULT", target25, new VoiceInputResultListener(target25));
                wi1 activity2 = target25.N();
                if (activity2 != null) {
                    IndexUtils.hideKeyboard(activity2);
                }
                // The voice dialog is opened with a one-entry bundle, through the same rw3.E call
                // shape as case 0.
                x13 navController2 = tw3.j(target25);
                Objects.requireNonNull(YandexLikeVoiceInputDialog.companion);
                Bundle bundle2 = new Bundle();
                bundle2.putString("wts", "avi");
                rw3.E(navController2, R.id.action_typeAddressNewFragment_to_yandexLikeVoiceInputDialog, bundle2, 12);
                return;
            case 25:
                StopsEditingFragment target26 = (StopsEditingFragment) this.target;
                p92<Object>[] properties11 = StopsEditingFragment.delegatedProperties;
                n52.e(target26, "this$0");
                // The current stop count is passed as the search index; for example, two stops
                // give 2. The main screen passes 0 instead.
                target26.openAddressSearch(target26.getViewModel().stops.size());
                return;
            default:
                StartFragment target27 = (StartFragment) this.target;
                p92<Object>[] properties12 = StartFragment.properties;
                n52.e(target27, "this$0");
                // The default branch hides the error group (visibility 8 is View.GONE) before
                // calling init(false) again on the view model.
                Group errorContainerGroup = target27.getBinding().errorContainerGroup;
                n52.d(errorContainerGroup, "binding.errorContainerGroup");
                errorContainerGroup.setVisibility(8);
                AppLogger logger = AppLogger.INSTANCE;
                AppLogger.debug("viewModel.init() called within repeat click listener");
                target27.getViewModel().init(false);
                return;
        }
    }
}
