package unnamed

/** Gives the phone widget its masks: the same thing as [PhoneMaskDataSource]. */
typealias MaskDataSource = PhoneMaskDataSource
