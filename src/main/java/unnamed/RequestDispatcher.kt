package unnamed

/**
 * The secondary collaborator of a [ClientPair]: dispatches requests.
 */
interface RequestDispatcher
