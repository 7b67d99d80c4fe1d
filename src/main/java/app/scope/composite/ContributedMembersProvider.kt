/*
 * Contract for supplying constructors, variables, functions and nested classes for a descriptor.
 * Lookups return fresh lists, and collectors append into a caller-owned result. DEFAULT gives a
 * shared composite instance.
 */
package app.scope.composite

import app.names.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.e_2

interface ContributedMembersProvider {
    /**
     * Implementations return a list the caller can hold.
     */
    fun getConstructors(thisDescriptor: e_2): ArrayList<Any?>

    fun collectVariables(
        thisDescriptor: e_2,
        name: Name,
        result: ArrayList<Any?>?
    )

    fun collectFunctions(
        thisDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.e_2,
        name: Name,
        result: ArrayList<Any?>?
    )

    fun collectNestedClasses(
        thisDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.e_2,
        result: ArrayList<Any?>?
    )

    fun getNestedClassifiers(thisDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.e_2): ArrayList<Any?>

    /**
     * A single CompositeMemberScope is created when the companion is first used and is shared by
     * every caller.
     */
    companion object {
        @JvmField
        val DEFAULT: ContributedMembersProvider = CompositeMemberScope()
    }
}
