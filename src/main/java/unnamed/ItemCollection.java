/*
 * Holds one mutable raw-typed ArrayList of items, created empty per instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemCollection {
    public final ArrayList items = new ArrayList();
}
