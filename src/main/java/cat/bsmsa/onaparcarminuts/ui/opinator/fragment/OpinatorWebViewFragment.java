/*
 * Shows a configured poll web page in a WebView and lets the page call back into the app. onCreate
 * reads the page address from configuration. onViewCreated sets up the WebView, fills the #LANG#,
 * #ACCESSTOKEN#, #LAT# and #LON# placeholders in that address and loads it, waiting for a location
 * lookup when coordinates are needed. The chrome and view clients drive a loading dialog and send
 * mailto, tel and some outside links to other apps. The WebAppInterface, exposed to page scripts
 * as "Listener", forwards messages, dialogs, back requests and poll completion to the fragment's
 * anonymous listener.
 */
package cat.bsmsa.onaparcarminuts.ui.opinator.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.opinator.OpinatorConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.Locale;

public class OpinatorWebViewFragment extends BaseAppFragment {

    private static final String TAG = OpinatorWebViewFragment.class.getSimpleName();

    /**
     * Last percentage reported by the chrome client. onPageStarted reuses it for its dialog text.
     */
    private int progress = 0;
    /**
     * Page address from configuration. Its placeholders are replaced in place in onViewCreated,
     * and shouldOverrideUrlLoading compares links against the resulting value.
     */
    private String url;

    private OpinatorWebViewFragmentViewHolder mViewHolder;

    /**
     * Stays true until the first http or https navigation has been let through, so the initial
     * page load is never sent to another app.
     */
    private boolean firstLoad = true;
    /**
     * When true, other http(s) links open outside the WebView. onCreate sets it to false, so such
     * links load inside the WebView.
     */
    private boolean enableRedirect = false;

    public OpinatorWebViewFragment() {
        // Required empty public constructor
    }

