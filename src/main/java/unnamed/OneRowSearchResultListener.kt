/*
 * Receives a fragment result Bundle, reads the FragmentResult stored under resultKey, and for a
 * PointResult passes vj0.c.h of its value and requestCode to b on fragment.W0().s().
 */
package unnamed

import android.os.Bundle
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment.FragmentResult
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment.FragmentResult.PointResult

class OneRowSearchResultListener(
    val resultKey: String,
    val fragment: ce3,
    val requestCode: Int
) : al1 {

    override fun a(requestKey: String, result: Bundle) {
        // A missing or null value throws IllegalStateException through error, naming the key;
        // FragmentResult types other than PointResult are ignored.
        val fragmentResult = result.getParcelable<FragmentResult>(resultKey)
            ?: error("Fragment result value with key $resultKey of type ${FragmentResult::class.java.simpleName} must not be null")
        if (fragmentResult is PointResult) {
            fragment.W0().s().b(vj0.c.h(fragmentResult.a.a(), requestCode))
        }
    }
}
