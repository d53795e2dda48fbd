package unnamed

class ActionDelegate(val action: Action) :
    Disposer {
    /**
     * Every dispose call runs the action again.
     */
    override fun dispose() {
        action.run()
    }
}