    public static OpinatorWebViewFragment newInstance() {
        Bundle args = new Bundle();
        OpinatorWebViewFragment fragment = new OpinatorWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        try {
            // If reading the configuration throws, url stays null. The placeholder checks in
            // onViewCreated then skip their replacements.
            url = (new OpinatorConfiguration(getContext())).getOpinatorURL();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        enableRedirect = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the stored user language to the fragment's resources each time it starts.
        String language = UserPreferences.getInstance(getActivity()).getUser().getLanguage();
        changeViewLang(language);
    }

    @Override
    public void onStop() {
        super.onStop();
        String language = UserPreferences.getInstance(getContext()).getUser().getLanguage();
        changeViewLang(language);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_web_view, container, false);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() here is the view that onCreateView just inflated.
        mViewHolder = new OpinatorWebViewFragmentViewHolder(getView(), this);
        // JavaScript is needed both by the page and by the WebAppInterface bridge registered
        // below.
        mViewHolder.webView.getSettings().setJavaScriptEnabled(true);
        mViewHolder.webView.getSettings().setAllowFileAccess(true);
        mViewHolder.webView.getSettings().setAllowFileAccess(true);
        mViewHolder.webView.getSettings().setAllowContentAccess(true);

        mViewHolder.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Crashlytics.logi(TAG, "onProgressChanged() called with: progress = [" + progress + "]");
                OpinatorWebViewFragment.this.progress = progress;
                // At 100 the dialog is hidden. Below that, its text is the loading_data string, a
                // space and the percentage; for example, progress 42 gives that string followed by
                // "42%". Without a context, only "42%" is shown.
                if (progress >= 100) {
                    hideLoadingProgressBarDialog();
                } else {
                    String text = getContext() != null ? getContext().getString(R.string.loading_data) + " " : "";
                    showLoadingProgressBarDialog(text + OpinatorWebViewFragment.this.progress + "%");
                }
            }
        });

        mViewHolder.webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                }
                return shouldOverrideUrlLoading(view, url);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first http or https navigation always loads in the WebView and clears
                // firstLoad.
                if (firstLoad && (url.startsWith("http://") || url.startsWith("https://"))) {
                    firstLoad = false;
                    return false;
                }
                if (url != null) {
                    // mailto: and tel: links open an email app or the dialer. The method returns
                    // true even when no app handles them, so the WebView itself never tries to
                    // load these schemes.
                    if (url.startsWith("mailto:")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, "shouldOverrideUrlLoading: " + e.getMessage(), e);
                        }
                        return true;
                    } else if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Log.e(TAG, "shouldOverrideUrlLoading: " + e.getMessage(), e);
						}
						return true;
					} else if (enableRedirect) {
                        if (!url.equalsIgnoreCase(OpinatorWebViewFragment.this.url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                            Context context = view.getContext();
                            if (context != null) {
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (ActivityNotFoundException e) {
                                    Log.e(TAG, "shouldOverrideUrlLoading: " + e.getMessage(), e);
                                }
                            }
                            return true;
                        }
                    }
                }
                // Everything else, including other http(s) links while redirection is off, loads
                // inside the WebView.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Crashlytics.logi(TAG, "onPageFinished() called");
                // Hiding here also covers pages that finish without the chrome client reporting
                // 100.
                hideLoadingProgressBarDialog();
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The text uses the last known progress, so a new page first shows the previous
                // page's percentage until the chrome client reports again.
                if (getContext() != null) {
                    try {
                        Crashlytics.logi(TAG, "onPageStarted() called");
                        String text = getContext().getString(R.string.loading_data) + " ";
                        showLoadingProgressBarDialog(text + OpinatorWebViewFragment.this.progress + "%");
                    } catch (Exception exception) {
                        Log.e(TAG, "onPageStarted: " + exception.getMessage(), exception);
                    }
                }
            }
        });

        // Page scripts reach this bridge under the name "Listener". Every method checks for a
        // context before showing UI, so calls that arrive once the fragment has no context are
        // dropped.
        mViewHolder.webView.addJavascriptInterface(new WebAppInterface(getActivity(), new WebAppInterface.Listener() {
            @Override
            public void showMessage(String message) {
                if (getContext() != null && message != null) {
                    try {
                        // The text is first treated as the name of a string resource. If that
                        // lookup throws, the catch shows the message as it was given.
                        message = AndroidUtils.getStringResourceByName(getContext(), message);
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception ignored) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void showDialog(String title, String message, String buttonText, Boolean endWebView) {
                if (getContext() != null) {
                    try {
                        // A null button label falls back to the ok string.
                        if (buttonText == null) {
                            buttonText = getString(R.string.ok);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // Not cancelable, so only the button closes the dialog. When endWebView is
                        // true, that button also leaves the screen through goBack.
                        builder.setView(R.layout.dialog_info)
                                .setCancelable(false)
                                .setPositiveButton(buttonText, (dialogInterface, i) -> {
                                    if (BooleanUtils.isTrue(endWebView)) {
                                        onBackPressed();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        // The custom layout's text views are looked up after show, once the layout
                        // is in place. An empty title or message hides its TextView instead of
                        // showing blank space.
                        dialog.setOnShowListener(dialogInterface -> {
                            AlertDialog dialog1 = (AlertDialog) dialogInterface;
                            TextView messageTextView = dialog1.findViewById(R.id.text);
                            messageTextView.setText(StringUtils.isEmpty(message) ? "" : message);
                            messageTextView.setVisibility(StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

                            TextView titleTextView = dialog1.findViewById(R.id.title);
                            titleTextView.setText(StringUtils.isEmpty(title) ? "" : title);
                            titleTextView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

                            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
                        });
                        dialog.show();
                    } catch (Exception e) {
                        Log.e(TAG, "showDialog: " + e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onBackPressed() {
                // Both the script's back() call and poll completion end in goBack.
                goBack();
            }

            @Override
            public void loadExternalUrl(String url) {
                // Asks the user before leaving the app. Go opens the address in an external
                // viewer, and Cancel only dismisses the dialog. WebAppInterface.loadExternalUrl
                // has already dropped empty addresses.
                if (getActivity() != null && getContext() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setView(R.layout.dialog_info)
                            .setPositiveButton(R.string.go, (dialogInterface, i) -> {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(url));
                                try {
                                    startActivity(browserIntent);
                                } catch (ActivityNotFoundException e) {
                                    Log.e(TAG, "loadExternalUrl: " + e.getMessage(), e);
                                }
                            })
                            .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
                    AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(dialogInterface -> {
                        ((TextView) dialog.findViewById(R.id.text)).setText(R.string.out_smou_message_dialog);
                        DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
                    });
                    dialog.show();
                }
            }

            @Override
            public void error(String error) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void opinatorPollFinished(String action) {
                // The action "OK", ignoring case, shows the finished message; any other action
                // shows the cancelled one. Either way the screen is then closed.
                if (StringUtils.equalsIgnoreCase(action, "OK")) {
                    // These fixed texts go through showMessage, so each is first tried as a string
                    // resource name before being shown as is.
                    showMessage("Enquesta finalitzada");
                } else {
                    showMessage("Enquesta cancel·lada");
                }
                goBack();
            }
        }), "Listener");

        // #LANG# becomes the stored user language, or the device language when none is stored. For
        // example, lang=#LANG# with language "es" becomes lang=es.
        if (url != null && url.contains("#LANG#")) {
            url = url.replaceAll("#LANG#", getLanguage());
        }

        // The token is inserted only for a logged-in user. Otherwise #ACCESSTOKEN# stays in the
        // address.
        if (url != null && url.contains("#ACCESSTOKEN#") && UserPreferences.getInstance(getContext()).getUser().isLogged()) {
            url = url.replace("#ACCESSTOKEN#", "" + UserPreferences.getInstance(getContext()).getUser().getAccessToken());
        }

        // When both coordinates are needed, loading waits for the location callback and the
        // spinner shows meanwhile. Without a location, both become 0, so lat=#LAT#&lon=#LON# turns
        // into lat=0&lon=0.
        if (url != null && url.contains("#LAT#") && url.contains("#LON#")) {
            mViewHolder.progressBar.setVisibility(View.VISIBLE);
            LocationUtils.getUserLocation(getActivity(), location -> {
                mViewHolder.progressBar.setVisibility(View.GONE);
                if (location != null) {
                    url = url.replace("#LAT#", "" + location.getLatitude());
                    url = url.replace("#LON#", "" + location.getLongitude());
                } else {
                    url = url.replace("#LAT#", "" + 0);
                    url = url.replace("#LON#", "" + 0);
                }
                mViewHolder.webView.loadUrl(url);
            });
        } else {
            // No coordinates are needed, so the spinner is hidden and the page loads at once.
            mViewHolder.progressBar.setVisibility(View.GONE);
            mViewHolder.webView.loadUrl(url);
        }
    }

    /**
     * Builds a javascript: URL that calls methodName with the given arguments inside try/catch,
     * showing any script error as an alert. Strings are wrapped in single quotes, and single
     * quotes in every argument are backslash-escaped. For example, ("f", "it's", 3) loads
     * javascript:try{f('it\'s',3)}catch(error){alert(error.message);}.
     */
    private void callJavaScript(WebView webView, String methodName, Object... params) {
        Crashlytics.logi(TAG, "callJavaScript() called with: methodName = [" + methodName + "], params = [" + (params != null ? params : "") + "]");
        StringBuilder argsBuilder = new StringBuilder();
        StringBuilder call = new StringBuilder();
        call.append("javascript:try{");
        call.append(methodName);
        call.append("(");
        String separator = "";
        if (params != null) {
            for (Object param : params) {
                argsBuilder.append(separator);

                if (param instanceof String) {
                    argsBuilder.append("'");
                }

                String rep = param.toString().replace("'", "\\'");
                argsBuilder.append(rep);

                if (param instanceof String) {
                    argsBuilder.append("'");
                }

                separator = ",";
            }
        }
        call.append(argsBuilder.toString());
        call.append(")}catch(error){alert(error.message);}");

        String call_ = call.toString();
        Log.i(TAG, "callJavaScript: call=" + call_);
        webView.loadUrl(call_);
    }

    /**
     * Sets the resources' locale to the lower-cased language code. Any exception, such as one from
     * a null language, is swallowed and the locale stays unchanged.
     */
    public void changeViewLang(String language) {
        try {
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.setLocale(new Locale(language.toLowerCase()));
            res.updateConfiguration(conf, dm);
        } catch (Exception exc) {
        }
    }

    public String getLanguage() {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        // Falls back to the device default language when the user has none stored.
        return user.getLanguage() != null ? user.getLanguage() : Locale.getDefault().getLanguage();
    }

    public void goBack() {
        // Posting to the main looper, even with zero delay, makes the back press run on the UI
        // thread after the current message. Bridge calls from the page arrive on a WebView thread
        // rather than the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }, 0);
    }

    public static class WebAppInterface {
        private final Context mContext;
        private final Listener mListener;

        public WebAppInterface(Context c, Listener listener) {
            mContext = c;
            mListener = listener;
        }

        @JavascriptInterface
        public void showMessage(String message) {
            mListener.showMessage(message);
        }

        @JavascriptInterface
        public void showDialog(String title, String message, String buttonText, Boolean endWebView) {
            mListener.showDialog(title, message, buttonText, endWebView);
        }

        @JavascriptInterface
        public void back() {
            mListener.onBackPressed();
        }

        @JavascriptInterface
        public void loadExternalUrl(String url) {
            if (StringUtils.isNotEmpty(url)) {
                mListener.loadExternalUrl(url);
            }
        }

        @JavascriptInterface
        public void error(String error) {
            mListener.error(error);
        }

        @JavascriptInterface
        public void opinatorPollFinished(String action) {
            mListener.opinatorPollFinished(action);
        }

        public interface Listener {
            void onBackPressed();

            void loadExternalUrl(String url);

            void error(String error);

            void showMessage(String message);

            void showDialog(String title, String message, String buttonText, Boolean endWebView);

            void opinatorPollFinished(String action);
        }
    }
}
