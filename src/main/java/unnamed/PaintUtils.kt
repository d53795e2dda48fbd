package unnamed

import android.graphics.Paint
import android.graphics.Rect

object PaintUtils {
    /**
     * Return in rect (allocated by the caller) the smallest rectangle that
     * encloses all of the characters, with an implied origin at (0,0).
     *
     * @param text string to measure and return its bounds
     * @param start index of the first char in the string to measure
     * @param end 1 past the last char in the string measure
     * @param rect returns the union bounds of all of the characters in the
     * string
     */
    fun getTextBounds(paint: Paint, text: CharSequence, start: Int, end: Int, rect: Rect) {
        // start and end must lie within text, with end exclusive; rect is overwritten with the
        // result.
        paint.getTextBounds(text, start, end, rect)
    }
}
