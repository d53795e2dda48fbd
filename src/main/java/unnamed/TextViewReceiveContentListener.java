/*
 * Inserts received content into a TextView's Editable. The first item with text replaces the
 * current selection, and each later item is appended after a newline at the selection end.
 * Input-method content is handed back untouched; anything else is treated as consumed.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

import java.util.Objects;

public final class TextViewReceiveContentListener implements OnReceiveContentListener {
    @Override
    public final ContentInfoCompat onReceiveContent(View v, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(payload);
        }
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD. Returning the payload unchanged
        // leaves all of it unconsumed for the caller to handle.
        if (payload.getSource() == 2) {
            return payload;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        TextView textView = (TextView) v;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean containsLf = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            final ClipData.Item item = clip.getItemAt(i);
            // Flag bit 1 is FLAG_CONVERT_TO_PLAIN_TEXT, which selects coerceToText over
            // coerceToStyledText.
            CharSequence text = (flags & 1) != 0 ? item.coerceToText(context) : item.coerceToStyledText(context);
            // Plain-text insertion drops any styling.
            if ((flags & 1) != 0 && text instanceof Spanned) {
                text = text.toString();
            }
            if (text != null) {
                // containsLf becomes true after the first insertion, so items whose text is null
                // never cause a newline.
                if (!containsLf) {
                    int start = Selection.getSelectionStart(editable);
                    int end = Selection.getSelectionEnd(editable);
                    // Start and end are ordered and clamped at 0, because the selection can be
                    // reversed or absent (-1). For example, start 7 and end 3 give a range of 3 to
                    // 7; -1 and -1 give 0 to 0.
                    final int selStart = Math.max(0, Math.min(start, end));
                    final int selEnd = Math.max(0, Math.max(start, end));
                    // The cursor is placed at selEnd before the replace, so it ends up after the
                    // inserted text, which is where later items are appended.
                    Selection.setSelection(editable, selEnd);
                    editable.replace(selStart, selEnd, text);
                    containsLf = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                }
            }
        }
        // Returning null reports the whole payload as consumed, even when no item produced text.
        return null;
    }
}
