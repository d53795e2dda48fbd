/*
 * Declares float operations: conversion to long, combining, scaling, interpolation and reset.
 */
package unnamed

interface FloatMathOps {
    fun reset()

    fun floatToLong(value: Float): Long

    fun combine(a: Float, b: Float): Float

    fun scaleLong(value: Long, factor: Float): Float

    fun interpolate(x1: Long, fraction: Float, x2: Float): Float
}
