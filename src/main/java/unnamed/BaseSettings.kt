package unnamed

/** Common supertype of the settings interfaces, such as [Settings2]. */
interface BaseSettings
