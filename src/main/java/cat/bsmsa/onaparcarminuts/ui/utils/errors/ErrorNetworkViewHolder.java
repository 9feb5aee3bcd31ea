/*
 * Binds the retry button and the settings link of the network error layout and passes their clicks
 * on to a listener. It only finds views and sends clicks on; it keeps no other state, and the
 * listener decides what each click does.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.errors;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

/**
 * The ViewHolder that shows the Error Network.
 */
public class ErrorNetworkViewHolder extends ViewHolder implements View.OnClickListener {

    protected TextView mBtnGoToConfiguration;
    protected Button mBtnRetry;

    private final ErrorNetworkViewHolderListener mListener;

    protected ErrorNetworkViewHolder(View viewRoot, ErrorNetworkViewHolderListener listener) {
        super(viewRoot);
        mListener = listener;
    }

    @Override
    protected void findViews() {
        mBtnGoToConfiguration = (TextView) findViewById(R.id.go_to_configuration);
        mBtnRetry = (Button) findViewById(R.id.btn_retry);
        // This holder is the click handler for both views, and onClick tells them apart by view
        // id.
        mBtnRetry.setOnClickListener(this);
        mBtnGoToConfiguration.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id match no case and are ignored.
        switch (v.getId()) {
            case R.id.btn_retry:
                mListener.onClickRetryButton();
                break;

            case R.id.go_to_configuration:
                mListener.onClickGoToConfiguration();
                break;
        }
    }

    interface ErrorNetworkViewHolderListener {
        void onClickRetryButton();
        void onClickGoToConfiguration();
    }
}
