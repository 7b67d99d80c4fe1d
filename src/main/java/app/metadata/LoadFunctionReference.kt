/*
 * A two-argument callable reference to MemberDeserializer.loadFunction. Invoking it with a
 * deserializer and a ProtoBuf.Function calls that method on the deserializer and returns its
 * result.
 */
package app.metadata

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

object LoadFunctionReference : FunctionReference(2), Function2<MemberDeserializer, ProtoBuf.Function, Any?> {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)

    /**
     * Together with the owner and the name, this JVM descriptor identifies the referenced member.
     */
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override val name: String
        get() = "loadFunction"

    override fun invoke(p1: MemberDeserializer, p2: ProtoBuf.Function): Any {
        return p1.loadFunction(p2)
    }
}
