package unnamed

class Headers(values: Map<String, List<String>>) : StringValuesMap(values), RequestBody {

    /**
     * Output is "Headers " followed by entries(), so every name and value appears.
     */
    override fun toString(): String {
        return "Headers ${entries()}"
    }
}
