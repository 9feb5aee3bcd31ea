/*
 * Holds the panel data, parsed from a JSON string into an AvancarData with GsonUtils.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.avancar;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.smou.model.json_data.AvancarData;

class AvancarSlideUpViewModel extends ViewModel {

    private static final String TAG = AvancarSlideUpViewModel.class.getSimpleName();

    //
    // Members
    //
    private AvancarData data;

    public AvancarSlideUpViewModel(Context context) {
        super(context);
    }

    public void setData(String data) {

        try {
            // Any parse error is logged and swallowed, leaving data unchanged (null on the first
            // call), so callers must handle a null getData().
            this.data = GsonUtils.fromJson(data, AvancarData.class);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    public AvancarData getData() {
        return data;
    }
}
