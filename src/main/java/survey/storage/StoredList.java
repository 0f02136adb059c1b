/*
 * Stores one list of T as JSON in SharedPreferences and loads it back when constructed. Mutating
 * methods and observe share the instance lock, and every change first writes the whole list and
 * then notifies the observers. Items are matched by reference, so a caller that removes must pass
 * back the very object it got from an observer's copy; those copies are new lists that hold the
 * same item objects.
 */
package survey.storage;

import android.content.SharedPreferences;

import com.squareup.moshi.Types;
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import survey.common.Logger;

/**
 * A list kept in memory and in the prefs under one key. Every change is saved and given to every
 * observer as a new copy, on the calling thread. Items are removed by identity. Null prefs: memory
 * only.
 */
abstract class StoredList<T> {

    private final SharedPreferences prefs;
    private final TalsanoSerializer serializer;
    private final String key;
    private final java.lang.reflect.Type type;
    private final List<T> items = new ArrayList<>();
    private final List<Function1> observers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    StoredList(SharedPreferences prefs, TalsanoSerializer serializer, Logger logger, String key, Class<T> itemClass) {
        this.prefs = prefs;
        this.serializer = serializer;
        this.key = key;
        // A Moshi parameterized type List<itemClass>, so the serializer reads and writes the whole
        // list with its real item type rather than raw maps.
        this.type = Types.newParameterizedType(List.class, itemClass);
        String json = prefs == null ? null : prefs.getString(key, null);
        if (json != null) {
            try {
                // If the saved JSON cannot be parsed, the exception is logged and the list starts
                // empty. The bad value stays in the prefs until the first change overwrites it.
                items.addAll((List<T>) serializer.fromJson(json, type));
            } catch (Exception e) {
                logger.e(e);
            }
        }
    }

    /**
     * The new observer receives the current items at once, before any later change. The call runs
     * while the lock is held, so no add or remove can slip in between registering and the first
     * delivery.
     */
    final synchronized void observe(Function1 observer) {
        observers.add(observer);
        observer.invoke(new ArrayList<>(items));
    }

    final synchronized void add(T item) {
        items.add(item);
        changed();
    }

    /**
     * Removes at most one entry, the first that is the same object; when none matches, nothing is
     * saved and no observer is called.
     */
    final synchronized void remove(T item) {
        for (int i = 0; i < items.size(); i++) {
            // Reference equality, not equals: a deserialized copy with the same fields does not
            // match. For example, after a restart the items come from JSON, so only the objects in
            // this list, as handed out to observers, can be removed.
            if (items.get(i) == item) {
                items.remove(i);
                changed();
                return;
            }
        }
    }

    /**
     * Always called from add or remove while they hold the lock. apply() writes the prefs in the
     * background, and each observer gets its own copy, so changing it does not touch items.
     */
    private void changed() {
        if (prefs != null) {
            prefs.edit().putString(key, serializer.toJson(items, type)).apply();
        }
        for (Function1 observer : observers) {
            observer.invoke(new ArrayList<>(items));
        }
    }
}
