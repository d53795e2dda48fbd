/*
 * Applies a flow of PageEvents to one shared PagingDifferState. collectFrom installs the update
 * callback and collects events.flow, and a new PageEventHandler handles each event on
 * state.dispatcher. A REFRESH Insert builds a new PagePresenter, which state.present must swap in
 * through PresentListCallback. Every other event edits the current presenter in place and reports
 * item changes to state.callback. hasPendingRefresh and presentedIndex persist across events and
 * decide whether a viewport hint is sent again.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import unnamed.LoadType.APPEND
import unnamed.LoadType.PREPEND
import unnamed.LoadType.REFRESH

class PagingCollector<T : Any>(
    private val state: PagingDifferState<T>,
    private val events: PagingEvents<T>
) {
    /**
     * withContext suspends emit until handling ends, so events are applied one at a time in flow
     * order.
     */
    class PageEventCollector<T : Any>(
        private val state: PagingDifferState<T>
    ) : FlowCollector<PageEvent<T>> {
        override suspend fun emit(event: PageEvent<T>) {
            return withContext(state.dispatcher) { PageEventHandler(event, state).handle() }
        }
    }

    class PageEventHandler<T : Any>(
        private val pageEvent: PageEvent<T>,
        private val state: PagingDifferState<T>
    ) {
        suspend fun handle() {
            when {
                // Only a REFRESH Insert replaces the presenter; all other events take the in-place
                // branch below.
                pageEvent is PageEvent.Insert && pageEvent.loadType == LoadType.REFRESH -> {
                    state.hasPendingRefresh = false
                    val newPresenter = PagePresenter(pageEvent)

                    // present must invoke onListPresentable before it returns, which sets the
                    // flag; otherwise the check throws IllegalStateException.
                    val flag = PresentFlag()
                    val result = state.present(
                        presenter = state.presenter,
                        newList = newPresenter,
                        newPosition = state.presentedIndex,
                        onListPresentable = PresentListCallback(state, newPresenter, flag)
                    )
                    check(flag.hasValue) {
                        "Missing call to onListPresentable after new list was presented." +
                                " If you are seeing this exception, it is generally an indication of" +
                                " an issue with Paging. Please file a bug so we can fix it at:" +
                                " https://issuetracker.google.com/issues/new?component=413106"
                    }

                    state.updateLoadStates(pageEvent.sourceLoadStates, pageEvent.mediatorLoadStates)

                    // A null result sends an Initial hint whose first two values are both half the
                    // stored count, e.g. storageCount 31 gives 15 and 15. A non-null result
                    // becomes the new presentedIndex, and a hint for that index is sent.
                    if (result == null) {
                        val size = newPresenter.storageCount / 2
                        state.updateCallback?.onChanged(
                            ViewportHint.Initial(size, size, newPresenter.firstPageOffset(), newPresenter.lastPageOffset())
                        )
                    } else {
                        state.presentedIndex = result
                        state.updateCallback?.onChanged(newPresenter.hintForIndex(result))
                    }
                }
                else -> {
                    // Any PagingDifferState other than PagingDifferStateImpl fails this cast. When
                    // the owner defers events, yield lets other coroutines run before the event is
                    // applied.
                    if ((state as PagingDifferStateImpl<*>).owner.deferEvents) {
                        yield()
                    }
                    applyPageEvent()

                    if (pageEvent is PageEvent.Drop) {
                        state.hasPendingRefresh = false
                    }
                    updateAfterEvent()
                }
            }
            // LoadStateUpdate events do not notify listeners.
            if ((pageEvent is PageEvent.Insert || pageEvent is PageEvent.Drop)) state.listeners.forEach { it() }
        }

        /**
         * Updates the presenter for a non-REFRESH event and reports the resulting position changes
         * to state.callback. Each Insert ends with onStateChanged and each Drop with
         * onLoadTypeChanged.
         */
        private fun applyPageEvent() {
            val presenter = state.presenter
            val callback = state.callback
            when (pageEvent) {
                is PageEvent.Insert -> {
                    val pageCount = presenter.itemCount(pageEvent.pages)
                    val previousSize = presenter.size()
                    when (pageEvent.loadType) {
                        // handle never routes a REFRESH Insert here, so reaching this throws
                        // IllegalArgumentException.
                        REFRESH -> throw IllegalArgumentException()
                        PREPEND -> {
                            // changedCount is the part of the itemCount result that fits in the
                            // leading placeholders. For example, 4 items with 10 placeholders
                            // before give changedCount 4, placeholderPosition 6 and
                            // placeholdersChangedCount 0, while 12 items give 10, 0 and 2.
                            val changedCount = pageCount.coerceAtMost(presenter.placeholdersBefore)
                            val placeholderPosition = presenter.placeholdersBefore - changedCount
                            val placeholdersChangedCount = pageCount - changedCount
                            presenter.items.addAll(0, pageEvent.pages)
                            presenter.storageCount += pageCount
                            presenter.placeholdersBefore = pageEvent.placeholdersBefore
                            callback.onInserted(placeholderPosition, changedCount)
                            callback.onChanged(0, placeholdersChangedCount)
                            // itemsAdded is the change in size() beyond placeholdersChangedCount;
                            // a positive value is reported as changed and a negative one as
                            // removed, both from index 0.
                            val itemsAdded = presenter.size() - previousSize - placeholdersChangedCount
                            if (itemsAdded > 0) {
                                callback.onChanged(0, itemsAdded)
                            } else if (itemsAdded < 0) {
                                callback.onRemoved(0, -itemsAdded)
                            }
                        }
                        APPEND -> {
                            val changedCount = pageCount.coerceAtMost(presenter.placeholdersAfter)
                            val placeholdersChangedCount = pageCount - changedCount
                            // This is computed before storageCount grows, so it marks the old end
                            // of the stored items; e.g. 5 placeholders before and 20 stored give
                            // 25.
                            val placeholderInsertPosition = presenter.placeholdersBefore + presenter.storageCount
                            presenter.items.addAll(presenter.items.size, pageEvent.pages)
                            presenter.storageCount += pageCount
                            presenter.placeholdersAfter = pageEvent.placeholdersAfter
                            callback.onInserted(placeholderInsertPosition, changedCount)
                            callback.onChanged(placeholderInsertPosition + changedCount, placeholdersChangedCount)
                            val itemsAdded = presenter.size() - previousSize - placeholdersChangedCount
                            if (itemsAdded > 0) {
                                // The extra change sits at the end of the list, so changes start
                                // at size() minus itemsAdded and removals start at size().
                                callback.onChanged(presenter.size() - itemsAdded, itemsAdded)
                            } else if (itemsAdded < 0) {
                                callback.onRemoved(presenter.size(), -itemsAdded)
                            }
                        }
                    }
                    callback.onStateChanged(pageEvent.sourceLoadStates, pageEvent.mediatorLoadStates)
                }
                is PageEvent.Drop -> {
                    val previousSize = presenter.size()
                    if (pageEvent.loadType == PREPEND) {
                        val previousPlaceholders = presenter.placeholdersBefore
                        // The count removePages returns is taken off storageCount.
                        val removedPageCount = presenter.removePages(pageIndices = PageIndices(pageEvent.minPageIndex, pageEvent.maxPageIndex))
                        presenter.storageCount -= removedPageCount
                        presenter.placeholdersBefore = pageEvent.placeholdersRemaining
                        // itemsRemoved is the signed change in size(), negative when the list
                        // shrank.
                        val itemsRemoved = presenter.size() - previousSize
                        if (itemsRemoved > 0) {
                            callback.onChanged(0, itemsRemoved)
                        } else if (itemsRemoved < 0) {
                            callback.onRemoved(0, -itemsRemoved)
                        }
                        // Example: 3 placeholders before, a size drop of 5 and 8 remaining give
                        // onRemoved(0, 5), placeholdersChanged 0 and onInserted(0, 8).
                        val placeholdersChanged = (previousPlaceholders + itemsRemoved).coerceAtLeast(0)
                        val placeholdersChangedCount = pageEvent.placeholdersRemaining - placeholdersChanged
                        if (placeholdersChangedCount > 0) {
                            callback.onInserted(placeholdersChanged, placeholdersChangedCount)
                        }
                        callback.onLoadTypeChanged(PREPEND)
                    } else {
                        val previousPlaceholders = presenter.placeholdersAfter
                        val removedPageCount = presenter.removePages(pageIndices = PageIndices(pageEvent.minPageIndex, pageEvent.maxPageIndex))
                        presenter.storageCount -= removedPageCount
                        presenter.placeholdersAfter = pageEvent.placeholdersRemaining
                        val itemsRemoved = presenter.size() - previousSize
                        if (itemsRemoved > 0) {
                            callback.onChanged(previousSize, itemsRemoved)
                        } else if (itemsRemoved < 0) {
                            callback.onRemoved(previousSize + itemsRemoved, -itemsRemoved)
                        }
                        // Example: a size drop from 40 to 30, with 4 placeholders after and 6
                        // remaining, gives onRemoved(30, 10), placeholdersChanged 4 and
                        // onInserted(24, 6).
                        val placeholdersChanged = if (itemsRemoved < 0) (-itemsRemoved).coerceAtMost(previousPlaceholders) else 0
                        val placeholdersChangedCount = pageEvent.placeholdersRemaining - (previousPlaceholders - placeholdersChanged)
                        if (placeholdersChangedCount > 0) {
                            callback.onInserted(presenter.size() - pageEvent.placeholdersRemaining, placeholdersChangedCount)
                        }
                        callback.onLoadTypeChanged(APPEND)
                    }
                }
                is PageEvent.LoadStateUpdate -> {
                    // A load state update only forwards the source and mediator states.
                    callback.onStateChanged(pageEvent.source, pageEvent.mediator)
                }
            }
        }

        /**
         * After an Insert, reads the end-of-pagination flag for its load type from
         * state.loadStateHolder. From that flag it decides whether the pending refresh is finished
         * or the hint for presentedIndex must be sent again. Drop and LoadStateUpdate do nothing
         * here.
         */
        private fun updateAfterEvent() {
            val presenter = state.presenter
            when (pageEvent) {
                is PageEvent.Insert -> {
                    val loadStates = state.loadStateHolder.loadStates
                    val prependHasReachedEnd = loadStates.prepend.endOfPaginationReached
                    val appendHasReachedEnd = loadStates.append.endOfPaginationReached
                    val reachedEnd = when (pageEvent.loadType) {
                        PREPEND -> prependHasReachedEnd
                        APPEND -> appendHasReachedEnd
                        // handle never sends a REFRESH Insert to this method; the branch only
                        // keeps the when exhaustive.
                        REFRESH -> false
                    }
                    // An event with no pages also counts as having no items, since all is true on
                    // an empty list.
                    val noItems = pageEvent.pages.all { it.data.isEmpty() }
                    when {
                        reachedEnd -> state.hasPendingRefresh = false
                        state.hasPendingRefresh || noItems -> {
                            // Loaded positions run from placeholdersBefore to placeholdersBefore
                            // plus storageCount, inclusive. With 10 and 20 that is 10 to 30, so
                            // presentedIndex 35 sends the hint again while 30 does not.
                            val unfetchedScrollPosition =
                                state.presentedIndex < presenter.placeholdersBefore
                                        || state.presentedIndex > presenter.placeholdersBefore + presenter.storageCount
                            // Send the hint again while the accessed index is still outside the loaded items
                            if (noItems || unfetchedScrollPosition) {
                                state.updateCallback?.onChanged(presenter.hintForIndex(state.presentedIndex))
                            } else {
                                state.hasPendingRefresh = false
                            }
                        }
                    }
                }
                is PageEvent.Drop, is PageEvent.LoadStateUpdate -> Unit
            }
        }

        /**
         * The onListPresentable callback installs the new presenter in the shared state and
         * records that it ran, for the check in handle.
         */
        class PresentListCallback<T : Any>(
            private val state: PagingDifferState<T>,
            private val presenter: PagePresenter<T>,
            private val flag: PresentFlag
        ) : Function0<Unit> {
            override fun invoke() {
                state.presenter = presenter
                flag.hasValue = true
            }
        }
    }

    /**
     * updateCallback is set before collecting so that hints from the first event reach it. This
     * call suspends until events.flow completes or the caller is cancelled.
     */
    suspend fun collectFrom() {
        state.updateCallback = events.updateCallback
        events.flow.collect(PageEventCollector(state))
    }
}
