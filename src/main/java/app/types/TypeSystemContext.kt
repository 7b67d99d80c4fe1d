/*
 * Gathers, under one interface that also extends SubtypeChecker, the queries and conversions used
 * to inspect types given only as marker interfaces. They cover nullability, flexible bounds, type
 * arguments and their variance, captured types and the category of a type's constructor. Marker
 * values flow between the calls: categorySinkOf turns a TypeMarker into the CategorySink that the
 * constructor checks take, and asClassifier turns a rigid type into the ClassifierMarker that the
 * classifier queries take. The interface declares no state or call order.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.t0_2
import kotlin.reflect.jvm.internal.impl.types.f1
import kotlin.reflect.jvm.internal.impl.types.i0_2
import kotlin.reflect.jvm.internal.impl.types.l_2
import kotlin.reflect.jvm.internal.impl.types.s0_2
import kotlin.reflect.jvm.internal.impl.types.u_2
import kotlin.reflect.jvm.internal.impl.types.v0_2
import kotlin.reflect.jvm.internal.impl.types.x0_2
import kotlin.reflect.jvm.internal.impl.types.checker.j_2

interface TypeSystemContext : SubtypeChecker {
    /**
     * This query and the others that take a CategorySink also accept CapturedTypeMarker,
     * CapturedTypeConstructorMarker and NullableTypeMarker directly, because those extend
     * CategorySink.
     */
    fun isParameterOf(parameter: TypeParameterMarker, sink: CategorySink): Boolean

    /**
     * argumentList, argumentListSize and argumentAt work together on a TypeArgumentListMarker,
     * such as a TypeArgumentList.
     */
    fun argumentList(type: RigidTypeMarker): TypeArgumentListMarker

    fun argumentCount(type: TypeMarker): Int

    fun isMarkedNullable(type: TypeMarker): Boolean

    fun intersectTypes(types: ArrayList<*>): f1

    fun isStubType(type: RigidTypeMarker): Boolean

    fun projectionType(argument: TypeProjection): f1

    fun projectionVariance(argument: TypeProjection): Variance

    fun typeConstructorOf(type: TypeMarker): x0_2

    fun isSingleClassifierType(type: RigidTypeMarker): Boolean

    fun makeNullable(type: TypeMarker): TypeMarker

    fun isErrorType(type: TypeMarker): Boolean

    /**
     * lowerBound and upperBound accept any TypeMarker and return a RigidTypeMarker, which is the
     * kind of type isSubtype compares.
     */
    fun lowerBound(type: TypeMarker): RigidTypeMarker

    fun isStarProjection(argument: TypeProjection): Boolean

    fun isClassConstructor(sink: CategorySink): Boolean

    fun isDynamicType(type: TypeMarker): Boolean

    fun isDenotable(sink: CategorySink): Boolean

    fun hasFlexibleNullability(type: RigidTypeMarker): Boolean

    fun unwrapType(type: TypeMarker): f1

    fun upperBound(type: TypeMarker): RigidTypeMarker

    fun asDefinitelyNotNull(type: RigidTypeMarker): l_2

    fun isPrimitiveType(type: RigidTypeMarker): Boolean

    fun isInterfaceConstructor(sink: CategorySink): Boolean

    fun lowerSimpleType(type: SimpleTypeMarker): i0_2

    fun asSimpleType(type: RigidTypeMarker): i0_2

    fun simpleTypeOf(type: TypeMarker): i0_2

    fun areEqualConstructors(first: CategorySink, second: CategorySink): Boolean

    fun upperSimpleType(type: SimpleTypeMarker): i0_2

    fun isCapturedType(type: RigidTypeMarker): Boolean

    fun attributesOf(type: RigidTypeMarker): s0_2

    fun capturedProjection(type: CapturedTypeMarker): v0_2

    fun withNullability(type: RigidTypeMarker, nullable: Boolean): i0_2

    fun asClassifier(type: RigidTypeMarker): ClassifierMarker

    fun isFlexibleType(type: TypeMarker): Boolean

    fun argumentAt(list: TypeArgumentListMarker, index: Int): TypeProjection

    fun isAnyConstructor(sink: CategorySink): Boolean

    fun flexibleTypeOf(type: TypeMarker): u_2

    /**
     * getArgument reads from a rigid type, while argumentOf accepts any TypeMarker.
     */
    fun getArgument(
        type: RigidTypeMarker,
        position: Int,
    ): TypeProjection

    fun categorySinkOf(type: TypeMarker): CategorySink

    fun isNotNullClassifier(classifier: ClassifierMarker): Boolean

    fun isNothingConstructor(sink: CategorySink): Boolean

    fun parameterAt(sink: CategorySink, index: Int): TypeParameterMarker

    fun argumentOf(type: TypeMarker, index: Int): TypeProjection

    fun isIntersectionConstructor(sink: CategorySink): Boolean

    fun possibleTypes(type: RigidTypeMarker): Collection<TypeMarker>

    fun classifierType(classifier: ClassifierMarker): f1

    fun captureMode(classifier: ClassifierMarker): CaptureMode

    fun argumentListSize(list: TypeArgumentListMarker): Int

    fun descriptorOf(typeConstructor: CapturedTypeConstructorMarker): t0_2

    fun isIntegerLiteralConstructor(sink: CategorySink): Boolean

    fun isDefinitelyNotNullType(type: RigidTypeMarker): Boolean

    /**
     * Returns one of the three Variance values, like projectionVariance does for an argument.
     */
    fun parameterVariance(parameter: TypeParameterMarker): Variance

    fun recordSubtype(
        subtype: RigidTypeMarker,
        supertype: CategorySink,
    )

    fun classSimpleType(type: ClassTypeMarker): i0_2

    fun checkerTypeOf(classifier: ClassifierMarker): j_2

    fun parameterCount(sink: CategorySink): Int

    fun supertypesOf(sink: CategorySink): Collection<TypeMarker>

    fun isCapturedClassifier(classifier: ClassifierMarker): Boolean

    fun isIntegerLiteralType(type: RigidTypeMarker): Boolean

    fun isNullableType(type: TypeMarker): Boolean
}
