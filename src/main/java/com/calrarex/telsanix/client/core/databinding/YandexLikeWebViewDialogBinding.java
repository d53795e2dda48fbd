/*
 * Holds typed references to a dialog that shows a web page under a LinearLayout root: the title, a
 * close image and its FrameLayout, a progress bar, and the WebView with its container. The static
 * bind casts the root, finds six children by id and passes them to the private constructor in
 * order.
 */
package com.calrarex.telsanix.client.core.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/yandex_like_web_view_dialog: the title bar with its close button, and the
 * web page with its loading progress.
 */
public final class YandexLikeWebViewDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The close image and its FrameLayout are both bound, so a caller can act on either the image
     * or its container.
     */
    @NonNull
    public final ImageView close;
    @NonNull
    public final FrameLayout closeContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView title;
    /**
     * The WebView and its FrameLayout container are separate fields, each reachable on its own.
     */
    @NonNull
    public final WebView webView;
    @NonNull
    public final FrameLayout webViewContainer;

    private YandexLikeWebViewDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
            @NonNull FrameLayout closeContainer, @NonNull ProgressBar progressBar, @NonNull TextView title,
            @NonNull WebView webView, @NonNull FrameLayout webViewContainer) {
        this.rootView = rootView;
        this.close = close;
        this.closeContainer = closeContainer;
        this.progressBar = progressBar;
        this.title = title;
        this.webView = webView;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YandexLikeWebViewDialogBinding bind(@NonNull View rootView) {
        // Casting the root throws ClassCastException unless it is a LinearLayout. Each child
        // result is cast to its parameter type, so a view of another class under one of these ids
        // throws here.
        return new YandexLikeWebViewDialogBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.close),
                ViewBindings.findChildViewById(rootView, R.id.closeContainer),
                ViewBindings.findChildViewById(rootView, R.id.progressBar),
                ViewBindings.findChildViewById(rootView, R.id.title),
                ViewBindings.findChildViewById(rootView, R.id.webView),
                ViewBindings.findChildViewById(rootView, R.id.webViewContainer));
    }
}
