package unnamed

/** Supertype of screen states such as [UiState]. */
abstract class ScreenState
