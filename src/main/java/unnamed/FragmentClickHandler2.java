/*
 * Click listener for the main screen whose kind picks the action. Kind 0 navigates to the bonuses
 * menu graph, and any other kind tries to move the order flow forward. It only calls into the
 * fragment and its view model and keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.calrarex.domain.settings.Settings;
import com.calrarex.main.MainFragment;

import telsanix.all.R;

public final class FragmentClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final MainFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MainFragment mainFragment = this.fragment;
                DelegatedProperty<Object>[] properties = MainFragment.delegatedProperties;
                KotlinChecks.checkParameterNotNull(mainFragment, "this$0");
                NavigationExtensions.navigate(ViewBindingFactory.navController(mainFragment),
                        R.id.action_authorizedRootFragment_to_bonuses_menu_nav_graph, null, 14);
                return;
            }
            default: {
                MainFragment mainFragment = this.fragment;
                DelegatedProperty<Object>[] properties = MainFragment.delegatedProperties;
                KotlinChecks.checkParameterNotNull(mainFragment, "this$0");
                boolean filterNotDefault = mainFragment.isFilterNotDefault();
                // Proceeds only when the user is not blocked and at least one of the three
                // conditions holds. For example, a default filter with no order error still passes
                // if the access mode is anything but DoesNotAllowed.
                if ((filterNotDefault || mainFragment.hasOrderError()
                        || mainFragment.getSettingsService().getAccessMode().getValue() != Settings.AccessMode.DoesNotAllowed)
                        && !mainFragment.isBlocked()) {
                    CharSequence value = mainFragment.getViewModel().addressText.getValue();
                    // A non-empty address opens tariff details for the selected car class. With no
                    // address, editing state opens the address search; otherwise the view model is
                    // told an address is required.
                    if (value != null && value.length() != 0) {
                        mainFragment.openTariffDetails(mainFragment.getCarClassesView().getSelectedCarClass());
                    } else if (mainFragment.isEditingState()) {
                        mainFragment.openAddressSearch(0);
                    } else {
                        mainFragment.getViewModel().dispatch(MainViewModel.Action.AddressRequired.INSTANCE);
                    }
                } else {
                    Logger2 logger = Logger2.INSTANCE;
                    Logger2.log("!suitableCarsExists || isUserBlocked");
                }
                return;
            }
        }
    }

    public FragmentClickHandler2(MainFragment mainFragment, int i) {
        this.kind = i;
        this.fragment = mainFragment;
    }
}
