package app.functions

import tuple.FunctionBase

/**
 * Two-argument function: both parameters are contravariant and R is covariant.
 */
interface Function2<in P1, in P2, out R>
    : FunctionBase<R> {
        /** Invokes the function with the specified argument. */
        operator fun invoke(p1: P1, p2: P2): R
    }
