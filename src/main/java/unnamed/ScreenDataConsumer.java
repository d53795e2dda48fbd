/*
 * Observer that renders incoming data into one of two screens, chosen by kind: 0 fills the bonus
 * history list, and any other value fills the favorite address form. Each branch casts the owner
 * and the data to its screen's types. The form branch keeps the text watchers it attached in this
 * object's fields. It uses the fragment's isAnimating flag to tell the first update from later
 * ones, which changes how the action button and container are positioned.
 */
package unnamed;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrarex.bonusmenu.history.BonusHistoryFragment;
import com.calrarex.favorite_addresses.internal.FavoriteAddressFormFragment;

public final class ScreenDataConsumer implements DataObserver {
    public final int kind;
    public final HostFragment owner;
    /**
     * Watchers added on the previous update, removed before fresh ones are attached. They are null
     * until the first form update.
     */
    private TextWatcher addressWatcher;
    private TextWatcher commentWatcher;
    private TextWatcher titleWatcher;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                BonusHistoryFragment fragment = (BonusHistoryFragment) this.owner;
                BonusHistoryModel bonusHistoryModel = (BonusHistoryModel) obj;
                DelegatedProperty<Object>[] properties = BonusHistoryFragment.delegatedProperties2;
                KotlinChecks.checkParameterNotNull(fragment, "this$0");
                View errorText = fragment.getBinding().errorText;
                KotlinChecks.checkValueNotNull(errorText, "binding.errorText");
                // Exactly one of errorText and list is visible, since 0 is View.VISIBLE and 8 is
                // View.GONE. So an empty history shows only the error text.
                errorText.setVisibility(bonusHistoryModel.bonusHistory.isEmpty() ? 0 : 8);
                View list = fragment.getBinding().list;
                KotlinChecks.checkValueNotNull(list, "binding.list");
                list.setVisibility(!bonusHistoryModel.bonusHistory.isEmpty() ? 0 : 8);
                fragment.getBinding().currentBonuses.setText(
                        ViewFinder.getBonusesKit().format("currentBonuses", bonusHistoryModel.currentBonusValue));
                RecyclerView recyclerView = fragment.getBinding().list;
                // A new adapter is built on every update with one item per history entry in order,
                // replacing the previous adapter.
                SectionAdapter adapter = new SectionAdapter();
                for (BonusHistoryEntry item : bonusHistoryModel.bonusHistory) {
                    adapter.add(new BonusHistoryItem(item.label, item.value));
                }
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
                return;
            }
            default: {
                FavoriteAddressFormFragment fragment = (FavoriteAddressFormFragment) this.owner;
                FavoriteAddress favoriteAddress = (FavoriteAddress) obj;
                DelegatedProperty<Object>[] properties = FavoriteAddressFormFragment.properties;
                KotlinChecks.checkParameterNotNull(fragment, "this$0");
                fragment.getBinding().title.setText(favoriteAddress.name);
                // The address field is made non-typable; it is opened through the click listeners
                // set further below.
                EditText addressEditText = fragment.getBinding().addressInput.getEditText();
                if (addressEditText != null) {
                    ViewStyler.disableTyping(addressEditText);
                }
                View safetyMessage = fragment.getBinding().safetyMessage;
                KotlinChecks.checkValueNotNull(safetyMessage, "binding.safetyMessage");
                safetyMessage.setVisibility(0);
                View safetySubmessage = fragment.getBinding().safetySubmessage;
                KotlinChecks.checkValueNotNull(safetySubmessage, "binding.safetySubmessage");
                safetySubmessage.setVisibility(0);
                View delete = fragment.getBinding().delete;
                KotlinChecks.checkValueNotNull(delete, "binding.delete");
                // Only an address with an id above 0 gets a delete button; an id of 0 or less
                // hides it.
                delete.setVisibility(favoriteAddress.id > 0 ? 0 : 8);
                // On an update with id above 0 while isAnimating is still false, the container is
                // anchored and the action button is moved 500 px down. isAnimating is set true
                // further below, so this runs at most once.
                if (!fragment.isAnimating && favoriteAddress.id > 0) {
                    LinearLayout container = fragment.getBinding().chooseAsPointsContainer;
                    KotlinChecks.checkValueNotNull(container, "binding.chooseAsPointsContainer");
                    fragment.anchorBelow(container);
                    fragment.getBinding().actionButton.setTranslationY(500.0f);
                }
                TextView placeText = fragment.getBinding().placeInput.getEditText();
                if (placeText != null) {
                    placeText.setText(favoriteAddress.address.title());
                }
                TextView addressText = fragment.getBinding().addressInput.getEditText();
                if (addressText != null) {
                    addressText.setText(ViewAndGeoExtensions.formatAddress(favoriteAddress.address));
                }
                TextView commentText = fragment.getBinding().commentInput.getEditText();
                if (commentText != null) {
                    commentText.setText(favoriteAddress.comment);
                }
                fragment.getBinding().actionButton.setOnClickListener(new ClickHandler(fragment, 5));
                // Same condition as above: after the button is pushed down, the container's
                // translation is reset to 0.
                if (favoriteAddress.id > 0 && !fragment.isAnimating) {
                    LinearLayout container = fragment.getBinding().chooseAsPointsContainer;
                    KotlinChecks.checkValueNotNull(container, "binding.chooseAsPointsContainer");
                    fragment.anchorBelow(container);
                    fragment.getBinding().chooseAsPointsContainer.setTranslationY(0.0f);
                }
                // isAnimating is set to true below, so once one update has passed through here,
                // this check holds on every later one.
                if (fragment.isAnimating) {
                    fragment.showConfirmButton();
                }
                // The place field is also non-typable. Both the layout and its edit text get click
                // listeners, replacing any set earlier.
                EditText placeEditText = fragment.getBinding().placeInput.getEditText();
                if (placeEditText != null) {
                    ViewStyler.disableTyping(placeEditText);
                    fragment.getBinding().placeInput.setOnClickListener(new PlaceLayoutClickListener(fragment, 1));
                    placeEditText.setOnClickListener(new PlaceInputClickListener(fragment, 2));
                }
                View addressInputView = fragment.getBinding().addressInput.getEditText();
                if (addressInputView != null) {
                    addressInputView.setOnClickListener(new ClickActionListener(fragment, 4));
                }
                fragment.getBinding().addressInput.setOnClickListener(new AddressLayoutClickListener(fragment, 1));
                TextView addressWatched = fragment.getBinding().addressInput.getEditText();
                if (addressWatched != null) {
                    // Each update creates a fresh watcher. Removing the one from the previous
                    // update first keeps at most one watcher from this consumer on the field.
                    addressWatched.removeTextChangedListener(addressWatcher);
                    addressWatcher = new AddressTextWatcher(fragment);
                    addressWatched.addTextChangedListener(addressWatcher);
                }
                fragment.getBinding().delete.setOnClickListener(new DeleteClickListener(fragment, 1));
                // Marks the first update as done, which switches the branches above for later
                // updates.
                fragment.isAnimating = true;
                TextView commentWatched = fragment.getBinding().commentInput.getEditText();
                if (commentWatched != null) {
                    commentWatched.removeTextChangedListener(commentWatcher);
                    commentWatcher = new CommentTextWatcher(fragment);
                    commentWatched.addTextChangedListener(commentWatcher);
                }
                // The title watcher is attached after setText of the name above, so that call does
                // not reach the new watcher.
                TextView titleView = fragment.getBinding().title;
                KotlinChecks.checkValueNotNull(titleView, "binding.title");
                titleView.removeTextChangedListener(titleWatcher);
                titleWatcher = new TitleTextWatcher(fragment);
                titleView.addTextChangedListener(titleWatcher);
                return;
            }
        }
    }

    /**
     * kind selects the branch in accept, and owner must be the fragment type that branch casts to.
     */
    public ScreenDataConsumer(HostFragment owner, int i) {
        this.kind = i;
        this.owner = owner;
    }
}
