package unnamed

/** Supertype of view states such as [ViewState]. */
abstract class BaseState
