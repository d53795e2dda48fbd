package unnamed

/** Marks the elements [TargetElementPredicate] lets through. */
interface TargetElement
