/*
 * Shows a network error screen with a retry button and a link to the device's network settings. A
 * caller-supplied Serializable tag travels in the fragment arguments. On retry, the tag is handed
 * back to the hosting activity so it can tell which screen failed. The view holder reports clicks
 * to this fragment. The fragment disables the retry button on each click and turns it back on in
 * onStart.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.errors;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;

import java.io.Serializable;

public class ErrorNetworkFragment extends BaseAppFragment implements ErrorNetworkViewHolder.ErrorNetworkViewHolderListener {

    private static final String EXTRA_TAG = "cat.bsmsa.onaparcarminuts.ui.utils.errors.ErrorNetworkFragment.extra.tag";

    private ErrorNetworkViewHolder mViewModel;

    private Serializable tag;

    private Listener mListener;

    /**
     * Storing the tag in the arguments Bundle lets it survive when the system recreates the
     * fragment, unlike a constructor parameter.
     */
    public static ErrorNetworkFragment getInstance(Serializable tag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TAG, tag);
        ErrorNetworkFragment errorNetworkFragment = new ErrorNetworkFragment();
        errorNetworkFragment.setArguments(bundle);
        return errorNetworkFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without the extra, the tag stays null, and a retry passes null to the listener.
        if (arguments != null && arguments.containsKey(EXTRA_TAG)) {
            tag = arguments.getSerializable(EXTRA_TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error_network, null);
        mViewModel = new ErrorNetworkViewHolder(view, this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turned back on each time the fragment starts, because onClickRetryButton turns it off.
        mViewModel.mBtnRetry.setEnabled(true);
        // The flag is ORed into the existing ones so the link keeps its other paint settings and
        // only gains an underline.
        mViewModel.mBtnGoToConfiguration.setPaintFlags(mViewModel.mBtnGoToConfiguration.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity that implements Listener is notified; under any other host a retry
        // click just disables the button.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    @Override
    public void onClickRetryButton() {
        // Disabled before notifying so repeated taps cannot start more retries until the next
        // onStart.
        mViewModel.mBtnRetry.setEnabled(false);
        if (mListener != null) {
            mListener.onClickRetry(tag);
        }
    }

    @Override
    public void onClickGoToConfiguration() {
        // Only a BaseAppActivity host can open the settings; under any other host the click does
        // nothing.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).goToNetworkSettings();
        }
    }


    public interface Listener {
        void onClickRetry(Serializable tag);
    }
}
