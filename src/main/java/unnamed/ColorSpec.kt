package unnamed

/**
 * A color as a style gives it (a [ButtonStyle]'s text or background color).
 */
interface ColorSpec
