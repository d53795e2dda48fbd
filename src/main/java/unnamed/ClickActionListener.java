/*
 * Routes a click to one of many screen actions, chosen by the action code given at construction,
 * with target holding the object that action works on. onClick casts target to the type its case
 * expects, so the code and the target must be paired correctly when the listener is created. Codes
 * 0 to 22 each have their own case, and every other code falls to the default branch. Cases
 * navigate through a navigation controller found from the fragment, pop its back stack, dismiss a
 * dialog, toggle or clear a view, or hand off to a view model or callback.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.calrarex.authorization.ui.enterphone.AuthorizationFragment;
import com.calrarex.custom_address.ClientCustomAddressFragment;
import com.calrarex.driver_management.DriverManagementMenu;
import com.calrarex.favorite_addresses.internal.FavoriteAddressFormFragment;
import com.calrarex.favorite_addresses.internal.FavoriteAddressesFragment;
import com.calrarex.last_rides.main.LastRidesNewFragment;
import com.calrarex.main.MainFragment;
import com.calrarex.news.body.NewsBodyFragment;
import com.calrarex.order_rating.TelsaNixGooglePlayRatingAlertDialog;
import com.calrarex.order_wishes.critical_options.OptionsAlertFragment;
import com.calrarex.payments.methodselector.PaymentsFragment;
import com.calrarex.payments.promocode_info.PromoCodeInfoDialog;
import com.calrarex.preferences.PreferenceFragment;
import com.calrarex.profile.AddProfileInfoFragment;
import com.calrarex.profile.UserProfileFragment;
import com.calrarex.servicechoose.ServiceChooseFragment;
import com.calrarex.support.SupportRootFragment;
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog;
import com.calrarex.telsanix.client.core.widgets.voiceinput.YandexLikeVoiceInputDialog;
import com.calrarex.telsanix.client.entrances.EntrancesFragment;
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchInputCardView;

import telsanix.all.R;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values outside 0 to 22 reach the default branch.
     */
    public final int action;
    /**
     * Object the chosen action acts on; its runtime type must match the cast in that action's
     * case.
     */
    public final Object target;

    public ClickActionListener(Object object, int action) {
        this.action = action;
        target = object;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:

                AuthorizationFragment fragment = (AuthorizationFragment) target;

                // The link's start parameter comes from the fragment's encoded parameters, and the
                // link is then opened in the Telegram app package.
                String uriString = "https://telegram.me/ExampleAuthBot?start=" + AuthorizationFragment.buildEncodedParams(fragment);
                ExternalApps.openInPackage(fragment.requireHostContext(), UriParsing.toUri(uriString), "org.telegram.messenger");
                return;

            case 1:

                ClientCustomAddressFragment fragmentCustom = (ClientCustomAddressFragment) target;
                fragmentCustom.getMapController().onActionClick();
                return;

            case 2:

                DriverManagementMenu fragmentDriverMenu = (DriverManagementMenu) target;
                NavigationController driverMenuNavigation = NavigationLookup.findNavController(fragmentDriverMenu);
                Bundle pagerArgs = new Bundle();
                pagerArgs.putInt("poskey", 1);
                // Opens the driver management pager, passing "poskey" set to 1 in the
                // destination's arguments.
                CommonExtensions.navigate(driverMenuNavigation, R.id.action_driverManagementMenu_to_driverManagementPagerFragment, pagerArgs, 12);
                return;

            case 3:

                // The target is cast to HostActivity and used through its ComponentActivity type,
                // so the standard back press handling runs.
                ComponentActivity activity = (HostActivity) target;
                activity.onBackPressed();
                return;

            case 4:

                FavoriteAddressFormFragment favoriteAddressFormFragment = (FavoriteAddressFormFragment) target;
                favoriteAddressFormFragment.submitForm();
                return;

            case 5:

                FavoriteAddressesFragment favoriteAddressesFragment = (FavoriteAddressesFragment) target;
                // Starts adding a new favorite address in the Other category.
                favoriteAddressesFragment.getViewModel().addAddress(FavoriteAddress.AddressCategory.Other);
                return;

            case 6:

                // The target here is a no-argument callback; this unchecked generic cast is why
                // the method suppresses unchecked warnings.
                NoArgFunction<UnitValue> retryClick = (NoArgFunction<UnitValue>) target;
                retryClick.invoke();
                return;

            case 7:

                LastRidesNewFragment newFragment = (LastRidesNewFragment) target;
                // Closes the last rides screen by popping the navigation back stack.
                NavigationLookup.findNavController(newFragment).popBackStack();
                return;

            case 8:

                MainFragment fragmentMain = (MainFragment) target;
                NavigationController mainNavigation = NavigationLookup.findNavController(fragmentMain);
                Bundle paymentsArgs = new Bundle();
                paymentsArgs.putInt("WHAT_TYPE", 1);
                // Opens the payments graph from the main screen with WHAT_TYPE set to 1 in its
                // arguments.
                CommonExtensions.navigate(mainNavigation, R.id.action_authorizedRootFragment_to_payments_nav_graph, paymentsArgs, 12);
                return;

            case 9:

                TopAlertValue value = (TopAlertValue) target;
                ((TopAlertValue.WithAction) value).listener.invoke();
                return;

            case 10:

                NewsBodyFragment bodyFragment = (NewsBodyFragment) target;
                NavigationLookup.findNavController(bodyFragment).popBackStack();
                return;

            case 11:

                AddressListAdapter listAdapter = (AddressListAdapter) target;
                // Runs the click callback stored on the adapter.
                listAdapter.clickAction.invoke();
                return;

            case 12:

                TelsaNixGooglePlayRatingAlertDialog ratingDialog = (TelsaNixGooglePlayRatingAlertDialog) target;
                // The rating flag is stored before anything else.
                PreferenceWriter.setFlag(Settings.Companion.ratingFlag, true);
                // The controller is looked up from the dialog while it is still shown. The dialog
                // is then dismissed at once, and navigation to the support graph goes through that
                // saved controller.
                NavigationController ratingNavigation = NavigationLookup.findNavController(ratingDialog);
                ratingDialog.dismissNow(false, false);

                CommonExtensions.navigate(ratingNavigation, R.id.action_telsaNixGooglePlayRatingAlertDialog_to_support_nav_graph, SupportRootFragment.INSTANCE.buildArguments(), 12);
                return;

            case 13:

                OptionsAlertFragment alertFragment = (OptionsAlertFragment) target;
                // Flips the toggle view inside the options alert.
                alertFragment.getBinding().toggleView.toggle();
                return;

            case 14:

                PaymentsFragment paymentsFragment = (PaymentsFragment) target;
                // Closes the payments dialog, passing true to dismissDialog.
                paymentsFragment.dismissDialog(true);
                return;

            case 15:

                PromoCodeInfoDialog infoDialog = (PromoCodeInfoDialog) target;
                // Closes the promo code dialog the same way, passing true.
                infoDialog.dismissDialog(true);
                return;

            case 16:

                PreferenceFragment preferenceFragment = (PreferenceFragment) target;

                // Leaves the preferences screen by popping the back stack.
                NavigationLookup.findNavController(preferenceFragment).popBackStack();

                return;

            case 17:

                AddProfileInfoFragment fragmentInfo = (AddProfileInfoFragment) target;
                // String.valueOf turns a null Editable into the text "null" rather than throwing.
                String name = String.valueOf(fragmentInfo.getBinding().nameInput.getText());
                AddProfileInfoViewModel viewModel = fragmentInfo.getViewModel();
                // The typed name is captured now, and submission runs as SubmitNameCoroutine in
                // the view model's coroutine scope.
                CommonExtensions.launch(ViewModelScopes.scopeOf(viewModel), null, null, new SubmitNameCoroutine(viewModel, name, null), 3);
                return;

            case 18:

                UserProfileFragment profileFragment = (UserProfileFragment) target;
                NavigationLookup.findNavController(profileFragment).popBackStack();
                return;

            case 19:

                ServiceChooseFragment chooseFragment = (ServiceChooseFragment) target;
                // Empties the service search input in place.
                chooseFragment.getBinding().searchInput.getText().clear();
                return;

            case 20:

                YandexLikeAlertDialog alertDialog = (YandexLikeAlertDialog) target;
                // Flips the dialog's checkbox.
                alertDialog.getBinding().checkbox.toggle();
                return;

            case 21:

                YandexLikeVoiceInputDialog inputDialog = (YandexLikeVoiceInputDialog) target;
                // Forwards the microphone tap to the voice input view model.
                inputDialog.getViewModel().onMicrophoneClick();
                return;

            case 22:

                EntrancesFragment entrancesFragment = (EntrancesFragment) target;
                Editable text = entrancesFragment.getBinding().entranceInput.getText();
                // The entrance input may return no text, so it is cleared only when text is
                // present.
                if (text != null) text.clear();
                return;

            default:

                OneRowSearchInputCardView cardView = (OneRowSearchInputCardView) target;
                // Any code without its own case, including negative codes and codes above 22,
                // focuses the card view's field with arguments 0 and false.
                cardView.focusField(0, false);

        }
    }
}
