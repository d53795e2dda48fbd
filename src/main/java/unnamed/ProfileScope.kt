package unnamed

/**
 * What [ProfileInjectionHolder] hands a profile screen: the component made for it.
 */
class ProfileScope(val profileComponent: ProfileComponent)
