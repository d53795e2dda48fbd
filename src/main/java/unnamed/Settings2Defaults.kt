package unnamed

/** The default [Settings2], reachable as Settings2.DEFAULT. */
object Settings2Defaults : Settings2
