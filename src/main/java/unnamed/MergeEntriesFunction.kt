/*
 * Builds an entry whose fst and snd each come from the parent when non-null, and otherwise from
 * the child.
 */
package unnamed

class MergeEntriesFunction  : (Entry<*>?, Entry<*>)->Entry<*>{
    companion object {
        val instance = MergeEntriesFunction()
    }
    override fun invoke(parentValue: Entry<*>?, childValue: Entry<*>) : Entry<*> = Entry(parentValue?.fst ?: childValue.fst, parentValue?.snd ?: childValue.snd)
}
