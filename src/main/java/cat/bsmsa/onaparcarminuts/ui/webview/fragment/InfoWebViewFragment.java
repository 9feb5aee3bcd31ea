/*
 * Hosts a web page in a WebView with JavaScript enabled. Before loading, it fills #LANG#,
 * #ACCESSTOKEN#/#TOKEN#, #LAT# and #LON# placeholders in the URL, and while pages load it shows a
 * loading dialog with the percentage done. The page can call back through a bridge registered as
 * "Listener" to show toasts or dialogs, go back, open external links after a confirmation, or
 * start credit card editing; on return, onStart calls the page's creditCardModified function. File
 * picks requested by the page are held in the static LoadMessages holder when the chooser opens
 * and answered in onActivityResult. Arguments must come from newInstance, since onCreate reads
 * them.
 */
package cat.bsmsa.onaparcarminuts.ui.webview.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.account.settings.EditCreditCardActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.Locale;

public class InfoWebViewFragment extends BaseAppFragment {
    /**
     * Logging tag for this class, passed to Log and Crashlytics.logi.
     */
    private final static String TAG = InfoWebViewFragment.class.getSimpleName();
    /**
     * Name of the page-side JavaScript function that callJavaScript invokes after the credit card
     * screen returns.
     */
    public static final String CREDIT_CARD_MODIFIED_EVENT = "creditCardModified";
    /**
     * Set by the modifyCreditCard bridge call and cleared in onStart once the page has been
     * notified, so the page is notified once per edit.
     */
    private boolean callCardModified = false;
    /**
     * Request code for the older single-Uri chooser started by openFileChooser; onActivityResult
     * uses it to tell which pending callback to answer.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the multi-Uri chooser started by onShowFileChooser, answered through
     * FileChooserParams.parseResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;

    private InfoWebViewFragmentViewHolder mViewHolder;

    /**
     * Starts as the argument value and is rewritten in onViewCreated as placeholders are filled;
     * shouldOverrideUrlLoading compares clicked links against this rewritten value.
     */
    private String url;

    /**
     * Same as the four-argument factory with requestPermissions false, so no storage permission
     * dialog is shown.
     */
    public static InfoWebViewFragment newInstance(String url, String title, boolean enableRedirect) {
        return newInstance(url, title, enableRedirect, false);

    }

    /**
     * The URL is stored with putSerializable and read back with getString, which works because a
     * String is stored. The requestPermissions flag makes onCreate ask for storage access when it
     * is not yet granted.
     */
    public static InfoWebViewFragment newInstance(String url, String title, boolean enableRedirect, boolean requestPermissions) {
        final Bundle args = new Bundle();
        final InfoWebViewFragment fragment = new InfoWebViewFragment();
        args.putSerializable(Params.EXTRA_URL, url);
        args.putString(Params.EXTRA_TITLE, title);
        args.putBoolean(Params.EXTRA_ENABLE_REDIRECT, enableRedirect);
        args.putBoolean(Params.REQUEST_PERMISSIONS, requestPermissions);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One holder shared by every instance of this fragment; all reads and writes synchronize on
     * it.
     */
    public static final LoadMessages mLoadMessages = new LoadMessages();

    /**
     * Pending WebView file chooser callbacks. Each stored callback gets one answer and is then set
     * back to null.
     */
    public static class LoadMessages {

        private ValueCallback<Uri> uploadMessage;
        private ValueCallback<Uri[]> uploadMessages;


        public ValueCallback<Uri> getUploadMessage() {
            return uploadMessage;
        }

        public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
            this.uploadMessage = uploadMessage;
        }

        public ValueCallback<Uri[]> getUploadMessages() {
            return uploadMessages;
        }


    }

    /**
     * Latest value from onProgressChanged, from 0 to 100; onPageStarted reuses it for its dialog
     * text.
     */
    private int progress = 0;

    /**
     * Argument keys.
     */
    public final class Params {
        private static final String EXTRA_URL = "URL";
        private static final String EXTRA_TITLE = "EXTRA_TITLE";
        private static final String EXTRA_ENABLE_REDIRECT = "EXTRA_ENABLE_REDIRECT";
        private static final String REQUEST_PERMISSIONS = "REQUEST_PERMISSIONS";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        synchronized (mLoadMessages)
        {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && requestCode == REQUEST_SELECT_FILE) {
                    if (mLoadMessages.uploadMessages == null)
                        return;
                    mLoadMessages.uploadMessages.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    // Cleared after answering so a later result or chooser does not reuse a
                    // callback that has already been answered.
                    mLoadMessages.uploadMessages = null;
            } else if (requestCode == FILECHOOSER_RESULTCODE) {
                    if (mLoadMessages.uploadMessage == null)
                        return;
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    mLoadMessages.uploadMessage.onReceiveValue(result);
                    mLoadMessages.uploadMessage = null;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    Toast.makeText(getActivity().getApplicationContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(Params.EXTRA_URL)) { // Check Params
                url = args.getString(Params.EXTRA_URL);
                title = args.getString(Params.EXTRA_TITLE);
                enableRedirect = args.getBoolean(Params.EXTRA_ENABLE_REDIRECT);
                requestPermissions = args.getBoolean(Params.REQUEST_PERMISSIONS);
            }
        }

