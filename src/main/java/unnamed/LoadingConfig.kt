package unnamed

/**
 * How a loading animation runs, as handed to [AnimationStateProvider.provideState].
 */
interface LoadingConfig
