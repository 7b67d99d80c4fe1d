package app.functions

import tuple.FunctionBase

/**
 * Four-argument function: every parameter is contravariant and R is covariant.
 */
interface Function4<in P1, in P2, in P3, in P4, out R>
    : FunctionBase<R> {
        /** Invokes the function with the specified argument. */
        operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
    }
