package unnamed

/**
 * With no value provided, the default is null, meaning no handler.
 */
val defaultFilter: ElementLocal<KeyEventHandler?> = elementLocalOf { null }

/**
 * Attaches a [KeyEventHandler] that hands key events to [onKeyEvent].
 **/
fun Modifier.filterFlow(onKeyEvent: (KeyEvent) -> Boolean): Modifier =
    chainElement(this, KeyEventHandler(onKeyEvent, null))
