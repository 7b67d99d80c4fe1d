/*
 * A five-argument function type, contravariant in inputs, declaring no invoke.
 */
package app.functions

import tuple.FunctionBase

interface Function5<in P1, in P2, in P3, in P4, in P5, out R>
    : FunctionBase<R>
