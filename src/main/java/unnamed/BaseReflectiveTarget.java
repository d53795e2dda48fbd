/*
 * Holds a bound receiver object, its class, a name, a signature string and a wrapped flag, and
 * builds a callable delegate lazily through the subclass's createDelegate. The delegate field is
 * transient, so after deserialization it is null and getDelegate rebuilds it on first use.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseReflectiveTarget implements NamedCallable, Serializable {
    public transient NamedCallable delegate;
    public final Object target;
    public final Class targetClass;
    public final String name;
    public final String signature;
    public final boolean wrapped;

    public abstract NamedCallable createDelegate();

    @Override
    public final String getName() {
        return this.name;
    }

    public static final class Sentinel implements Serializable {
        public static final Sentinel INSTANCE = new Sentinel();
    }

    public BaseReflectiveTarget(Object obj, Class cls, String str, String str2, boolean z) {
        this.target = obj;
        this.targetClass = cls;
        this.name = str;
        this.signature = str2;
        this.wrapped = z;
    }

    /**
     * Returns null when no class is stored; a wrapped target gets a ClassTypeToken with an empty
     * second argument, otherwise the token comes from vz3.a.
     */
    public final g92 getTypeToken() {
        g92 typeToken;
        Class cls = this.targetClass;
        if (cls == null) {
            typeToken = null;
        } else if (this.wrapped) {
            ClassTypeToken ClassTypeToken = new ClassTypeToken(cls, "");
            typeToken = ClassTypeToken;
        } else {
            typeToken = vz3.a(cls);
        }
        return typeToken;
    }

    /**
     * The first call stores the created delegate, so later calls reuse it until the field is
     * cleared.
     */
    public final NamedCallable getDelegate() {
        NamedCallable namedCallable = this.delegate;
        if (namedCallable == null) {
            namedCallable = createDelegate();
            this.delegate = namedCallable;
        }
        return namedCallable;
    }
}
