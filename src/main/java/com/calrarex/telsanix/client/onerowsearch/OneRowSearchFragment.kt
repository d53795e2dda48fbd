package com.calrarex.telsanix.client.onerowsearch

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The address search with one row per route point (from, to). The screen answers its caller with
 * a [Result] under "TypeAddressNewFragment::RESULT" followed by the caller's request key.
 *
 * So far this holds what callers exchange with the search: its arguments ([createArgs]) and its
 * results. The search's own view is not in the build yet.
 */
class OneRowSearchFragment : Fragment() {

    /** Which of the route's points a search field edits. */
    enum class Position { FIRST, LAST }

    /** A search field: the point it edits, its hint, the text it opens with and whether it takes focus. */
    @Parcelize
    data class SearchField(
        val position: Position,
        val hint: String,
        val text: String,
        val isFocused: Boolean,
    ) : Parcelable

    /** How the search ended. */
    sealed class Result : Parcelable {
        /** The point at [index] was chosen to be picked on the map. */
        @Parcelize
        data class PointSelected(val index: Int) : Result()

        /** The user asked for the favourite addresses. */
        @Parcelize
        object FavoritesClicked : Result()

        /** An action the search hands back for the caller to run. */
        @Parcelize
        class Custom(val action: @RawValue Runnable) : Result()
    }

    companion object {
        /** The arguments of a search answering requestKey, opened at the two fields. */
        fun createArgs(
            requestKey: String,
            showFavorites: Boolean,
            first: SearchField,
            second: SearchField,
            canSwap: Boolean,
        ): Bundle = bundleOf(
            "REQUEST_KEY" to requestKey,
            "SHOW_FAVORITES" to showFavorites,
            "FIRST" to first,
            "SECOND" to second,
            "CAN_SWAP" to canSwap,
        )
    }
}
