/*
 * A zero-argument function type whose invoke returns a covariant R.
 */
package app.functions

import tuple.FunctionBase

interface Function0<out R>
    : FunctionBase<R> {
        /** Invokes the function. */
        operator fun invoke(): R
    }
