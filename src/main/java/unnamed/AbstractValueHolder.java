/*
 * Serializable base type that exposes a held value and whether it is valid.
 */
package unnamed;

import java.io.Serializable;

public abstract class AbstractValueHolder implements Serializable {

    public abstract Object getValue();

    public abstract boolean isValid();
}
