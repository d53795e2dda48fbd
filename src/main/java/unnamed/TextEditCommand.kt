package unnamed

/**
 * One edit an input method asks for, applied to a [TextEditBuffer].
 */
interface TextEditCommand {
    fun applyTo(buffer: TextEditBuffer)

    /** A readable form of the command, for logs. */
    fun describe(): String
}
