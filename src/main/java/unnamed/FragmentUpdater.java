/*
 * Observer that pushes a new state object into one of four screens, chosen by kind: 0 is the
 * bonuses picker, 1 the custom address form, 2 order rating, and any other value pre-order date
 * and time. Each branch casts both the owner fragment and the incoming object to that screen's
 * types, so kind must match how the updater was built or a ClassCastException follows. Every
 * branch writes straight into the fragment's view binding. Some branches set guard fields on the
 * fragment (config, mapPicked, hasPendingInit) so that one-time setup runs once across repeated
 * updates.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrarex.bonuses_picker.BonusesPickerFragment;
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng;
import com.calrarex.custom_address.ClientCustomAddressFragment;
import com.calrarex.order_rating.OrderRatingFragment;
import com.calrarex.order_wishes.pre_order.PreOrderFragment;
import com.calrarex.telsanix.client.core.widgets.TimePicker;

import j$.time.LocalDate;
import j$.time.LocalDateTime;
import j$.time.LocalTime;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import telsanix.all.R;

public final class FragmentUpdater implements DataObserver {
    public final int kind;
    public final HostFragment owner;

    @Override
    public final void accept(Object obj) {
        // Shared empty default. Case 1 keeps it as the Y text when the longitude trims to nothing,
        // and case 2 uses it as the toolbar title when the screen is not scrolled past the rating
        // title.
        String trimmedY = "";
        CharSequence toolbarTitle = trimmedY;
        switch (this.kind) {
            case 0: {
                BonusesPickerFragment fragment = (BonusesPickerFragment) this.owner;
                BonusesModel model = (BonusesModel) obj;
                DelegatedProperty<Object>[] properties = BonusesPickerFragment.bindingProperties;
                fragment.getBinding().title.setText(model.title);
                fragment.getBinding().subtitle.setText(model.subtitle);
                double minValue;
                double maxValue;
                double step;
                // Title and subtitle are refreshed on every update. The picker range is rebuilt
                // only when the new configuration is not equal to the stored one.
                BonusesPickerFragment.PickerConfiguration pickerConfiguration = new BonusesPickerFragment.PickerConfiguration(
                        minValue = model.minValue, maxValue = model.maxValue, step = model.bonusStep);
                if (!KotlinChecks.areEqual(fragment.config, pickerConfiguration)) {
                    fragment.config = pickerConfiguration;
                    Activity2 context = fragment.getHostActivity();
                    if (context != null) {
                        // The picker works in whole step indices, not amounts. With max 500 and
                        // step 50 the top index is 10, and max 520 also gives 10 because the cast
                        // truncates; a min of 100 gives a bottom index of 2. A negative quotient
                        // is clamped to 0 for the maximum only.
                        int maxSteps = (int) (maxValue / step);
                        int maxIndex = maxSteps >= 0 ? maxSteps : 0;
                        fragment.getBinding().picker.setMaxValue(maxIndex);
                        fragment.getBinding().picker.setMinValue((int) (minValue / step));
                        // Font, selected text colour and formatter are set together with the
                        // range. So they too are applied only on a configuration change while an
                        // activity is attached.
                        fragment.getBinding().picker.setTypeface(FontLoader.load(context, R.font.ios_text));
                        fragment.getBinding().picker.setSelectedTextColor(
                                ContextColors.getColor(fragment.requireHostActivity(), R.color.colorPrimaryDark));
                        fragment.getBinding().picker.setFormatter(new ValueFormatter(pickerConfiguration, 5));
                    }
                }
                // The selected value is applied on every update, even when the range was left
                // alone; for example, 150 with a step of 50 selects index 3.
                int x = (int) (model.selectedValue / model.bonusStep);
                fragment.getBinding().picker.setValue(x);
                return;
            }
            case 1: {
                ClientCustomAddressFragment fragment = (ClientCustomAddressFragment) this.owner;
                CustomAddressViewModel.CustomAddressForm cAF = (CustomAddressViewModel.CustomAddressForm) obj;
                DelegatedProperty<Object>[] properties = ClientCustomAddressFragment.bindingProperties;
                Objects.requireNonNull(fragment);
                // Form type and location are stored on the fragment before drawing, so fragment
                // code run later reads the values of the latest form.
                fragment.addressType = cAF.formType;
                fragment.selectedLocation = cAF.location;
                TextView coordinates = fragment.getBinding().coordinates;
                // Builds "X: <latitude>, Y: <longitude>", with latitude as X and longitude as Y.
                StringBuilder builder = StringBuilders.of("X: ");
                // %.6f in Locale.US always writes a dot. For example, 55.75 becomes "55.750000".
                String format = String.format(Locale.US, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(cAF.location.latitude)}, 1));
                KotlinChecks.checkValueNotNull(format, "format(this, *args)");
                // Drop trailing zeros of the formatted coordinate.
                int index = TextExtensions.lastIndex(format);
                // Scans back for the last character that is not '0'. "55.750000" gives "55.75" and
                // "37.000000" gives "37", the separator dropped after it. A string of only zeros gives
                // "".
                String trimmedX;
                while (true) {
                    if (-1 >= index) {
                        trimmedX = "";
                        break;
                    }
                    if (format.charAt(index) != '0') {
                        trimmedX = format.substring(0, index + 1);
                        KotlinChecks.checkValueNotNull(trimmedX, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        break;
                    }
                    index--;
                }
                if (trimmedX.endsWith(".")) trimmedX = trimmedX.substring(0, trimmedX.length() - 1);
                StringBuilder builderY = builder.append(trimmedX).append(", Y: ");
                // Longitude goes through the same six-decimal format and trailing-zero trim. If
                // every character is '0', the shared empty default stays in place.
                String format2 = String.format(Locale.US, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(cAF.location.longitude)}, 1));
                KotlinChecks.checkValueNotNull(format2, "format(this, *args)");
                for (int indexY = TextExtensions.lastIndex(format2); -1 < indexY; indexY--) {
                    if (format2.charAt(indexY) != '0') {
                        trimmedY = format2.substring(0, indexY + 1);
                        KotlinChecks.checkValueNotNull(trimmedY, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        break;
                    }
                }
                if (trimmedY.endsWith(".")) trimmedY = trimmedY.substring(0, trimmedY.length() - 1);
                // For latitude 55.75 and longitude 37.0, the text reads "X: 55.75, Y: 37".
                coordinates.setText(builderY.append(trimmedY).toString());
                View organizationAddress = fragment.getBinding().organizationAddress;
                KotlinChecks.checkValueNotNull(organizationAddress, "binding.organizationAddress");
                CustomAddressViewModel.CustomAddressForm.FormType formType = cAF.formType;
                CustomAddressViewModel.CustomAddressForm.FormType organizationType = CustomAddressViewModel.CustomAddressForm.FormType.Organization;
                // 0 and 8 are View.VISIBLE and View.GONE. Organization fields show only for the
                // Organization type and street and house only for the Address type, so any other
                // type hides all four.
                organizationAddress.setVisibility(formType == organizationType ? 0 : 8);
                View organization = fragment.getBinding().organization;
                KotlinChecks.checkValueNotNull(organization, "binding.organization");
                organization.setVisibility(cAF.formType == organizationType ? 0 : 8);
                View street = fragment.getBinding().street;
                KotlinChecks.checkValueNotNull(street, "binding.street");
                CustomAddressViewModel.CustomAddressForm.FormType addressType = CustomAddressViewModel.CustomAddressForm.FormType.Address;
                street.setVisibility(cAF.formType == addressType ? 0 : 8);
                View house = fragment.getBinding().house;
                KotlinChecks.checkValueNotNull(house, "binding.house");
                house.setVisibility(cAF.formType == addressType ? 0 : 8);
                // The form title uses the typeStreetAndHouse key for Address and typeOrganization
                // for any other type.
                fragment.getBinding().formTitle.setText(cAF.formType == addressType
                        ? Localizers.getCustomAddressKey().getString("typeStreetAndHouse")
                        : Localizers.getCustomAddressKey().getString("typeOrganization"));
                // mapPicked makes the camera jump to the form location only on the first update;
                // later updates leave the camera as it is.
                if (!fragment.mapPicked) {
                    MapController mapController = fragment.getMapController();
                    LatLng latLng = cAF.location;
                    mapController.moveCamera(new GeoCoordinates(latLng.latitude, latLng.longitude), 16.0d, -1);
                    fragment.mapPicked = true;
                }
                // Each input is filled only if its layout holds an edit text. A missing one is
                // skipped rather than causing a failure.
                TextView textView2 = fragment.getBinding().street.getEditText();
                if (textView2 != null) {
                    textView2.setText(cAF.street);
                }
                textView2 = fragment.getBinding().house.getEditText();
                if (textView2 != null) {
                    textView2.setText(cAF.house);
                }
                textView2 = fragment.getBinding().city.getEditText();
                if (textView2 != null) {
                    textView2.setText(cAF.city);
                }
                textView2 = fragment.getBinding().commentForDriver.getEditText();
                if (textView2 != null) {
                    textView2.setText(cAF.commentForDriver);
                }
                textView2 = fragment.getBinding().organization.getEditText();
                if (textView2 != null) {
                    textView2.setText(cAF.orgName);
                }
                textView2 = fragment.getBinding().organizationAddress.getEditText();
                if (textView2 != null) {
                    textView2.setText(cAF.orgAddress);
                }
                textView2 = fragment.getBinding().entrance.getEditText();
                if (textView2 != null) {
                    textView2.setText(cAF.entrance);
                }
                // Both the entrance edit text and its layout get click listeners carrying the
                // current form, replacing the ones set on earlier updates.
                View entranceInput = fragment.getBinding().entrance.getEditText();
                if (entranceInput != null) {
                    entranceInput.setOnClickListener(new FavoriteAddressClickListener(fragment, cAF, 0));
                }
                fragment.getBinding().entrance.setOnClickListener(new MethodItemClickListener(fragment, cAF, 0));
                return;
            }
            case 2: {
                OrderRatingFragment fragment = (OrderRatingFragment) this.owner;
                OrderRatingData orderRatingData = (OrderRatingData) obj;
                OrderRatingFragment.Arguments companion = OrderRatingFragment.Companion;
                KotlinChecks.checkParameterNotNull(fragment, "this$0");
                // Nothing is drawn while the fragment has no host activity, and the data fields
                // are filled only for non-null data. The close button is wired before that null
                // check.
                Activity2 activity = fragment.getHostActivity();
                if (activity != null) {
                    fragment.getBinding().closeButton.setOnClickListener(new FragmentClickHandler(fragment, 6));
                    if (orderRatingData != null) {
                        fragment.getBinding().ratingTitle.setText(orderRatingData.ratingTitle);
                        fragment.getBinding().ratingSubtitle.setText(orderRatingData.ratingSubtitle);
                        fragment.getBinding().ratingBar.setRating(orderRatingData.ratingValue);
                        fragment.getBinding().orderPrice.setText(orderRatingData.orderPrice);
                        ImageRequestManager glideRequests = ImageLoading.with(fragment);
                        String driverPhoto = orderRatingData.driverPhoto;
                        ((ImageRequestBuilder) (driverPhoto != null
                                ? glideRequests.loadUrl(driverPhoto)
                                : glideRequests.loadDrawable(ContextDrawables.getDrawable(fragment.requireHostContext(), R.drawable.vodyatel)))
                                .transform(new ImageTransformation()))
                                .into(fragment.getBinding().driverPhoto);
                        fragment.getBinding().driverName.setText(orderRatingData.driverName);
                        fragment.getBinding().driverCarInfo.setText(orderRatingData.driverCarInfo);
                        fragment.getBinding().ratingReasonTitle.setText(orderRatingData.ratingReasonTitle);
                        TextView textView3 = fragment.getBinding().comment;
                        String commentText;
                        // An empty comment shows the localized yourComment placeholder in grey;
                        // otherwise the comment itself is shown in black.
                        if (orderRatingData.comment.length() == 0) {
                            fragment.getBinding().comment.setTextColor(ContextColors.getColor(activity, R.color.colorGrey));
                            commentText = Localizers.getOrderRatingKey().getString("yourComment");
                        } else {
                            fragment.getBinding().comment.setTextColor(ContextColors.getColor(activity, R.color.colorBlack));
                            commentText = orderRatingData.comment;
                        }
                        textView3.setText(commentText);
                        // The toolbar shows the rating title only once the scroll offset passes
                        // the title's height, for example scrollY 120 with a 100 px title.
                        // Otherwise the toolbar title is empty.
                        if (fragment.getBinding().nestedScroll.getScrollY() > fragment.getBinding().ratingTitle.getHeight()) {
                            toolbarTitle = fragment.getBinding().ratingTitle.getText();
                        }
                        KotlinChecks.checkValueNotNull(toolbarTitle, "if (binding.nestedScroll\u2026.ratingTitle.text else \"\"");
                        fragment.setToolbarTitle(toolbarTitle);
                        RecyclerView recyclerView = fragment.getBinding().orderPoints;
                        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed. Both lists
                        // get a fresh layout manager and adapter on every update.
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
                        recyclerView.setAdapter(new AddressListAdapter(orderRatingData.orderPoints));
                        RecyclerView recyclerView2 = fragment.getBinding().ratingReasons;
                        recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext(), 1, false));
                        // Reason selections are reported back through a listener bound to this
                        // fragment.
                        recyclerView2.setAdapter(new SelectingTextAdapter(orderRatingData.ratingReasons, new ReasonSelectionListener(fragment)));
                    }
                }
                return;
            }
            default: {
                PreOrderFragment fragment = (PreOrderFragment) this.owner;
                PreOrderViewData viewData = (PreOrderViewData) obj;
                PreOrderFragment.Companion companion = PreOrderFragment.Companion;
                KotlinChecks.checkParameterNotNull(fragment, "this$0");
                // The accept button's enabled state always follows allowedAccept, but its tint
                // changes only while a host activity is attached.
                boolean allowedAccept = viewData.allowedAccept;
                fragment.getBinding().acceptButton.setEnabled(allowedAccept);
                Activity2 activity = fragment.getHostActivity();
                if (activity != null) {
                    if (!allowedAccept) {
                        fragment.getBinding().acceptButton.setBackgroundTintList(ContextColors.getColorStateList(activity, R.color.colorDisabled));
                    } else {
                        fragment.getBinding().acceptButton.setBackgroundTintList(ContextColors.getColorStateList(activity, R.color.colorPrimaryDark));
                    }
                }
                // hasPendingInit guards one-time setup. Calendar bounds and the initial time are
                // applied on the first update only, so later updates do not write to the calendar
                // and time picker again.
                if (!fragment.hasPendingInit) {
                    fragment.hasPendingInit = true;
                    // Only the date parts of the min and max date-times bound the calendar; their
                    // times are dropped.
                    fragment.getBinding().calendar.setMinDate(viewData.minDateTime.toLocalDate());
                    fragment.getBinding().calendar.setMaxDate(viewData.maxDateTime.toLocalDate());
                    LocalDateTime initialDateTime = viewData.initialDateTime;
                    if (initialDateTime != null) {
                        LocalTime time = initialDateTime.toLocalTime();
                        TimePicker timePicker = fragment.getBinding().timePicker;
                        KotlinChecks.checkValueNotNull(time, "time");
                        timePicker.setCurrentTime(time);
                        // The view model's date-time joins the calendar's selected date with the
                        // picker's hour and minute. The date of initialDateTime is not used here,
                        // and seconds become zero.
                        LocalDate selectedDate = fragment.getBinding().calendar.getSelectedDate();
                        fragment.getViewModel().selectedDateTime
                                .update(LocalDateTime.of(selectedDate.getYear(), selectedDate.getMonth(),
                                selectedDate.getDayOfMonth(), fragment.getBinding().timePicker.getCurrentTime().getHour(),
                                fragment.getBinding().timePicker.getCurrentTime().getMinute()));
                    }
                }
                return;
            }
        }
    }

    /**
     * kind selects the branch in accept, and owner must be the fragment type that branch casts to.
     */
    public FragmentUpdater(HostFragment owner, int k) {
        this.kind = k;
        this.owner = owner;
    }
}
