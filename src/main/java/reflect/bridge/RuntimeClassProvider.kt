/*
 * Extends o0_2 with a getter for the u_2 runtime structure behind it.
 */
package reflect.bridge

import kotlin.reflect.jvm.internal.impl.descriptors.o0_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.u_2

interface RuntimeClassProvider : o0_2 {
    fun getRuntimeStructure(): u_2
}