        // Asked here, before the view exists, so permissionsDialog is set early; the loading
        // dialog code checks it to avoid showing over it.
        if (requestPermissions && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        changeViewLang(UserPreferences.getInstance(getActivity()).getUser().getLanguage());
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
        if (callCardModified) {
            if (mViewHolder.webView != null) {
                callCardModified = false;
                callJavaScript(mViewHolder.webView, CREDIT_CARD_MODIFIED_EVENT);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reapplies the same stored user language when the fragment stops.
        changeViewLang(UserPreferences.getInstance(getContext()).getUser().getLanguage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_web_view, container, false);
    }

    /**
     * Configures the WebView and its clients, registers the JavaScript bridge, fills URL
     * placeholders, then loads the URL, either now or once a location arrives.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewHolder = new InfoWebViewFragmentViewHolder(getView(), this);
        // JavaScript is needed both for the bridge calls and for callJavaScript's javascript:
        // URLs.
        mViewHolder.webView.getSettings().setJavaScriptEnabled(true);
        mViewHolder.webView.getSettings().setAllowFileAccess(true);
        mViewHolder.webView.getSettings().setAllowFileAccess(true);
        mViewHolder.webView.getSettings().setAllowContentAccess(true);

        mViewHolder.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Crashlytics.logi(TAG, "onProgressChanged() called with: progress = [" + progress + "]");
                InfoWebViewFragment.this.progress = progress;
                if (progress >= 100) {
                    hideLoadingProgressBarDialog();
                } else {
                    if (permissionsDialog == null || !permissionsDialog.isShowing()) {
                        String msg = getContext() != null ? getContext().getString(R.string.loading_data) + " " : "";
                        msg += InfoWebViewFragment.this.progress + "%";
                        showLoadingProgressBarDialog(msg);
                    }
                }
            }

            // Legacy file chooser callback
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                synchronized (mLoadMessages)
                {
                    mLoadMessages.uploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"),
                            FILECHOOSER_RESULTCODE);
                }
            }

            // Legacy file chooser callback
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                synchronized (mLoadMessages)
                {
                    mLoadMessages.uploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(
                            Intent.createChooser(i, "File Browser"),
                            FILECHOOSER_RESULTCODE);
                }
            }

            // Legacy file chooser callback
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                synchronized (mLoadMessages)
                {
                    mLoadMessages.uploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"),
                            FILECHOOSER_RESULTCODE);
                }
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                synchronized (mLoadMessages)
                {

                    if (null != mLoadMessages.uploadMessages) {
                        mLoadMessages.uploadMessages.onReceiveValue(null);
                        mLoadMessages.uploadMessages = null;
                    }
                    mLoadMessages.uploadMessages = filePathCallback;
                    // The intent is built from the page's parameters, then its action and type are
                    // overridden.
                    Intent i = fileChooserParams.createIntent();
                    try {
                        i.setAction(Intent.ACTION_GET_CONTENT);
                        i.setType("image/*,video/*,audio/*,file/*");
                        startActivityForResult(i, REQUEST_SELECT_FILE);
                    } catch (ActivityNotFoundException e) {
                        // With no app to handle the intent, the callback is dropped and false
                        // tells WebView the chooser was not shown.
                        mLoadMessages.uploadMessages = null;
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Error: Unable to open file browser", Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }
                    return true;
                }

            }
        });
        mViewHolder.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                }
                return shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (firstLoad && (url.startsWith("http://") || url.startsWith("https://"))) {
                    firstLoad = false;
                    return false;
                }

                if (url != null) {
                    if (url.startsWith("mailto:")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, "shouldOverrideUrlLoading: " + e.getMessage(), e);
                        }
                        // Handled even when no app can take it; the failure is only logged and the
                        // WebView does not navigate.
                        return true;
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, "shouldOverrideUrlLoading: " + e.getMessage(), e);
                        }
                        return true;
                    } else if (enableRedirect && !url.equalsIgnoreCase(InfoWebViewFragment.this.url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                        Context context = view.getContext();
                        if (context != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, "shouldOverrideUrlLoading: " + e.getMessage(), e);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Crashlytics.logi(TAG, "onPageFinished() called");
                hideLoadingProgressBarDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getContext() != null) {
                    try {
                        Crashlytics.logi(TAG, "onPageStarted() called");
                        if (permissionsDialog == null || !permissionsDialog.isShowing()) {
                            String msg = getContext().getString(R.string.loading_data) + " " + InfoWebViewFragment.this.progress + "%";
                            showLoadingProgressBarDialog(msg);
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "onPageStarted: " + ex.getMessage(), ex);
                    }
                }
            }
        });
        // Add javascript interface class
        WebAppInterface.Listener listener = new WebAppInterface.Listener() {
            @Override
            public void onBackPressed() {
                goBack();
            }

            @Override
            public void modifyCreditCard() {
                callCardModified = true;
                if (getActivity() != null) {
                    getActivity().startActivity(new Intent(getActivity(), EditCreditCardActivity.class));
                }
            }

            @Override
            public void showMessage(String message) {
                if (getContext() == null || message == null) {
                    return;
                }
                try {
                    message = AndroidUtils.getStringResourceByName(getContext(), message);
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                }
            }


            @Override
            public void showDialog(String title, String message, String ok, Boolean finishOnOk) {
                if (getContext() != null) {
                    try {
                        if(ok==null){
                            ok=getString(R.string.ok);
                        }
                        final AlertDialog.Builder builder =
                            new AlertDialog.Builder(getContext());

                        builder.setView(R.layout.dialog_info)
                                .setCancelable(false)
                                .setPositiveButton(ok, (dialog, id) -> {
                                    if (BooleanUtils.isTrue(finishOnOk)) {
                                        // Resolves to this listener's onBackPressed, which goes
                                        // through goBack.
                                        onBackPressed();
                                    }
                                });
                        final AlertDialog dialog = builder.create();
                        // The title and text views are filled on show, once the dialog's layout is
                        // in place; an empty title or message hides its view.
                        dialog.setOnShowListener(d -> {
                            AlertDialog alertDialog = (AlertDialog) d;
                            TextView text = alertDialog.findViewById(R.id.text);
                            text.setText(StringUtils.isEmpty(message) ? "" : message);
                            text.setVisibility(StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

                            TextView titleDialog = alertDialog.findViewById(R.id.title);
                            titleDialog.setText(StringUtils.isEmpty(title) ? "" : title);
                            titleDialog.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

                            DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
                        });
                        dialog.show();
                    } catch (Exception ex) {
                        Log.e(TAG, "showDialog: " + ex.getMessage(), ex);
                    }
                }
            }

            @Override
            public void loadExternalUrl(String url) {
                if (getActivity() != null && getContext() != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setView(R.layout.dialog_info)
                            .setPositiveButton(R.string.go, (dialog, id) -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Log.e(TAG, "loadExternalUrl: " + e.getMessage(), e);
                                }
                            })
                            .setNegativeButton(R.string.cancel, (dialog, id) -> {
                                dialog.dismiss();
                            });

                    final AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(d -> {
                        TextView text = dialog.findViewById(R.id.text);
                        text.setText(R.string.out_smou_message_dialog);
                        DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
                    });
                    dialog.show();
                }
            }


            @Override
            public void error(String message) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Page scripts reach the bridge as window.Listener, e.g. Listener.showMessage('name').
        mViewHolder.webView.addJavascriptInterface(new WebAppInterface(getActivity(), listener), "Listener");

        if (url != null && url.contains("#LANG#")) {
            url = url.replaceAll("#LANG#", getLanguage());
        }

        // Only for a logged-in user. #ACCESSTOKEN# takes priority, and #TOKEN# is filled only when
        // #ACCESSTOKEN# is absent; otherwise the placeholder stays in the URL.
        if (url != null && url.contains("#ACCESSTOKEN#")
                && UserPreferences.getInstance(getContext()).getUser().isLogged()) {
            url = url.replace("#ACCESSTOKEN#", "" + UserPreferences.getInstance(getContext()).getUser().getAccessToken());
        } else if (url != null && url.contains("#TOKEN#")
                && UserPreferences.getInstance(getContext()).getUser().isLogged()) {
            url = url.replace("#TOKEN#", "" + UserPreferences.getInstance(getContext()).getUser().getAccessToken());
        }

        // Both coordinate placeholders are required. Loading waits for the location callback while
        // the spinner shows, and a null location fills both with 0.
        if (url != null && url.contains("#LAT#") && url.contains("#LON#")) {
            mViewHolder.progressBar.setVisibility(View.VISIBLE);
            LocationUtils.getUserLocation(getActivity(), location -> {
                mViewHolder.progressBar.setVisibility(View.GONE);
                if (location != null) {
                    url = url.replace("#LAT#", "" + location.getLatitude());
                    url = url.replace("#LON#", "" + location.getLongitude());
                } else {
                    url = url.replace("#LAT#", "0");
                    url = url.replace("#LON#", "0");
                }

                mViewHolder.webView.loadUrl(url);
            });
        } else {
            // No location is needed, so the spinner is hidden and loading starts at once.
            mViewHolder.progressBar.setVisibility(View.GONE);
            mViewHolder.webView.loadUrl(url);
        }
    }

    /**
     * Kept in permissionsDialog so the loading dialog code can see when it is showing. Continue
     * starts the system storage permission request; Cancel only closes the dialog.
     */
    private void requestPermissionsDialog() {

        final AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        builder.setView(R.layout.dialog_gallery_permission)
                .setCancelable(false).setPositiveButton(R.string.continuar, (dialog, id) -> {
                    requestPermissionsGallery();
                }).setNegativeButton(R.string.cancel, (dialog, id) -> {

        });
        permissionsDialog = builder.create();
        permissionsDialog.setOnShowListener(dialog -> {
            permissionsDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.textTeal));
            permissionsDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.textTeal));
        });
        permissionsDialog.show();
    }

    /**
     * Request code passed with the storage permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2000;

    private void requestPermissionsGallery() {

        requestPermissions(

                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    @SuppressLint("NewApi")
    private void callJavaScript(WebView view, String methodName, Object... params) {
        Crashlytics.logi(TAG, "callJavaScript() called with: methodName = [" + methodName + "], params = [" + (params != null ? params : "") + "]");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:try{");
        stringBuilder.append(methodName);
        stringBuilder.append("(");
        String separator = "";
        if (params != null) {
            for (Object param : params) {
                stringBuilder.append(separator);
                if (param instanceof String)
                    stringBuilder.append("'");
                stringBuilder.append(param.toString().replace("'", "\\'"));
                if (param instanceof String)
                    stringBuilder.append("'");
                separator = ",";
            }
        }
        stringBuilder.append(")}catch(error){alert(error.message);}");
        String call = stringBuilder.toString();
        Log.i(TAG, "callJavaScript: call=" + call);
        view.loadUrl(call);
    }

    /**
     * Null until requestPermissionsDialog runs.
     */
    private AlertDialog permissionsDialog;

    /**
     * True until the first http(s) navigation has been let through in shouldOverrideUrlLoading.
     */
    private boolean firstLoad = true;

    /**
     * From EXTRA_ENABLE_REDIRECT; when true, other http(s) links open in an outside app instead of
     * the WebView.
     */
    private boolean enableRedirect = false;

    /**
     * From REQUEST_PERMISSIONS; checked once in onCreate.
     */
    private boolean requestPermissions = false;

    /**
     * From EXTRA_TITLE; set as the activity title in each onStart.
     */
    private String title = "";

    public static class WebAppInterface {
        /**
         * Instantiate the interface and set the context
         *
         * @param context The context
         */
        public WebAppInterface(Context context, Listener listener) {
            this.mContext = context;
            this.mListener = listener;
        }

        /**
         * Actions the page can trigger, implemented by the fragment in onViewCreated.
         */
        public interface Listener {

            void showMessage(String message);

            void showDialog(String title, String message, String buttonText, Boolean finishOnOk);

            void onBackPressed();

            void error(String message);

            void loadExternalUrl(String url);

            void modifyCreditCard();
        }

        private final Listener mListener;
        private final Context mContext;

        /**
         * Show a toast from the web page
         */
        @JavascriptInterface
        public void showMessage(final String message) {
            mListener.showMessage(message);
        }

        @JavascriptInterface
        public void showDialog(String title, final String message, String buttonText, Boolean finishOnOk) {
            mListener.showDialog(title, message, buttonText, finishOnOk);
        }

        @JavascriptInterface
        public void back() {
            mListener.onBackPressed();
        }

        @JavascriptInterface
        public void success() {
            mListener.onBackPressed();
        }

        @JavascriptInterface
        public void error(String message) {
            mListener.error(message);
        }

        @JavascriptInterface
        public void loadExternalUrl(String url) {
            // An empty or null URL is ignored, so no confirmation dialog appears.
            if (StringUtils.isNotEmpty(url)) {
                mListener.loadExternalUrl(url);
            }
        }

        @JavascriptInterface
        public void modifyCreditCard() {
            mListener.modifyCreditCard();
        }
    }

    /**
     * Lowercases the code and sets it as the resources' locale. Any exception, such as one from a
     * null language, is caught and the configuration is left unchanged.
     */
    public void changeViewLang(String lang) {
        try {
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();
            conf.setLocale(new Locale(lang.toLowerCase()));
            res.updateConfiguration(conf, dm);
        } catch (Exception ex) {

        }
    }

    /**
     * Uses the user's stored language, or the device default language when none is set.
     */
    public String getLanguage() {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        return user.getLanguage() != null ? user.getLanguage() : Locale.getDefault().getLanguage();
    }

    /**
     * Bridge calls arrive on a WebView background thread, so the back action is posted to the main
     * looper. The activity is checked again when the post runs.
     */
    public void goBack() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }, 0);
    }
}
