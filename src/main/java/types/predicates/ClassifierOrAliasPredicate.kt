/*
 * Returns true when the classifier from app.viewmodel.R0().e() is non-null and is either an s0_2
 * or a t0_2.
 */
package types.predicates

import kotlin.reflect.jvm.internal.impl.descriptors.s0_2
import kotlin.reflect.jvm.internal.impl.descriptors.t0_2
import kotlin.reflect.jvm.internal.impl.types.f1

object ClassifierOrAliasPredicate : (f1) -> Boolean {
    override fun invoke(p1: f1): Boolean {
        val classifier = app.viewmodel.R0().e()
        return classifier != null && (classifier is s0_2 || classifier is t0_2)
    }
}
