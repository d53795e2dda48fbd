package unnamed

interface ModelProvider {
    /**
     * Supplies the ModelHolder that callers read the model from.
     */
    fun getModel(): ModelHolder
}
