/*
 * Fragment that only inflates the fragment_empty layout; attachToRoot is false because the
 * fragment manager attaches the returned view to the container itself.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;

public class EmptyFragment extends BaseAppFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }
}
