/*
 * A lifecycle ViewModel that keeps a Context given at construction and carries two public flags,
 * both starting false.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;

public class ViewModel extends androidx.lifecycle.ViewModel {
    final Context context;

    public ViewModel(Context context) {
        this.context = context;
    }

    public boolean firstChargePointListSizeCallback = false;
    public boolean firstVehiclesListSizeCallback = false;

    public Context getContext() {
        return context;
    }
}
