/*
 * Loads a page from the URL returned by CreditCardHelper.getEditCreditCardURL into a WebView. The
 * user's access token is put into a URL placeholder and is also sent as a Bearer Authorization
 * header. onViewCreated binds the view holder, and setUp then turns on JavaScript and sets the
 * chrome client, page client and script bridge before the first load, so every callback is in
 * place when loading starts. The page client opens a loading dialog with a percentage, the chrome
 * client updates or closes it as progress arrives, and page finish closes it. Script calls through
 * the bridge show toasts or dialogs, open external links after a confirmation, or go back.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.credit_card.CreditCardHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.webview.fragment.InfoWebViewFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.HashMap;
import java.util.Map;

public class CreditCardWebViewFragment extends BaseAppFragment {

    private static final String TAG = CreditCardWebViewFragment.class.getSimpleName();
    private CreditCardWebViewFragmentViewHolder mViewHolder;
    /**
     * Last percentage reported by the chrome client, from 0 to 100. onPageStarted reads it for the
     * first dialog text, so that text shows whatever value is left from an earlier progress event.
     */
    private int progress = 0;
    /**
     * isShowingLoadingDialog lets progress events touch the dialog only while it is open.
     * loadingDialogWasShowed stops onPageStarted from opening it again on later page starts, so
     * the dialog appears at most once per fragment instance.
     */
    private boolean isShowingLoadingDialog = false,loadingDialogWasShowed=false;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Crashlytics.logi(TAG, "onProgressChanged() called with: progress = [" + newProgress + "]");
            progress = newProgress;
            if (isShowingLoadingDialog) {
                try {
                    // For example, 45 shows loading_data followed by " 45%", and 100 closes the
                    // dialog instead. Progress that arrives while the dialog is closed is still
                    // stored but shows nothing.
                    if (progress >= 100) {
                        hideLoadingProgressBarDialog();
                    } else {
                        String s=getString(R.string.loading_data) + " " + progress + "%";
                        showLoadingProgressBarDialog(s);
                    }
                } catch (Exception e) {
                }
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_card_web_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view just passed in, so the holder binds web_view inside the
        // layout inflated by onCreateView.
        mViewHolder = new CreditCardWebViewFragmentViewHolder(getView());
        setUp();

    }

    private void setUp() {
        // Page scripts and the Listener bridge need JavaScript on. The clients are set before
        // startWebView so that the first onPageStarted already opens the loading dialog.
        mViewHolder.webView.getSettings().setJavaScriptEnabled(true);
        mViewHolder.webView.getSettings().setLoadWithOverviewMode(true);
        mViewHolder.webView.setWebChromeClient(mWebChromeClient);
        mViewHolder.webView.setWebViewClient(mWebViewClient);
        // Exposes mJavaScriptCode to page scripts as the global named LISTENER_NAME, wrapped in
        // InfoWebViewFragment's WebAppInterface.
        mViewHolder.webView.addJavascriptInterface(new InfoWebViewFragment.WebAppInterface(getActivity(), mJavaScriptCode), LISTENER_NAME);
        startWebView();
    }

    private void startWebView() {
        try {
            // If getUser or getUrl returns null, or anything else here throws, the catch below
            // logs it and asks the host for the generic error instead of loading.
            String accessToken = UserPreferences.getInstance(getContext()).getUser().getAccessToken();
            String url = getUrl();
            // The token goes into the URL only where the placeholder appears. For example,
            // "...?t=#ACCESS_TOKEN#" becomes "...?t=" followed by the token. The header carries it
            // either way.
            if (url.contains("#ACCESS_TOKEN#"))
                url = url.replace("#ACCESS_TOKEN#", accessToken);
            Map<String, String> extraHeaders = new HashMap<String, String>();

            extraHeaders.put("Authorization", "Bearer " + UserPreferences.getInstance(getContext()).getUser().getAccessToken());

            // The extra headers go with this first request only. Later navigations are reloaded by
            // the page client with plain loadUrl, without them.
            mViewHolder.webView.loadUrl(url, extraHeaders);

        } catch (Exception ex) {
            Log.e(TAG, "onViewCreated: " + ex.getMessage(), ex);
            // showError is reachable only through a BaseAppActivity host. Under any other host the
            // failure is only logged.
            if (getActivity() instanceof BaseAppActivity) {
                ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
            }
        }

    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Devices on API 21 and up call this overload, and the URL is read from the request and
        // loaded in the same WebView.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                url = request.getUrl().toString();
            Log.d(TAG, "shouldOverrideUrlLoading : " + url);
            view.loadUrl(url);
            return false;
        }

        // Older devices call this String overload instead, which loads the URL the same way.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading : " + url);

            view.loadUrl(url);
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError : " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Crashlytics.logi(TAG, "onPageFinished() called");
            // Closes the dialog even if progress never reached 100. Clearing the flag keeps later
            // progress events from reopening it.
            hideLoadingProgressBarDialog();
            isShowingLoadingDialog = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Crashlytics.logi(TAG, "onPageStarted() called");

            // The dialog text needs a context, so nothing is shown once the fragment has no
            // activity.
            if (getActivity() != null && !loadingDialogWasShowed) {
                String s=getActivity().getString(R.string.loading_data) + " " + progress + "%";
                showLoadingProgressBarDialog(s);
                isShowingLoadingDialog = true;
                loadingDialogWasShowed=true;
            }
        }
    };

    /**
     * Page scripts reach the bridge through the window global of this name.
     */
    public static final String LISTENER_NAME = "Listener";


    /**
     * Listener for the JavaScript interface shared with InfoWebViewFragment
     */
    private InfoWebViewFragment.WebAppInterface.Listener mJavaScriptCode = new InfoWebViewFragment.WebAppInterface.Listener() {
        @Override
        public void showMessage(String msg) {
            if (msg != null) {
                try {
                    // The message is first looked up as a string resource name. If the lookup
                    // throws, the raw text is shown instead.
                    msg = AndroidUtils.getStringResourceByName(getContext(), msg);
                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void showDialog(String title, String msg, String button, Boolean closeOnPositive) {

            // A null button label falls back to the ok string. An empty title or message hides its
            // text view rather than showing blank space.
            if (button == null) {
                button = getString(R.string.ok);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_info)

                    .setCancelable(false)
                    .setPositiveButton(button,
                            (dialog, id) -> {

                                // The positive button leaves the screen through goBack only when
                                // closeOnPositive is true. Otherwise it just closes the dialog.
                                if (BooleanUtils.isTrue(closeOnPositive)) {
                                    onBackPressed();
                                }

                            });

            AlertDialog alert = builder.create();
            // The text views of dialog_info are filled in this listener, once the dialog is shown
            // and its layout exists, rather than before show().
            alert.setOnShowListener(dialog -> {
                AlertDialog alertProposed = (AlertDialog) dialog;
                TextView tvMessage = alertProposed.findViewById(R.id.text);
                String finalMsg = msg;
                tvMessage.setText(StringUtils.isEmpty(finalMsg) ? "" : finalMsg);
                tvMessage.setVisibility(!StringUtils.isEmpty(finalMsg) ? View.VISIBLE : View.GONE);

                TextView tvTitle = alertProposed.findViewById(R.id.title);
                String finalTitle = title;
                tvTitle.setText(!StringUtils.isEmpty(finalTitle) ? finalTitle : "");
                tvTitle.setVisibility(!StringUtils.isEmpty(finalTitle) ? View.VISIBLE : View.GONE);
                DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
            });

            alert.show();
        }

        @Override
        public void onBackPressed() {
            goBack();
        }

        @Override
        public void modifyCreditCard() {
        }

        @Override
        public void loadExternalUrl(final String url) {
            // The builder needs an attached activity, so without one no dialog appears and the URL
            // is ignored.
            if (getActivity() == null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(R.layout.dialog_info)
                    .setPositiveButton(R.string.go, (dialog, id) -> {
                        // Hands the URL to another app through ACTION_VIEW. If no app can handle
                        // it, the exception is logged and nothing else happens.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, "loadExternalUrl: " + e.getMessage(), e);
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            (dialog, id) -> dialog.dismiss());

            AlertDialog alert = builder.create();
            alert.setOnShowListener(dialog -> {
                TextView textView = alert.findViewById(R.id.text);
                // The message is always out_smou_message_dialog, whatever the URL is.
                textView.setText(R.string.out_smou_message_dialog);
                DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
            });

            alert.show();
        }

        @Override
        public void error(String error) {
            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Read by startWebView for each load, which fills in the token placeholder and adds the
     * header.
     */
    public String getUrl() {
        return CreditCardHelper.getEditCreditCardURL(getActivity());
    }


    public void goBack() {
        // A zero-delay post to the main looper runs the back press on the main thread after the
        // current callback returns, even when the call comes from another thread, as bridge calls
        // can. The check skips it if the activity is gone or finishing.
        new Handler(Looper.getMainLooper()).postDelayed(
            () -> {
                if(getActivity()!=null && !getActivity().isFinishing()){
                    getActivity().onBackPressed();
                }

            },0);
    }
}
