/*
 * Holds the slide-up panel's data, parsed by GsonUtils from the JSON string passed to setData into
 * a UbeeqoData.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.ubeeqo;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.smou.model.json_data.UbeeqoData;

class UbeeqoSlideUpViewModel extends ViewModel {

    private static final String TAG = UbeeqoSlideUpViewModel.class.getSimpleName();

    private UbeeqoData data;

    public UbeeqoSlideUpViewModel(Context context) {
        super(context);
    }

    /**
     * A parse error is logged and swallowed, and the previous value, null before any success,
     * stays in place for callers to check.
     */
    public void setData(String data) {
        try {
            this.data = GsonUtils.fromJson(data, UbeeqoData.class);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    public UbeeqoData getData() {
        return data;
    }
}
