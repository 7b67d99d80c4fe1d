package kotlin.mapping.jvm

import kotlin.reflect.classid.b_2
import kotlin.reflect.jvm.internal.impl.load.java.b0_2

/**
 * Top-level class ids for a fixed set of names taken from [b0_2].
 */
object JvmMappedClassNames {

    /**
     * LinkedHashSet keeps the order of sourceNames and keeps only one copy of any repeated class
     * id.
     */
    val names: LinkedHashSet<b_2> = LinkedHashSet<b_2>().apply {
        val sourceNames = listOf(
            b0_2.a,
            b0_2.h,
            b0_2.i,
            b0_2.c,
            b0_2.d,
            b0_2.f
        )

        sourceNames.forEach { name ->
            add(b_2.l(name))
        }
    }
}
