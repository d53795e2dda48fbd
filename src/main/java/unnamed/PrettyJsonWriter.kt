/*
 * Pretty-printing writer: enterBlock and exitBlock track nesting depth, and writeIndent starts a
 * new line followed by one configured indent string per level.
 */
package unnamed

class PrettyJsonWriter(output: JsonOutput, json: Json) : JsonWriterBase(output) {
    private val json = json

    private var indent = 0

    override fun enterBlock() {
        needsIndent = true
        indent++
    }

    override fun writeIndent() {
        needsIndent = false
        write("\n")
        repeat(indent) {
            write(json.configuration.prettyPrintIndent)
        }
    }

    override fun writeSpace() {
        write(' ')
    }

    override fun exitBlock() {
        indent--
    }
}
