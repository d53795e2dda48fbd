/*
 * Builds Android Typefaces from a Compose FontWeight and an integer style, optionally using a
 * generic family's name. Both public methods route through createTypeface.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily as FontName

class TypefaceProvider2 : TypefaceProvider {

    override fun loadTypeface(fontWeight: FontWeight, fontStyle: Int): Typeface {
        return createTypeface(null, fontWeight, fontStyle)
    }

    override fun loadTypefaceFromFamily(
        name: FontName,
        fontWeight: FontWeight,
        fontStyle: Int
    ): Typeface {
        return createTypeface(name.name, fontWeight, fontStyle)
    }

    private fun createTypeface(familyName: String?, fontWeight: FontWeight, fontStyle: Int): Typeface {
        // Style 0 with normal weight and a null or empty family returns Typeface.DEFAULT
        // unchanged.
        return if (fontStyle == 0 && fontWeight == FontWeight.Normal && (familyName.isNullOrEmpty())) {
            Typeface.DEFAULT
        } else {
            // The family base is created with style 0. The weight is then applied, and italic only
            // when fontStyle is 1, through the weight overload of Typeface.create, which needs API
            // 28.
            val font = if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0)
            Typeface.create(font, fontWeight.weight, fontStyle == 1)
        }
    }
}
