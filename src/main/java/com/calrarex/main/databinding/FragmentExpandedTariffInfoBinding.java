/*
 * Gives typed access to the tariff screen's page container and its dot indicator once the layout
 * has been inflated. bind looks both children up under the given root and stores them together
 * with it. getRoot returns that root, whose type is fixed as LinearLayout by the cast in bind.
 */
package com.calrarex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import telsanix.all.R;

/**
 * View binding of layout/fragment_expanded_tariff_info: the tariff pages and their dot indicator.
 */
public final class FragmentExpandedTariffInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ScrollingPagerIndicator pagerIndicator;
    @NonNull
    public final ViewPager viewPager;

    private FragmentExpandedTariffInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollingPagerIndicator pagerIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.pagerIndicator = pagerIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExpandedTariffInfoBinding bind(@NonNull View rootView) {
        // The LinearLayout cast is checked first. Each lookup's result is then cast at this call
        // to the parameter's type, so the viewPager id must sit on a ViewPager and the
        // pagerIndicator id on a ScrollingPagerIndicator, or a ClassCastException is thrown here.
        return new FragmentExpandedTariffInfoBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.pagerIndicator),
                ViewBindings.findChildViewById(rootView, R.id.viewPager));
    }
}
