/*
 * Holds the two views of the bottom sheet dialog layout under its CoordinatorLayout root. It finds
 * no views itself: the public constructor takes views the caller has already looked up and stores
 * them as given, and getRoot returns the coordinator.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/layout_yandex_like_bottomsheet_dialog: the dimmed background and the
 * container the bottom sheet's content goes into. Built by ParentBindingFactory.
 */
public final class LayoutYandexLikeBottomsheetDialogBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final View yandexLikeBottomsheetBackground;
    @NonNull
    public final FrameLayout yandexLikeBottomsheetContainer;

    /**
     * Nothing is checked here, so each argument must already be the matching view of the inflated
     * layout.
     */
    public LayoutYandexLikeBottomsheetDialogBinding(@NonNull CoordinatorLayout rootView,
            @NonNull View yandexLikeBottomsheetBackground, @NonNull FrameLayout yandexLikeBottomsheetContainer) {
        this.rootView = rootView;
        this.yandexLikeBottomsheetBackground = yandexLikeBottomsheetBackground;
        this.yandexLikeBottomsheetContainer = yandexLikeBottomsheetContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
