package unnamed

/**
 * The base of the view styles such as [ButtonStyle]; it adds no state of its own.
 */
abstract class StyleBase
