/*
 * Holds the flat list of categories and builds from it the visible top-level list, with child
 * categories attached under their parent. The list must be set, for example through setFeatures,
 * before getCategory or getFeatures is called, since both iterate over it.
 */
package cat.bsmsa.smou.model;

import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryCollection {

    List<Category> features;

    void CategoryCollection() {
    }

    public List<Category> getFeaturesAll() {
        return features;
    }

    /**
     * Matches names ignoring case and returns the first hit, or null when nothing matches.
     */
    public Category getCategory(String catName) {
        for (Category c: features) {
            if (StringUtils.equalsIgnoreCase(catName, c.getName())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Keeps only categories whose VISIBLE is "1" or "true" in any case. Those with a
     * PARENT_POI_CATEGORY_ID are grouped by that parent id and attached to the top-level category
     * whose ID property matches; children whose parent is hidden or absent are dropped. Example: A
     * (ID 1, visible), B (visible, parent 1) and C (visible, parent 9) give [A], with A's children
     * set to [B].
     */
    public List<Category> getFeatures() {
        List<Category> visibleCats = new ArrayList<>();
        Map<String, List<Category>> mapChilds = new HashMap<>();

        for (Category f: features) {
            if (!StringUtils.isEmpty(f.getProperties().get(Category.Properties.VISIBLE))) {
                String visibleProp = f.getProperties().get(Category.Properties.VISIBLE);
                if (visibleProp.equalsIgnoreCase("1") || visibleProp.equalsIgnoreCase("true")) {
                    String parent = f.getProperties().get(Category.Properties.PARENT_POI_CATEGORY_ID);
                    if (!StringUtils.isEmpty(parent)) {
                        List<Category> childs;
                        if (!mapChilds.containsKey(parent)) {
                            childs = new ArrayList<>();
                        } else {
                            childs = mapChilds.get(parent);
                        }
                        childs.add(f);
                        // Stores the list back so a newly created one is kept; for a list that
                        // already existed this put just repeats.
                        mapChilds.put(parent, childs);
                    } else {
                        visibleCats.add(f);
                    }
                }
            }
        }
        // add all child
        for (Category c : visibleCats) {
            String catId = c.getProperties().get(Category.Properties.ID);
            if (mapChilds.containsKey(catId)) {
                // Overwrites each parent's children on every call, which changes the shared
                // Category objects. A top-level category with no visible children keeps whatever
                // list it already had.
                c.setChilds(mapChilds.get(catId));
            }
        }
        return visibleCats;
    }

    public void setFeatures(List<Category> _features) {
        this.features = _features;
    }

}
