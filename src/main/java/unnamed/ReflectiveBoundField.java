/*
 * Binds one reflected Field to a type adapter. a reads a value from the JSON reader and stores it
 * into the target's field. b reads the field and writes it out. c decides whether the field is
 * written at all.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectiveBoundField extends zz3.b {
    public final Field field;
    public final boolean isDirect;
    public final boolean isNullable;
    public final br1 gson;
    public final p75 typeToken;
    public final z65 typeAdapter;

    public ReflectiveBoundField(String name, boolean serialized, boolean deserialized, Field field, boolean isDirect, z65 typeAdapter, br1 gson, p75 typeToken, boolean isNullable) {
        super(name, serialized, deserialized);
        this.field = field;
        this.isDirect = isDirect;
        this.typeAdapter = typeAdapter;
        this.gson = gson;
        this.typeToken = typeToken;
        this.isNullable = isNullable;
    }

    @Override
    public final void a(l82 jsonReader, Object target) throws IllegalAccessException {
        Object read = this.typeAdapter.read(jsonReader);
        // A null read is dropped only when isNullable is set, which leaves the field's current
        // value in place. Every other result, including null when isNullable is false, is
        // assigned.
        if (read != null || !this.isNullable) {
            this.field.set(target, read);
        }
    }

    @Override
    public final void b(c92 jsonWriter, Object obj) throws IllegalAccessException {
        // Unless isDirect is set, the adapter is wrapped in a new b75 built from gson, the adapter
        // and typeToken.getType() before the value is written.
        Object obj2 = this.field.get(obj);
        (this.isDirect ? this.typeAdapter : new b75<>(this.gson, this.typeAdapter, this.typeToken.getType())).write(jsonWriter, obj2);
    }

    // A field that points back to its own owner is not written, to avoid endless recursion.
    @Override
    public final boolean c(Object obj) throws IllegalAccessException {
        return this.b && this.field.get(obj) != obj;
    }
}
