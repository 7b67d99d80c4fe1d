package tuple

/**
 * Thrown for a category or entity type that an operation does not handle.
 */
class UnsupportedCategoryException(val type: Int? = null) :
    IllegalArgumentException(if (type == null) "Unsupported category" else "Unsupported category type $type")
