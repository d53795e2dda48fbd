/*
 * Holds a set of search values built through an AutoValue builder: name, type, priority, start and
 * end times, and a string-keyed map of extra parameters. builder() and toBuilder() both give the
 * builder a fresh HashMap, and putInt and putString write into it, with integers stored as decimal
 * text. getInt and getString read back from that map and fall back to defaults for absent keys.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class SearchParams {

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setEndTime(long time);

        public abstract SearchParams build();

        public abstract Map<String, String> getParams();

        public abstract Builder setName(String name);

        public abstract Builder setStartTime(long time);

        public final Builder putInt(String key, int value) {
            getParams().put(key, String.valueOf(value));
            return this;
        }

        public final Builder putString(String key, String value) {
            getParams().put(key, value);
            return this;
        }
    }

    public static Builder builder() {
        AutoValue_SearchParams.Builder builder = new AutoValue_SearchParams.Builder();
        // The map has to be set here, because putInt and putString write into getParams() before
        // build() is called.
        builder.params = new HashMap<>();
        return builder;
    }

    public final int getInt(String key) {
        String value = getParams().get(key);
        // An absent key gives 0, and "42" gives 42; a stored string that is not a number throws
        // NumberFormatException.
        return value == null ? 0 : Integer.valueOf(value).intValue();
    }

    public abstract Map<String, String> getParams();

    public abstract Integer getPriority();

    public abstract long getEndTime();

    public abstract SearchType getType();

    public abstract String getName();

    public abstract long getStartTime();

    public final String getString(String key) {
        String value = getParams().get(key);
        return value == null ? "" : value;
    }

    public final Builder toBuilder() {
        AutoValue_SearchParams.Builder builder = new AutoValue_SearchParams.Builder();
        builder.setName(getName());
        builder.priority = getPriority();
        builder.setType(getType());
        builder.setStartTime(getStartTime());
        builder.setEndTime(getEndTime());
        // The map is copied, so edits made through the new builder leave this instance's params
        // unchanged. Priority and params are written to the builder's fields directly.
        builder.params = new HashMap<>(getParams());
        return builder;
    }
}
