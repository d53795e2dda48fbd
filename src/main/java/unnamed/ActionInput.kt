package unnamed

/**
 * The input an [ActionFactory] builds its no-argument action from.
 */
interface ActionInput
