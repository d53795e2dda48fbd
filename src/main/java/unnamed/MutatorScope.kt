package unnamed

/** Receiver of a block that [SuspendRunner] runs at a given priority. */
interface MutatorScope
