/*
 * Seven-parameter function type that is also a value holder.
 */
package unnamed

interface ParamFunction7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, R> : ValueHolder2<R>
