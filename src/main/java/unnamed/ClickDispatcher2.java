/*
 * A single click listener that serves many screens and widgets. The constructor stores a target
 * and a kind, and onClick casts the target to the type that kind expects and runs that screen's
 * action. The actions include navigating back or to another destination, posting results under
 * string keys, starting view-model jobs through rw3.w, and building a phone-mask popup. Whoever
 * creates the listener must pair kind with a matching target, or the click fails with a
 * ClassCastException. Any kind outside 0 to 22 is handled as the one-row search card.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrarex.authorization.ui.enterpass.EnterPasswordFragment;
import com.calrarex.authorization.ui.enterphone.AuthorizationFragment;
import com.calrarex.change_price_dialog.ChangePriceDialog;
import com.calrarex.coremobile.CoreExtensionsKt;
import com.calrarex.custom_address.ClientCustomAddressFragment;
import com.calrarex.domain.payments.PaymentMethod;
import com.calrarex.domain.settings.Settings;
import com.calrarex.driver_management.DriverManagementMenu;
import com.calrarex.info_about_order.InfoAboutOrderFragment;
import com.calrarex.main.MainFragment;
import com.calrarex.main.chip_row.FirstPositionFixedChipRow;
import com.calrarex.main.view.points_view.current_points_view.CurrentPointsViewImpl;
import com.calrarex.main.view.top_alert.TopAlertViewImpl;
import com.calrarex.order_rating.OrderRatingComment;
import com.calrarex.order_rating.OrderRatingFragment;
import com.calrarex.order_wishes.critical_options.OptionsAlertFragment;
import com.calrarex.order_wishes.wishes.OrderWishesMenu;
import com.calrarex.payments.cardactions.CardActionsFragment;
import com.calrarex.payments.methodselector.PaymentsFragment;
import com.calrarex.preferences.PreferenceFragment;
import com.calrarex.profile.AddProfileInfoFragment;
import com.calrarex.profile.UserProfileFragment;
import com.calrarex.promo_actions.promocode.PromoCodeFragment;
import com.calrarex.support.help.HelpRequestForm;
import com.calrarex.telsanix.client.core.widgets.PlusMinusPicker;
import com.calrarex.telsanix.client.core.widgets.enterphone.TelsaNixEnterPhoneWidget;
import com.calrarex.telsanix.client.core.widgets.voiceinput.YandexLikeVoiceInputDialog;
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchInputCardView;

import java.util.List;
import java.util.Objects;

import telsanix.all.R;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Receives the click action; its runtime type must match what the case for kind casts it to.
     */
    public final Object target;
    /**
     * Picks the branch in onClick: 0 to 22 each have a case, and every other value falls to the
     * default branch.
     */
    public final int kind;

    public ClickDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                EnterPasswordFragment enterPasswordFragment = (EnterPasswordFragment) target;
                EnterPasswordFragment.Companion enterPasswordCompanion = EnterPasswordFragment.Companion;
                n52.e(enterPasswordFragment, "this$0");

                // Kinds 0, 17, 18 and 19 share this back step: n() on what tw3.j returns for the
                // fragment.
                tw3.j(enterPasswordFragment).n();
                break;
            case 1:
                AuthorizationFragment authorizationFragment = (AuthorizationFragment) target;
                p92<Object>[] authorizationProperties = AuthorizationFragment.propertyDelegates;
                n52.e(authorizationFragment, "this$0");

                // The encoded parameters from the fragment are appended as the value of the
                // context query parameter, which comes last in the fixed URI.
                String link = "viber://pa?chatURI=examplebot&context=" + AuthorizationFragment.buildEncodedParams(authorizationFragment);
                // The URI goes to openUri with the fragment's context from C0() and an explicit
                // app package name.
                ContextExtensions.openUri(authorizationFragment.C0(), jk2.q(link), "com.viber.voip");
                break;
            case 2:
                ClientCustomAddressFragment customAddressFragment = (ClientCustomAddressFragment) target;
                p92<Object>[] customAddressProperties = ClientCustomAddressFragment.bindingProperties;
                n52.e(customAddressFragment, "this$0");
                // The form collected now is sent as FormChange before Clear, so the view model
                // gets the latest input first; reversing the two would send the form after the
                // clear.
                CustomAddressViewModel viewModel = customAddressFragment.getViewModel();
                CustomAddressViewModel.CustomAddressForm form = customAddressFragment.collectFormData();
                viewModel.onAction(new CustomAddressViewModel.Action.FormChange(form));
                customAddressFragment.getViewModel().onAction(CustomAddressViewModel.Action.Clear.INSTANCE);
                break;
            case 3:
                DriverManagementMenu driverManagementMenu = (DriverManagementMenu) target;
                p92<Object>[] driverMenuProperties = DriverManagementMenu.delegatedProperties;
                n52.e(driverManagementMenu, "this$0");

                // The pending action is stored on the menu before U0(true) runs, so it is already
                // in place when U0 looks at the menu.
                driverManagementMenu.pendingAction = new DriverManagementPendingAction(driverManagementMenu);
                driverManagementMenu.U0(true);
                break;
            case 4:
                InfoAboutOrderFragment infoAboutOrderFragment = (InfoAboutOrderFragment) target;
                InfoAboutOrderFragment.OrderArgsFactory orderArgsFactory = InfoAboutOrderFragment.argsFactory;
                n52.e(infoAboutOrderFragment, "this$0");

                // N() can return null, and in that case the click does nothing.
                ComponentActivity activity = infoAboutOrderFragment.N();
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case 5:
                MainFragment mainFragment = (MainFragment) target;
                p92<Object>[] mainProperties = MainFragment.delegatedProperties;
                n52.e(mainFragment, "this$0");

                x13 navController = tw3.j(mainFragment);
                Bundle args = new Bundle();

                // The destination gets key WHAT_TO_OPEN_KEY set to 1 in its argument bundle.
                args.putInt("WHAT_TO_OPEN_KEY", 1);
                rw3.E(navController, R.id.action_authorizedRootFragment_to_order_wishes_nav_graph, args, 12);
                break;
            case 6:
                gm1 listener = (gm1) target;
                int firstIndex = FirstPositionFixedChipRow.FIRST_INDEX;
                n52.e(listener, "$listener");

                // A light vibration fires before the listener runs, so the feedback comes even if
                // the listener takes a while.
                VibrationType.Light.vibrate();
                listener.invoke();
                break;
            case 7:
                CurrentPointsViewImpl currentPointsView = (CurrentPointsViewImpl) target;
                int pointsDefault = CurrentPointsViewImpl.DEFAULT_VALUE;
                n52.e(currentPointsView, "this$0");

                // With no entrance listener set, the click has no effect.
                gm1<q95> entranceListener = currentPointsView.entranceClickListener;
                if (entranceListener != null) {
                    entranceListener.invoke();
                }
                break;
            case 8:
                TopAlertModel alert = (TopAlertModel) target;
                int alertDefaultState = TopAlertViewImpl.DEFAULT_STATE;
                n52.e(alert, "$value");
                // The target must be a WithAction alert; any other TopAlertModel fails this cast
                // before onClick is reached.
                TopAlertModel.WithAction action = (TopAlertModel.WithAction) alert;
                action.onClick.invoke();
                break;
            case 9:
                OrderRatingComment orderRatingComment = (OrderRatingComment) target;
                p92<Object>[] commentProperties = OrderRatingComment.properties;
                n52.e(orderRatingComment, "this$0");

                // The typed comment is stored as a string result under
                // OrderRatingComment::commentCallback, the same key that kind 10 registers a
                // listener for. A CommentSubmittedAction job is then started.
                ViewAndGeoExtensions.setStringResult(orderRatingComment, "OrderRatingComment::commentCallback", orderRatingComment.getBinding().commentInput.getText().toString());
                rw3.w(kg2.b(orderRatingComment), null, null, new CommentSubmittedAction(orderRatingComment, null), 3);
                break;
            case 10:
                OrderRatingFragment orderRatingFragment = (OrderRatingFragment) target;
                OrderRatingFragment.Arguments ratingArguments = OrderRatingFragment.Companion;
                n52.e(orderRatingFragment, "this$0");

                // OrderRatingCommentListener is registered under the key that kind 9 writes to,
                // and this happens before navigating to the comment screen.
                orderRatingFragment.U().k0("OrderRatingComment::commentCallback", orderRatingFragment, new OrderRatingCommentListener(orderRatingFragment));
                rw3.E(tw3.j(orderRatingFragment), R.id.action_orderRatingFragment_to_orderRatingComment, null, 14);
                break;
            case 11:
                OptionsAlertFragment optionsAlertFragment = (OptionsAlertFragment) target;
                p92<Object>[] optionsProperties = OptionsAlertFragment.properties;
                n52.e(optionsAlertFragment, "this$0");
                // No arguments are passed here, unlike kind 5.
                rw3.E(tw3.j(optionsAlertFragment), R.id.action_optionsAlertFragment_to_optionsFragment, null, 14);
                break;
            case 12:
                OrderWishesMenu orderWishesMenu = (OrderWishesMenu) target;
                p92<Object>[] wishesProperties = OrderWishesMenu.bindingProperties;
                n52.e(orderWishesMenu, "this$0");
                // This follows the kind 10 pattern: a ChangePriceResultListener is registered for
                // ChangePriceDialog::RESULT before the dialog opens.
                orderWishesMenu.U().k0("ChangePriceDialog::RESULT", orderWishesMenu, new ChangePriceResultListener(orderWishesMenu));
                // The dialog arguments are the current price, converted from a Number through
                // double to float, plus the price step and limit from the current price-change
                // settings. A null price or null settings fails the casts or the unboxing.
                rw3.E(tw3.j(orderWishesMenu), R.id.action_orderWishesMenu_to_change_price_dialog_nav_graph,
                        ChangePriceDialog.FACTORY.createArgs((float) ((Number) orderWishesMenu.getViewModel().orderRepository.getPrice().getValue()).doubleValue(),
                                ((Settings.PriceChangeSettings) orderWishesMenu.getViewModel().settingsRepository.getPriceChangeSettings().getValue()).priceStep,
                                ((Settings.PriceChangeSettings) orderWishesMenu.getViewModel().settingsRepository.getPriceChangeSettings().getValue()).priceLimit), 12);
                break;
            case 13:
                CardActionsFragment cardActionsFragment = (CardActionsFragment) target;
                CardActionsFragment.Companion cardActionsCompanion = CardActionsFragment.Companion;
                n52.e(cardActionsFragment, "this$0");

                CardActionsViewModel cardActionsViewModel = (CardActionsViewModel) cardActionsFragment.viewModel.getValue();
                // The card comes from a fragment argument, read through the delegate at index 1; a
                // missing value fails requireNonNull.
                CardActionsFragment.ParcelableCard parcelableCard = (CardActionsFragment.ParcelableCard) cardActionsFragment.cardToDelete.a(cardActionsFragment, CardActionsFragment.delegatedProperties[1]);
                Objects.requireNonNull(parcelableCard);
                z62 json = z62.d;
                String cardJson = parcelableCard.json;
                // The card was carried as JSON text and is decoded back into a PaymentMethod.Card
                // with z62.d before the delete job sees it.
                PaymentMethod.Card card = (PaymentMethod.Card) json.b(s30.z(json.b, vz3.d(PaymentMethod.Card.class)), cardJson);
                Objects.requireNonNull(cardActionsViewModel);
                n52.e(card, "card");
                // The deletion runs as a DeleteCardAction handed to rw3.w, together with vw3.i of
                // the view model, as the other view-model jobs in this listener are.
                rw3.w(vw3.i(cardActionsViewModel), null, null, new DeleteCardAction(cardActionsViewModel, card, null), 3);
                break;
            case 14:
                PaymentsFragment paymentsFragment = (PaymentsFragment) target;
                p92<Object>[] paymentsProperties = PaymentsFragment.bindingProperties;
                n52.e(paymentsFragment, "this$0");

                PaymentMethodsViewModel paymentMethodsViewModel = paymentsFragment.getViewModel();
                rw3.w(vw3.i(paymentMethodsViewModel), null, null, new OpenCardAddingAction(paymentMethodsViewModel, null), 3);
                break;
            case 15:
                PreferenceFragment preferenceFragment = (PreferenceFragment) target;
                p92<Object>[] preferenceProperties = PreferenceFragment.bindingProperties;
                n52.e(preferenceFragment, "this$0");

                // The action bar is set to the localized changeLanguageAction string before
                // navigating. When B() returns null, only the navigation happens.
                n2 actionBar = ((kc) preferenceFragment.C0()).B();
                if (actionBar != null) {
                    String title = ResourcesContainer.INSTANCE.getLocalizer("preferences").getString("changeLanguageAction");
                    ((mk5) actionBar).e.setTitle(title);
                }
                rw3.E(tw3.j(preferenceFragment), R.id.action_preferenceFragment_to_languagePickerFragment, null, 14);
                break;
            case 16:
                AddProfileInfoFragment addProfileInfoFragment = (AddProfileInfoFragment) target;
                AddProfileInfoFragment.Args profileArgs = AddProfileInfoFragment.argsBuilder;
                n52.e(addProfileInfoFragment, "this$0");
                ProfileInfoViewModel profileInfoViewModel = addProfileInfoFragment.getViewModel();
                // String.valueOf turns a null text into the string "null" instead of throwing.
                String info = String.valueOf(addProfileInfoFragment.getBinding().infoInput.getText());
                Objects.requireNonNull(profileInfoViewModel);
                rw3.w(vw3.i(profileInfoViewModel), null, null, new SaveProfileInfoAction(profileInfoViewModel, info, null), 3);
                break;
            case 17:
                UserProfileFragment userProfileFragment = (UserProfileFragment) target;
                p92<Object>[] profileProperties = UserProfileFragment.properties;
                n52.e(userProfileFragment, "this$0");

                // n() runs first, and then an empty result is posted under
                // UserProfileFragment::ON_EXIT_FROM_PROFILE_CLICK.
                tw3.j(userProfileFragment).n();
                ViewAndGeoExtensions.setEmptyParcelableResult(userProfileFragment, "UserProfileFragment::ON_EXIT_FROM_PROFILE_CLICK");
                break;
            case 18:
                PromoCodeFragment promoCodeFragment = (PromoCodeFragment) target;
                PromoCodeFragment.Companion promoCompanion = PromoCodeFragment.Companion;
                n52.e(promoCodeFragment, "this$0");

                tw3.j(promoCodeFragment).n();
                break;
            case 19:
                HelpRequestForm helpRequestForm = (HelpRequestForm) target;
                HelpRequestForm.ArgsFactory helpArgsFactory = HelpRequestForm.argsFactory;
                n52.e(helpRequestForm, "this$0");

                tw3.j(helpRequestForm).n();
                break;
            case 20:
                PlusMinusPicker plusMinusPicker = (PlusMinusPicker) target;
                int pickerDefaultColor = PlusMinusPicker.DEFAULT_COLOR;
                n52.e(plusMinusPicker, "this$0");

                int curr = plusMinusPicker.currentValue;
                int min = plusMinusPicker.minValue;
                // Decrements by one while keeping min, max and the false flag. For example,
                // current 3 with min 1 gives setRange(1, max, 2, false); at current 1 nothing
                // happens.
                if (curr != min)
                    plusMinusPicker.setRange(min, plusMinusPicker.maxValue, curr - 1, false);
                break;
            case 21:
                TelsaNixEnterPhoneWidget enterPhoneWidget = (TelsaNixEnterPhoneWidget) target;
                int phoneDefault = TelsaNixEnterPhoneWidget.DEFAULT_VALUE;
                n52.e(enterPhoneWidget, "this$0");

                Context context = enterPhoneWidget.getContext();
                PopupWindow popupWindow = new PopupWindow(context);
                // The popup width is the screen width minus dpToPxInt(24); if that call returns 72
                // on a 1080-pixel screen, the width is 1008.
                int width = enterPhoneWidget.getContext().getResources().getDisplayMetrics().widthPixels - CoreExtensionsKt.dpToPxInt(24);
                popupWindow.setWidth(width);
                RecyclerView recyclerView = new RecyclerView(enterPhoneWidget.getContext(), null);
                recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values: the list fills
                // the width and fits its height to the content.
                int layoutWidth = -1;
                int layoutHeight = -2;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
                recyclerView.setLayoutParams(params);
                enterPhoneWidget.getContext();
                // 1 is LinearLayoutManager's vertical orientation, so the masks are listed top to
                // bottom.
                int orientation = 1;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(orientation);
                recyclerView.setLayoutManager(linearLayoutManager);
                Context dividerContext = enterPhoneWidget.getContext();
                recyclerView.g(new androidx.recyclerview.widget.m(dividerContext));
                List<PhoneMask> masks = enterPhoneWidget.masks;
                // Row clicks go to EnterPhonePopupClick, which holds both the widget and this
                // popup, so picking a mask can act on both.
                EnterPhonePopupClick popupClick = new EnterPhonePopupClick(enterPhoneWidget, popupWindow);
                TelsaNixEnterPhoneWidget.PhoneMaskAdapter adapter = new TelsaNixEnterPhoneWidget.PhoneMaskAdapter(masks, popupClick);
                recyclerView.setAdapter(adapter);
                popupWindow.setContentView(recyclerView);
                popupWindow.setElevation(CoreExtensionsKt.dpToPx(4.0F));
                Context backgroundContext = enterPhoneWidget.getContext();
                n52.d(backgroundContext, "context");
                int colorRes = R.color.colorLightBackground;
                // The background colour is resolved from a color resource against the widget's
                // context and set as a plain ColorDrawable.
                int color = ef0.b(backgroundContext, colorRes);
                ColorDrawable colorDrawable = new ColorDrawable(color);
                popupWindow.setBackgroundDrawable(colorDrawable);
                // Outside touches are enabled, and showAsDropDown places the popup below the flag
                // icon.
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(enterPhoneWidget.flagIcon);
                break;
            case 22:
                YandexLikeVoiceInputDialog voiceInputDialog = (YandexLikeVoiceInputDialog) target;
                YandexLikeVoiceInputDialog.Companion voiceCompanion = YandexLikeVoiceInputDialog.companion;
                n52.e(voiceInputDialog, "this$0");

                // Only PermanentlyDenied leads to the app-settings message; every other state
                // requests RECORD_AUDIO again.
                PermissionState permissionState = voiceInputDialog.getPermissionState("android.permission.RECORD_AUDIO");
                if (permissionState == PermissionState.PermanentlyDenied) {
                    ContextExtensions.showAppSettingsMessage(voiceInputDialog.C0());
                } else {
                    voiceInputDialog.requestPermission("android.permission.RECORD_AUDIO");
                }
                break;
            default:
                OneRowSearchInputCardView searchInputCardView = (OneRowSearchInputCardView) target;
                int noIndex = OneRowSearchInputCardView.NO_INDEX;
                n52.e(searchInputCardView, "this$0");

                // Moves focus to field 1 with the flag false; this branch also takes every kind
                // with no case of its own.
                searchInputCardView.focusField(1, false);
                break;
        }
    }
}
