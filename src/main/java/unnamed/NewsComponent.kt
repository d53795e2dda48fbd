package unnamed

/** The news screens' services: the app's [dependencies]. */
class NewsComponent(val dependencies: NewsDependencies)
