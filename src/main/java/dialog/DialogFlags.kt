package dialog

/** Set when the user answers the update dialog with "remind later" (DialogOptionClickListener 0, 1). */
object DialogFlags {
    @JvmField
    var confirmed: Boolean = false
}
