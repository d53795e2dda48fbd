/*
 * Fragment that shows its date selector's input view, inflated under a stored theme. v0 saves the
 * theme id, selector and constraints, and j0 reads them back. m0 uses the selector, so j0 must
 * have run first.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ThemedDatePickerFragment<S> extends SelectionPickerFragment<S> {
    public int themeResId;
    public DateInputSelector<S> dateSelector;
    public com.google.android.material.datepicker.a calendarConstraints;

    @Override
    public final void j0(Bundle bundle) {
        super.j0(bundle);
        if (bundle == null) {
            // With no saved state, the values are read from g_2, so g_2 must carry the same three
            // keys.
            bundle = g_2;
        }
        this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
        this.dateSelector = (DateInputSelector) bundle.getParcelable("DATE_SELECTOR_KEY");
        this.calendarConstraints = (com.google.android.material.datepicker.a) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }

    @Override
    public final View m0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The cloned inflater applies themeResId only to this input view, leaving the original
        // inflater unchanged.
        return dateSelector.createInputView(layoutInflater.cloneInContext(new ContextThemeWrapper(Q(), this.themeResId)), viewGroup, bundle);
    }

    @Override
    public final void v0(Bundle bundle) {
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", this.dateSelector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }
}
