package kotlin.reflect.classid

/**
 * Identifies a declaration by the fully qualified name of its package, the name of its outer
 * class (if any), its short name and its local name (if any).
 */
public class ClassId(
    public val packageName: FqName,
    public val shortName: Name
) {
    public val outerClassName: FqName? = null
    public val localName: FqName? = null

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ClassId -> false
        packageName != other.packageName -> false
        outerClassName != other.outerClassName -> false
        shortName != other.shortName -> false
        localName != other.localName -> false
        else -> true
    }

    /**
     * Hashes the same four fields that equals compares, with the usual 31 multiplier, so equal ids
     * always hash equally; a null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + if (outerClassName != null) outerClassName.hashCode() else 0
        result = 31 * result + shortName.hashCode()
        result = 31 * result + if (localName != null) localName.hashCode() else 0

        return result
    }

    override fun toString(): String {
        val result = StringBuilder()

        // Package dots become slashes, so package a.b with short name C prints as "a/b/C";
        // localName is not printed.
        result.append(packageName.asString().replace('.', '/'))
        result.append("/")

        if (outerClassName != null) {
            result.append(outerClassName)
            result.append(".")
        }

        result.append(shortName)

        return result.toString()
    }

    public companion object {
        public val LOCAL_CLASS_NAME: FqName = FqName.topLevel(Name.special("<local>"))
    }
}
