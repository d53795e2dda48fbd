/*
 * Declares typeface loading for a weight and an int variant, either from a generic family or
 * without one, which may yield null.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight as FontSpec
import androidx.compose.ui.text.font.GenericFontFamily as FontName

public abstract interface TypefaceProvider {
  public abstract fun loadTypefaceFromFamily(familyName: FontName, fontSpec: FontSpec, variant: Int): Typeface

  public abstract fun loadTypeface(fontSpec: FontSpec, variant: Int): Typeface?
}
