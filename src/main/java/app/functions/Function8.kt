/*
 * An eight-argument function type, contravariant in inputs, declaring no invoke.
 */
package app.functions

import tuple.FunctionBase

interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R>
    : FunctionBase<R>
