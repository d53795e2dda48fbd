/*
 * Works as an adapter factory that skips types instead of converting them. create returns null for
 * a type that needs no skipping in either direction. Otherwise it returns a wrapper adapter that
 * drops the value in the skipped direction and defers to a delegate, fetched lazily, in the other.
 * A type is skipped when it is an anonymous or local class that is not an enum, or when any
 * strategy in the list for that direction accepts it. Both lists start empty, so DEFAULT skips
 * only anonymous and local classes.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ClassExcluder implements a75, Cloneable {
    public static final ClassExcluder DEFAULT = new ClassExcluder();
    public List<z51> serializationStrategies;
    public List<z51> deserializationStrategies;

    public ClassExcluder() {
        serializationStrategies = Collections.emptyList();
        deserializationStrategies = Collections.emptyList();
    }

    /**
     * Returns true at the first strategy whose a(clazz) is true. Empty lists never exclude.
     */
    public final boolean isExcluded(Class<?> clazz, boolean serialization) {
        List<z51> list = serialization ? serializationStrategies : deserializationStrategies;
        for (z51 strategy : list) {
            if (strategy.a(clazz)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isAnonymousOrLocal(Class<?> clazz) {
        // Enums are exempt because enum constants that have bodies are anonymous classes, and
        // those would otherwise be skipped.
        return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares both strategy lists with the
            // original.
            return (ClassExcluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final <T> z65<T> create(final br1 gson, final p75<T> type) {
        Class<? super T> rawType = type.getRawType();
        boolean skipSerialize = isAnonymousOrLocal(rawType) || isExcluded(rawType, true);
        boolean skipDeserialize = isAnonymousOrLocal(rawType) || isExcluded(rawType, false);

        if (!skipSerialize && !skipDeserialize) {
            return null;
        }

        // These are copied into final locals so the anonymous adapter can capture them. For an
        // anonymous class both are true: reads call g0 and return null, and writes call o.
        final boolean skipRead = skipDeserialize;
        final boolean skipWrite = skipSerialize;

        return new z65<T>() {
            public z65<T> delegate;

            @Override
            public final T read(l82 in) {
                if (skipRead) {
                    in.g0();
                    return null;
                }
                z65<T> delegate = this.delegate;
                // The delegate is fetched from gson.i on first use and kept in the field, so read
                // and write share one lookup; skipped directions never trigger it.
                if (delegate == null) {
                    delegate = gson.i(ClassExcluder.this, type);
                    this.delegate = delegate;
                }
                return delegate.read(in);
            }

            @Override
            public final void write(c92 out, T value) {
                if (skipWrite) {
                    out.o();
                    return;
                }
                z65<T> delegate = this.delegate;
                if (delegate == null) {
                    delegate = gson.i(ClassExcluder.this, type);
                    this.delegate = delegate;
                }
                delegate.write(out, value);
            }
        };
    }
}
