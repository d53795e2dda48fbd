package unnamed

/** An item held in the [ValueState] a [ValueStateLambda] reads. */
interface StateItem
