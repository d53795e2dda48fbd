/*
 * Keeps a growable int stack in elements and size; the second constructor instead stores an x46
 * and an id in those two fields, which zza reads back.
 */
package unnamed

class IntStack() : v46 {

    var size: Int = 0

    // Holds the stack's IntArray, or the session manager when built with the second constructor.
    var elements: Any = IntArray(10)

    constructor(elements: x46, size: Int) : this() {
        this.elements = elements
        this.size = size
    }

    fun push(value: Int) {
        val elements = elements
        // When full, capacity doubles: pushing an eleventh value into the initial 10 slots copies
        // them into 20.
        if (size >= (elements as IntArray).size) {
            this.elements = elements.copyOf(elements.size * 2)
        }
        (this.elements as IntArray)[size++] = value
    }

    /**
     * Decrements size before reading the top; the caller must make sure the stack is not empty.
     */
    fun pop(): Int = (elements as IntArray)[--size]

    fun peekOrDefault(default: Int): Int {
        return if (size > 0) {
            (elements as IntArray)[size - 1]
        } else default
    }

    /**
     * Throws v26 with the id when ka.h0 rejects the session's d; otherwise calls a.c, then passes
     * the storage.n result to wz5.j when it exists and d is 5 or 6.
     */
    override fun zza(): Any? {
        val manager = elements as x46
        val sessionId = size
        val sessionState = manager.b(sessionId)
        val session = sessionState.c
        if (!ka.h0(session.d)) {
            throw v26(
                String.format(
                    "Could not safely delete session %d because it is not in a terminal state.",
                    sessionId
                ),
                sessionId
            )
        }
        manager.a.c(session.a, sessionState.b, session.b)
        val currentSession = sessionState.c
        val status = currentSession.d
        if (status == 5 || status == 6) {
            val storage = manager.a
            val packName = currentSession.a
            val stateVersion = sessionState.b
            val packVersion = currentSession.b
            if (storage.n(packName, stateVersion, packVersion).exists()) {
                wz5.j(storage.n(packName, stateVersion, packVersion))
            }
        }
        return null
    }
}
