/*
 * Routes a click to one of many screen actions chosen by an integer kind, casting the held object
 * to the type that kind expects, so a dispatcher built with a mismatched pair fails with a
 * ClassCastException on click. Most branches hand off to a fragment, dialog, view model or
 * callback. A few do real work inline: the price-change confirmation, the share link, the support
 * email and the favorites expand/collapse in the address list. Kinds 0 to 20 have their own
 * branches, and any other value falls to the default, which expects an address adapter.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calrarex.authorization.ui.enterpass.EnterPasswordFragment;
import com.calrarex.authorization.ui.enterphone.AuthorizationFragment;
import com.calrarex.change_price_dialog.ChangePriceDialog;
import com.calrarex.custom_address.ClientCustomAddressFragment;
import com.calrarex.domain.settings.Settings;
import com.calrarex.driver_management.DriverManagementMenu;
import com.calrarex.main.BlockReasonFragment;
import com.calrarex.main.FreeRideInfoDialog;
import com.calrarex.main.view.points_view.current_points_view.CurrentPointsViewImpl;
import com.calrarex.order_rating.OrderRatingComment;
import com.calrarex.order_wishes.options.OptionsFragment;
import com.calrarex.order_wishes.pre_order.PreOrderFragment;
import com.calrarex.order_wishes.wishes.OrderWishesMenu;
import com.calrarex.payments.cardactions.CardActionsFragment;
import com.calrarex.payments.offerfare.OfferFareDialog;
import com.calrarex.preferences.LanguagePickerFragment;
import com.calrarex.profile.AddProfileInfoFragment;
import com.calrarex.profile.UserProfileFragment;
import com.calrarex.support.help.HelpRequestForm;
import com.calrarex.telsanix.client.core.widgets.PlusMinusPicker;
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog;
import com.calrarex.telsanix.client.core.widgets.enterphone.TelsaNixEnterPhoneWidget;
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchInputCardView;
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchMainViewImpl;

import java.util.Iterator;

import telsanix.all.R;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; it is final, so one instance performs the same action on
     * every click.
     */
    public final int kind;
    /**
     * The target of the action; its runtime type must match what the branch for kind casts it to.
     */
    public final Object object;

    public ClickDispatcher(Object object, int kind) {
        this.kind = kind;
        this.object = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                final EnterPasswordFragment fragment = (EnterPasswordFragment) this.object;
                final EnterPasswordViewModel viewModel = fragment.getViewModel();
                // Sends the singleton SMS action to the password screen's view model instead of
                // acting on the fragment itself.
                viewModel.handleEvent(EnterPasswordViewModel.Action.SmsAction.INSTANCE);
                return;
            }
            case 1: {
                final AuthorizationFragment fragment = (AuthorizationFragment) this.object;
                fragment.handleClick();
                return;
            }
            case 2: {
                final ChangePriceDialog dialog = (ChangePriceDialog) this.object;
                // The rounded slider value times the step gives the added price, e.g. a rounded
                // value of 3 with a step of 10 gives 30.
                final float addedPrice = UiExtensions.round((float) dialog.getBinding$ui_release().priceSlider.getValue());
                final float price = dialog.getAddPriceStep$ui_release() * addedPrice;
                // The difference from the amount already added is what the confirmation shows,
                // e.g. a price of 30 against 20 already added gives 10.
                final double difference = price - dialog.getCurrentAddedPrice$ui_release();
                // Whole amounts are shown without a fractional part
                final Object decimal = NumberFormatting.isWhole(difference)
                        ? Integer.valueOf((int) difference)
                        : NumberFormatting.round(difference, 2);
                // Only a raise needs confirmation through the alert dialog; an equal or lower
                // price is returned at once in the else branch.
                if (price > dialog.getCurrentAddedPrice$ui_release()) {
                    dialog.U().k0("YandexLikeAlertDialog::RESULT", dialog, new ChangePriceConfirmListener(dialog));
                    final Bundle bundle = new Bundle(0);
                    final ResourcesContainer instance = ResourcesContainer.INSTANCE;
                    final String string = instance.getString("core", "yes");
                    CommonExtensions.putPair(bundle, new ValuePair<>("YES_TEXT", string));
                    final String string2 = instance.getString("core", "no");
                    CommonExtensions.putPair(bundle, new ValuePair<>("NO_TEXT", string2));
                    final String[] array = new String[1];
                    // The title argument is the difference, a space and the symbol from the
                    // currency state's current value, e.g. "10 " followed by the symbol.
                    final StringBuilder sb = new StringBuilder().append(decimal).append(' ');
                    array[0] = sb.append(((Settings.Currency) dialog.settingsService.currencyState().getValue()).symbol).toString();
                    final String formattedString = instance.getFormattedString("change-price-dialog", "priceWillBeAdded", array);
                    CommonExtensions.putPair(bundle, new ValuePair<>("TITLE", formattedString));
                    CommonExtensions.navigate(ViewBindingFactory.findNavController(dialog),
                            R.id.action_changePriceDialog_to_yandexLikeAlertDialog, bundle, 12);
                } else {
                    // The slider is read again rather than reusing price, giving the same product
                    // of rounded value and step, which is set as the float result under the
                    // dialog's result key.
                    final float addedPrice2 = UiExtensions.round((float) dialog.getBinding$ui_release().priceSlider.getValue());
                    ViewAndGeoExtensions.setFloatResult(dialog, "ChangePriceDialog::RESULT",
                            dialog.getAddPriceStep$ui_release() * addedPrice2);
                    dialog.U0(true);
                }
                return;
            }
            case 3: {
                final ClientCustomAddressFragment fragment = (ClientCustomAddressFragment) this.object;
                final CustomAddressViewModel viewModel = fragment.getViewModel();
                // The form data is collected at click time and wrapped in a Submit action, so the
                // view model gets what the fields hold when the button is pressed.
                final CustomAddressViewModel.Action.Submit submit = new CustomAddressViewModel.Action.Submit(fragment.collectFormData());
                viewModel.onAction(submit);
                return;
            }
            case 4: {
                final DriverManagementMenu menu = (DriverManagementMenu) this.object;
                final Activity2 activity = menu.C0();
                String link = (String) menu.getSettingsService().appPackage().getValue();
                // Both values come from the current settings state; title is used for its length,
                // so a null title would throw.
                final String title = (String) menu.getSettingsService().appTitle().getValue();
                // A blank package or one starting with "rideapp." is shared as a Play Store link, and
                // any other value is shared as it is. A non-empty title is prefixed as "title: link".
                if (StringExtensions.isBlank(link) || StringExtensions.startsWith(link, "rideapp.", false)) {
                    // Example: a blank package with the title "Taxi" becomes "Taxi: " followed by
                    // the store URL ending in "id=rideapp.driverpm", while a package not starting
                    // with "rideapp." and an empty title is shared unchanged.
                    if (StringExtensions.isBlank(link)) {
                        link = "rideapp.driverpm";
                    }
                    link = TwoPartConcat.of("https://play.google.com/store/apps/details?id=", link);
                    if (title.length() != 0) {
                        link = ThreePartConcat.of(title, ": ", link);
                    }
                } else if (title.length() != 0) {
                    link = ThreePartConcat.of(title, ": ", link);
                }
                ShareUtils.shareText(activity, link);
                return;
            }
            case 5: {
                final BlockReasonFragment fragment = (BlockReasonFragment) this.object;
                fragment.U0(true);
                return;
            }
            case 6: {
                final FreeRideInfoDialog dialog = (FreeRideInfoDialog) this.object;
                dialog.U0(true);
                return;
            }
            case 7: {
                final CurrentPointsViewImpl pointsView = (CurrentPointsViewImpl) this.object;
                // While the view is shown inside current orders the click is ignored; otherwise
                // the listener runs if one is set.
                if (!pointsView.inCurrentOrders) {
                    final Callback<UnitType> pointsAmountClickListener = pointsView.pointsAmountClickListener;
                    if (pointsAmountClickListener != null) {
                        pointsAmountClickListener.invoke();
                    }
                }
                return;
            }
            case 8: {
                final TopAlertValue value = (TopAlertValue) this.object;
                ((TopAlertValue.Actionable) value).action.invoke();
                return;
            }
            case 9: {
                final OrderRatingComment fragment = (OrderRatingComment) this.object;
                // The comment is sent by a SendCommentTask launched in a scope taken from the
                // fragment, with null for the two optional launch arguments.
                CommonExtensions.launch(ViewFinder.lifecycleScope(fragment), null, null, new SendCommentTask(fragment, null), 3);
                return;
            }
            case 10: {
                final OptionsFragment fragment = (OptionsFragment) this.object;
                // The pending action is stored on the fragment before U0(true) is called; the
                // pre-order branch below keeps the same order.
                fragment.pendingAction = new OptionsLoadAction(fragment);
                fragment.U0(true);
                return;
            }
            case 11: {
                final PreOrderFragment fragment = (PreOrderFragment) this.object;
                fragment.pendingAction = new PreOrderResultAction(fragment);
                fragment.U0(true);
                return;
            }
            case 12: {
                final OrderWishesMenu menu = (OrderWishesMenu) this.object;
                final OrderWishesViewModel viewModel2 = menu.getViewModel();
                // Passes the repository's wishes flow and the view model's own scope to
                // emitInScope, with 0.0 as the last argument.
                FlowCollectorExtensionsKt.emitInScope(viewModel2.repository.wishes(), ViewModelScopes.scopeOf(viewModel2), 0.0);
                return;
            }
            case 13: {
                final CardActionsFragment fragment = (CardActionsFragment) this.object;
                fragment.U0(true);
                return;
            }
            case 14: {
                final OfferFareDialog dialog = (OfferFareDialog) this.object;
                dialog.U0(true);
                return;
            }
            case 15: {
                final LanguagePickerFragment fragment = (LanguagePickerFragment) this.object;
                ViewBindingFactory.findNavController(fragment).n();
                return;
            }
            case 16: {
                final UserProfileFragment fragment = (UserProfileFragment) this.object;
                CommonExtensions.navigate(ViewBindingFactory.findNavController(fragment),
                        R.id.action_userProfileFragment_to_addProfileInfoFragment,
                        AddProfileInfoFragment.Args.buildArguments(AddProfileInfoFragment.argsBuilder, true, false, 2), 12);
                return;
            }
            case 17: {
                final HelpRequestForm form = (HelpRequestForm) this.object;
                // A missing title or phone argument becomes an empty string, so the subject never
                // contains null text.
                String title = form.D0().getString("TITLE_KEY");
                String phone = "";
                if (title == null) {
                    title = "";
                }
                final String storedPhone = form.D0().getString("USER_PHONE_KEY");
                if (storedPhone != null) {
                    phone = storedPhone;
                }
                final int orderId = form.D0().getInt("ORDER_ID_KEY");
                final String[] recipients = form.getRecipients();
                // The subject is the title, " | " and the device info built from the phone; the
                // order-id variant passes this same text and the id to the formatted support
                // string.
                final String plainSubject = StringBuilders.startWith(title, " | ").append(form.buildDeviceInfo(phone)).toString();
                String subject = ResourcesContainer.INSTANCE.getFormattedString("support", "emailTitleWithOrderId",
                        StringBuilders.startWith(title, " | ").append(form.buildDeviceInfo(phone)).toString(),
                        String.valueOf(form.D0().getInt("ORDER_ID_KEY")));
                final EditText editText = form.getBinding$ui_release().messageInput.getEditText();
                final String body = String.valueOf(editText != null ? editText.getText() : null);
                // An order id of -1 marks a request without an order, so the plain subject
                // replaces the one that names the id.
                if (orderId == -1) {
                    subject = plainSubject;
                }
                // mailto:<recipients>?subject=...&body=...
                final Uri.Builder mailBuilder = new Uri.Builder().scheme("mailto");
                final StringBuilder joined = new StringBuilder();
                // Recipients are joined with commas, with no prefix, suffix or limit, and become
                // the opaque part of the mailto URI.
                ArrayJoining.joinTo(recipients, joined, ",", "", "", -1, "...", null);
                final Uri.Builder recipientsBuilder = mailBuilder.opaquePart(joined.toString());
                // The query goes on a separate builder so its encoded subject and body follow the
                // recipients once both builders' strings are concatenated into the URI.
                final Uri.Builder queryBuilder = new Uri.Builder();
                final ValuePair[] parameters = {new ValuePair<>("subject", subject), new ValuePair<>("body", body)};
                // The loop covers exactly the two pairs, subject first and then body.
                for (int index = 0; index < 2; index++) {
                    final ValuePair parameter = parameters[index];
                    queryBuilder.appendQueryParameter((String) parameter.first, (String) parameter.second);
                }
                final Uri uri = UriStrings.toUri("" + recipientsBuilder + queryBuilder);
                final ResultLauncher resultLauncher = form.resultLauncher;
                try {
                    resultLauncher.launch(uri);
                } catch (Exception e) {
                    // When no app can take the mailto URI, an info dialog names the first
                    // recipient.
                    if (e instanceof ActivityNotFoundException) {
                        ViewBindingFactory.findNavController(form)
                                .l(R.id.action_helpRequestForm_to_yandexLikeInfoDialog,
                                        YandexLikeInfoDialog.companion.buildArguments(
                                                ResourcesContainer.INSTANCE.getFormattedString("support", "coundNotFindEmailApp", form.getRecipients()[0])),
                                        null, null);
                    }
                    ((ErrorLogger.Companion) null).reporter.log(e);
                }
                return;
            }
            case 18: {
                final PlusMinusPicker picker = (PlusMinusPicker) this.object;
                final int currentValue = picker.currentValue;
                final int maxValue = picker.maxValue;
                if (currentValue != maxValue) {
                    // Each click raises the value by one and keeps min and max unchanged, e.g. 4
                    // with a max of 5 becomes 5, and later clicks change nothing.
                    picker.setRange(picker.minValue, maxValue, currentValue + 1, false);
                }
                return;
            }
            case 19: {
                final TelsaNixEnterPhoneWidget.PhoneMaskAdapter.PhoneMaskViewHolder holder =
                        (TelsaNixEnterPhoneWidget.PhoneMaskAdapter.PhoneMaskViewHolder) this.object;
                holder.clickListener.invoke(holder.f());
                return;
            }
            case 20: {
                final OneRowSearchInputCardView cardView = (OneRowSearchInputCardView) this.object;
                final Callback<UnitType> onMapClick = cardView.onMapClick;
                // With no map click callback set, the click does nothing.
                if (onMapClick != null) {
                    onMapClick.invoke();
                }
                return;
            }
            default: {
                final AddressMainViewAdapter adapter = (AddressMainViewAdapter) this.object;
                // With no favorites, the click asks the main view to start adding one instead of
                // expanding an empty section.
                if (adapter.favoriteAddresses.isEmpty()) {
                    final OneRowSearchMainViewImpl mainView = adapter.mainView;
                    final Callback<UnitType> addFavoriteAddressClickListener = mainView.getAddFavoriteAddressClickListener();
                    if (addFavoriteAddressClickListener != null) {
                        addFavoriteAddressClickListener.invoke();
                    }
                } else if (adapter.findFavoritesHeaderIndex() >= 0) {
                    final int size = adapter.favoriteAddresses.size();
                    if (adapter.favoritesExpanded) {
                        // Collapsing removes the entry just below the header once per favorite
                        // while the header stays put, e.g. with the header at 2 and three
                        // favorites, position 3 is removed three times.
                        for (int i = 0; i < size; ++i) {
                            adapter.items.remove(adapter.findFavoritesHeaderIndex() + 1);
                            adapter.n(adapter.findFavoritesHeaderIndex() + 1);
                        }
                    } else {
                        // Insert the favorites right after the header
                        final IndexSpan span = new IndexSpan(adapter.findFavoritesHeaderIndex() + 1, adapter.findFavoritesHeaderIndex() + size);
                        final IteratorFactory factory = new IteratorFactory((Iterable) span);
                        // Each step pairs a target position with its running index, which picks
                        // the favorite, e.g. a header at 2 puts favorites 0, 1 and 2 at positions
                        // 3, 4 and 5.
                        final IndexedIterator iterator = new IndexedIterator((Iterator) factory.invoke());
                        while (iterator.hasNext()) {
                            final IndexedEntry next = (IndexedEntry) iterator.next();
                            adapter.items.add(((Number) next.value).intValue(), adapter.favoriteAddresses.get(next.index));
                            adapter.k(((Number) next.value).intValue());
                        }
                    }
                    // The flag flips only after the list has changed, so it records whether the
                    // favorites are now shown.
                    adapter.favoritesExpanded ^= true;
                    adapter.j(adapter.findFavoritesHeaderIndex());
                }
                return;
            }
        }
    }
}
