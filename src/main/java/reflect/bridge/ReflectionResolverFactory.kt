/*
 * Single-method interface, so a lambda can turn a CategorySink into a Lookup.Result.
 */
package reflect.bridge

import reflect.lookup.Lookup

import reflect.structure.CategorySink

fun interface ReflectionResolverFactory {
    fun resolve(categorySink: CategorySink): Lookup.Result
}
