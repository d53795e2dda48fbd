package unnamed

/**
 * What a [SourceViewModel] is built over; ModelProviderFactory's single-source kind wraps one for
 * every requested class.
 */
interface ViewModelSource
