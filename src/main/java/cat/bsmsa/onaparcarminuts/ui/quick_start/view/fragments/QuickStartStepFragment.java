/*
 * Shows one quick start step. A factory packs title and description string resources, an image
 * resource and a big flag into the fragment's arguments, and onCreate reads them back. The flag
 * picks which of two layouts is inflated, and on each start the step's holder fills the text views
 * and image. The holder is created in onViewCreated and used in onStart, so the view must exist
 * before the fragment starts.
 */
package cat.bsmsa.onaparcarminuts.ui.quick_start.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;

public class QuickStartStepFragment extends BaseAppFragment {

    /**
     * Resource ids copied from the arguments; they stay 0 when no arguments were set.
     */
    int title = 0;
    int description = 0;
    int image = 0;
    boolean big = false;

    QuickStartStepViewHolder mViewHolder;

    /**
     * Uses the regular layout, with big passed as false.
     */
    public static QuickStartStepFragment newInstance(int title, int description, int image) {
        return newInstance(title, description, image, false);
    }

    public static QuickStartStepFragment newInstance(int title, int description, int image, boolean big) {
        QuickStartStepFragment quickStartStepFragment = new QuickStartStepFragment();
        // Values kept in the arguments Bundle are restored by the framework when the fragment is
        // recreated, which plain fields set by a constructor would not be.
        Bundle bundle = new Bundle();
        bundle.putInt(Extras.TITLE, title);
        bundle.putInt(Extras.DESCRIPTION, description);
        bundle.putInt(Extras.IMAGE, image);
        bundle.putBoolean(Extras.BIG, big);
        quickStartStepFragment.setArguments(bundle);
        return quickStartStepFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key.
            title = getArguments().getInt(Extras.TITLE);
            description = getArguments().getInt(Extras.DESCRIPTION);
            image = getArguments().getInt(Extras.IMAGE);
            big = getArguments().getBoolean(Extras.BIG, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // big true selects fragment_quick_start_step_big, otherwise fragment_quick_start_step;
        // both must contain title, description and image views for the holder to bind.
        View view = inflater.inflate(big ?
                R.layout.fragment_quick_start_step_big :
                R.layout.fragment_quick_start_step, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new QuickStartStepViewHolder(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the page refills the views from the stored ids.
        updateUI();
    }

    private void updateUI() {
        mViewHolder.title.setText(title);
        mViewHolder.description.setText(description);
        mViewHolder.image.setImageResource(image);
    }

    // -------------------------------------------------------------------------------------------
    // Extras
    // -------------------------------------------------------------------------------------------

    public static class Extras {
        /**
         * Argument keys shared by newInstance and onCreate; renaming one changes both the writing
         * and the reading side.
         */
        public final static String TITLE        = "TITLE";
        public final static String DESCRIPTION  = "DESCRIPTION";
        public final static String IMAGE        = "IMAGE";
        public final static String BIG          = "BIG";
    }
}
