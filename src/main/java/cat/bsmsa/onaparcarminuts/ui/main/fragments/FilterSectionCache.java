/*
 * Maps names to values, where a Category is reduced to its ID property before every lookup or
 * store; FilterSectionAdapter keeps one cache each for icons, switch states and labels.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments;

import cat.bsmsa.smou.model.Category;

import java.util.HashMap;
import java.util.Map;

public class FilterSectionCache<V> {

    Map<String, V> cache = new HashMap<>();

    public boolean contains(Category category) {
        return contains(getName(category));
    }

    public boolean contains(String name) {
        return cache.containsKey(name);
    }

    public V getValue(Category category) {
        return getValue(getName(category));
    }

    public V getValue(String name) {
        return cache.get(name);
    }

    public void setValue(Category category, V value) {
        setValue(getName(category), value);
    }

    /**
     * Storing null deletes the entry, so contains then reports false and callers recompute the
     * value.
     */
    public void setValue(String name, V value) {
        if (value == null) {
            cache.remove(name);
        } else {
            cache.put(name, value);
        }
    }

    public String getName(Category category) {
        return category.getProperties().get("ID");
    }
}
