/*
 * Stateless edit command that ends the buffer's composing region by delegating to
 * finishComposingText.
 */
package unnamed

class FinishComposingTextCommand : TextEditCommand {

    override fun applyTo(buffer: TextEditBuffer) {
        buffer.finishComposingText()
    }

    override fun describe(): String {
        return "FinishComposingTextCommand()"
    }

    /**
     * Every instance equals every other, and hashCode uses the class, so it agrees with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FinishComposingTextCommand
    }

    override fun hashCode(): Int {
        return FinishComposingTextCommand::class.hashCode()
    }

    override fun toString(): String {
        return "FinishComposingTextCommand()"
    }
}
