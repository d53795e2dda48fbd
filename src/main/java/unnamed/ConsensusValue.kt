/*
 * Holds a value that is decided once. Callers compute a proposal, and the first to swap it in over
 * the undecided marker uf.a_5 wins. Every caller then gets that winner and passes it to onDecided.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ConsensusValue<T> : jb3() {

    @Volatile
    private var _consensus: Any? = uf.a_5
    val consensus get() = _consensus

    /**
     * Returns `true` once a value has been decided.
     */
    val isDecided: Boolean get() = _consensus !== uf.a_5

    abstract fun compute(cont: T): Any

    abstract fun onDecided(cont: T, consensus: Any?)

    /**
     * Returns the stored value when it is already decided; otherwise it tries a CAS, and a caller
     * that loses rereads the field to get the winner's value.
     */
    fun decideOnce(proposal: Any?): Any? {
        _consensus.also { if (it !== uf.a_5) return it }
        // need to decide, CAS
        val wasProposalAccepted = CONSENSUS_UPDATER.compareAndSet(this, uf.a_5, proposal)
        // winning result is stored in this._consensus
        val winResult: Any? = if (wasProposalAccepted) proposal else _consensus
        return winResult
    }

    open fun getDelayMillis(): Long = 0L

    override fun a(): ConsensusValue<*> = this

    @Suppress("UNCHECKED_CAST")
    override fun c(c: Any?): Any? {
        var consensus = consensus
        if (consensus === uf.a_5) consensus = decideOnce(compute(c as T))
        onDecided(c as T, consensus)
        return consensus
    }

    companion object {

        /**
         * The string must match the backing field's name, or newUpdater throws when the class
         * loads.
         */
        @JvmField
        val CONSENSUS_UPDATER: AtomicReferenceFieldUpdater<ConsensusValue<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                ConsensusValue::class.java,
                Any::class.java,
                "_consensus"
            )
    }
}
