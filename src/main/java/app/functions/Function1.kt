package app.functions

import tuple.FunctionBase

/**
 * One-argument function: P1 is contravariant and R is covariant.
 */
interface Function1<in P1, out R>
    : FunctionBase<R> {
        /** Invokes the function with the specified argument. */
        operator fun invoke(p1: P1): R
    }
