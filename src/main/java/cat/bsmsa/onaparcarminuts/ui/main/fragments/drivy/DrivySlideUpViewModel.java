/*
 * Keeps the Drivy data that GsonUtils parses from JSON for the slide-up fragment.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.drivy;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.smou.model.json_data.DrivyData;

class DrivySlideUpViewModel extends ViewModel {
    private static final String TAG = DrivySlideUpViewModel.class.getSimpleName();
    private DrivyData data;

    public DrivySlideUpViewModel(Context context) {
        super(context);
    }

    /**
     * Any parse exception is logged and swallowed, and data keeps its previous value (null on the
     * first call), so callers must null-check getData.
     */
    public void setData(String jsonData) {
        try {
            data = GsonUtils.fromJson(jsonData, DrivyData.class);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    public DrivyData getData() {
        return data;
    }
}
