/*
 * Combines several ContributedMembersProvider instances into one. Calls that return lists flatten
 * every inner provider's result into a new ArrayList. The collect calls pass the same result list
 * to each provider in turn. Because scopes is fixed to an empty list, the getters always return
 * empty lists and the collect calls leave result untouched.
 */
package app.scope.composite

import app.names.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.e_2

class CompositeMemberScope() : ContributedMembersProvider {

    /**
     * This is set to emptyList() and has no constructor parameter or setter, so the loops below
     * never run.
     */
    private val scopes: List<ContributedMembersProvider> = emptyList()

    override fun getConstructors(
        thisDescriptor: e_2
    ): ArrayList<Any?> {
        // Results are concatenated in scope order into one new ArrayList.
        return scopes.flatMapTo(ArrayList()) { it.getConstructors(thisDescriptor) }
    }

    override fun collectVariables(
        thisDescriptor: e_2,
        name: Name,
        result: ArrayList<Any?>?
    ) {
        // Each scope appends into the same result, so entries keep scope order. A null result is
        // passed through unchanged.
        for (scope in scopes) {
            scope.collectVariables(thisDescriptor, name, result)
        }
    }

    override fun collectFunctions(
        thisDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.e_2,
        name: Name,
        result: ArrayList<Any?>?
    ) {
        for (scope in scopes) {
            scope.collectFunctions(thisDescriptor, name, result)
        }
    }

    /**
     * No name filter applies here, unlike the variable and function collectors.
     */
    override fun collectNestedClasses(
        thisDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.e_2,
        result: ArrayList<Any?>?
    ) {
        for (scope in scopes) {
            scope.collectNestedClasses(thisDescriptor, result)
        }
    }

    override fun getNestedClassifiers(thisDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.e_2): ArrayList<Any?> {
        return scopes.flatMapTo(ArrayList()) { it.getNestedClassifiers(thisDescriptor) }
    }
}
