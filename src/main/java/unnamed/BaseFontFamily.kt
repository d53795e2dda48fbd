package unnamed

/**
 * Base of the font families; subclasses name themselves through toString.
 */
abstract class BaseFontFamily
