/*
 * Measures text width with an anti-aliased TextPaint and caches the result until something marks
 * it dirty: a font style change or the result of an asynchronous font load. The callback is held
 * through a WeakReference, so this class does not keep its owner alive, and the callback is told
 * whenever the text appearance changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextLabelMeasurer {
    public float cachedWidth;
    public WeakReference<Callback> callback;
    public boolean dirty;
    public ow4 fontStyle;
    public final TextPaint paint;

    public interface Callback {
        int[] getState();

        boolean onStateChange(int[] states);

        void onTextChanged();
    }

    public TextLabelMeasurer(Callback callback) {
        TextPaint textPaint = new TextPaint(1);
        this.paint = textPaint;
        this.dirty = true;
        this.callback = new WeakReference<>(null);
        this.callback = new WeakReference<>(callback);
    }

    public final void applyFontStyle(final ow4 fontStyle, Context context) {
        // Passing the same instance does nothing; a null style clears the field and still notifies
        // the callback, but leaves the paint and the dirty flag unchanged.
        if (this.fontStyle != fontStyle) {
            this.fontStyle = fontStyle;
            if (fontStyle != null) {
                // The paint's drawable state is taken from the callback between the f and e calls
                // on the style.
                fontStyle.f(context, this.paint, this.listener);
                Callback callback = (Callback)this.callback.get();
                if (callback != null) {
                    this.paint.drawableState = callback.getState();
                }
                fontStyle.e(context, this.paint, this.listener);
                this.dirty = true;
            }
            Callback callback = (Callback) this.callback.get();
            if (callback != null) {
                callback.onTextChanged();
                callback.onStateChange(callback.getState());
            }
        }
    }

    public final float measure(String str) {
        // The cached width is returned whatever str is, so a change of text must be paired with
        // something that sets dirty.
        if (!this.dirty) {
            return this.cachedWidth;
        }
        float measureText = str == null ? 0.0f : this.paint.measureText(str, 0, str.length());
        this.cachedWidth = measureText;
        this.dirty = false;
        return measureText;
    }

    public final ModelHolder listener = new ModelHolder() {
        @Override // ModelHolder
        public final void onLoadFailed(int i2) {
            TextLabelMeasurer.this.dirty = true;
            Callback callback = (Callback)TextLabelMeasurer.this.callback.get();
            if (callback != null) {
                callback.onTextChanged();
            }
        }

        @Override // ModelHolder
        public final void onLoaded(Typeface typeface, boolean z) {
            // A true flag skips invalidation for this load.
            if (z) {
                return;
            }
            TextLabelMeasurer.this.dirty = true;
            Callback callback = (Callback)TextLabelMeasurer.this.callback.get();
            if (callback != null) {
                callback.onTextChanged();
            }
        }
    };
}
