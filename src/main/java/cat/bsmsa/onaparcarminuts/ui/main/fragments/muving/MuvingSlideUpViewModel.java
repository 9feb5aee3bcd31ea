/*
 * Parses the JSON string given to this panel into a MuvingData and keeps it for the fragment to
 * read.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.muving;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.smou.model.json_data.MuvingData;

class MuvingSlideUpViewModel extends ViewModel
{
    private static final String TAG = MuvingSlideUpViewModel.class.getSimpleName();

    private MuvingData data;

    public MuvingSlideUpViewModel(Context context)
    {
        super(context);
    }

    public void setData(final String data)
    {
        try {
            this.data = GsonUtils.fromJson(data, MuvingData.class);
        }catch (Exception e){
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    public MuvingData getData()
    {
        return data;
    }
}
