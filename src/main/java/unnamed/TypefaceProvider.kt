package unnamed

import android.graphics.Typeface

public abstract interface TypefaceProvider {
  public abstract fun loadTypefaceFromFamily(familyName: FontName, fontSpec: FontSpec, variant: Int): Typeface

  /**
   * Nullable, unlike loadTypefaceFromFamily, so callers must handle a missing typeface.
   */
  public abstract fun loadTypeface(fontSpec: FontSpec, variant: Int): Typeface?
}
