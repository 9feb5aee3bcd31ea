/*
 * Holds the category string and the charging-point data for the fragment; both are plain fields,
 * filled from the fragment's arguments in onCreate and null until then.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.endolla_poi_info;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.smou.model.EndollsData;

class EndollaSlideUpViewModel extends ViewModel {

    private EndollsData data;
    private String category;

    public EndollaSlideUpViewModel(Context context) {
        super(context);
    }

    public void setData(EndollsData data) {
        this.data = data;
    }

    public EndollsData getData() {
        return data;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
