package unnamed

/** The app's text size steps; the user's text size setting maps each step to a size in sp. */
enum class TextSize { XS, S, M, L, XL, XXXL }
