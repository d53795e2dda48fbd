/*
 * Builds one string from a prefix, the fragment's string form and a suffix.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTags {

    public static String concatWithFragment(
            String tag1, Fragment fragment, String tag2) {
        return tag1 + fragment + tag2;
    }
}
