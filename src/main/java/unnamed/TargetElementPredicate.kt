/*
 * Predicate that is true only for TargetElement instances; null gives false.
 */
package unnamed

val TargetElementPredicate = { it: Any? -> it is TargetElement }
