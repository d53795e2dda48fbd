package unnamed

/**
 * The receiver scope composable content runs in (see [ComposableContentWrapper]).
 */
interface ContentScope
