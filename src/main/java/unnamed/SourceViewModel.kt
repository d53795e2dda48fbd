package unnamed

import androidx.lifecycle.ViewModel

/**
 * The view model ModelProviderFactory's single-source kind returns: it only holds its source.
 */
class SourceViewModel(val source: ViewModelSource) : ViewModel()
