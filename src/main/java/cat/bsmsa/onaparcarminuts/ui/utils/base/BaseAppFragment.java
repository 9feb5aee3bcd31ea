/*
 * Base fragment that logs lifecycle steps to Crashlytics, reports itself to analytics as the
 * current screen on every resume, and offers dialog and intent helpers to subclasses. The error,
 * success, info, warning and leaving-app dialogs all go through show, which tracks one dialog in
 * currentDialog and decides whether a new one replaces it. The loading dialog is tracked
 * separately in mProgressDialog, so both can be open at once, and onDestroy dismisses whichever of
 * the two is still showing. The open helpers fall back from a deep link or app launch to the Play
 * Store page when no activity handles the intent.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

public class BaseAppFragment extends Fragment {

    private static final String TAG = BaseAppFragment.class.getSimpleName();

    /**
     * The one message dialog treated as on screen: show replaces it, isDialogShowing and
     * dismissDialog read it, and onDestroy dismisses it.
     */
    private AlertDialog currentDialog;
    /**
     * Loading dialog, kept apart from currentDialog so a progress indicator never displaces a
     * message dialog; it is reused while showing, so repeated calls only change its text.
     */
    private AlertDialog mProgressDialog;


    // **********************************
    // region ######## Lifecycle ###########
    // **********************************

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called");
        // Logs the concrete subclass name rather than TAG, so breadcrumbs show which screen was
        // created.
        Crashlytics.logi(TAG, "Fragment: '" + this.getClass().getSimpleName() + "'");
    }

    @Override
    public void onStart() {
        super.onStart();
        Crashlytics.logi(TAG, "onStart Fragment: '" + this.getClass().getSimpleName() + "'");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to this fragment from another screen reports it to
        // analytics again.
        AnalyticsManager.getInstance(getContext()).setCurrentScreen(getActivity(), this);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        Crashlytics.logi(TAG, "onDestroy Fragment: '" + this.getClass().getSimpleName() + "'");
        super.onDestroy();
        // Both dialogs are dismissed here so that neither outlives the fragment that created it;
        // hideLoadingProgressBarDialog already tolerates a null or hidden dialog.
        hideLoadingProgressBarDialog();
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

    }


    // **********************************
    // region ######## Dialogs ###########
    // **********************************

    protected boolean isDialogShowing() {
        return currentDialog != null && currentDialog.isShowing();
    }
    protected void dismissDialog() {
        if(isDialogShowing()) {
            currentDialog.dismiss();
        }

    }

    /**
     * Shows dialog, makes it currentDialog and returns true only when it was actually shown. If
     * nothing is showing, it is shown directly. If another dialog is showing, the flag decides:
     * false keeps the old one and returns false, true dismisses the old one first. A missing,
     * finishing or destroyed activity returns false before any dialog is touched.
     */
    public boolean show(AlertDialog dialog, boolean dismissWithDialogCurrentlyShowing) {
        if (getActivity() == null) {
            return false;
        }
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return false;
        }
        try {
            if (currentDialog == null || !currentDialog.isShowing()) {
                currentDialog = dialog;
                currentDialog.show();
                return true;
            }

            if (!dismissWithDialogCurrentlyShowing) {
                return false;
            }
            currentDialog.dismiss();
            currentDialog = dialog;
            currentDialog.show();
            return true;

        } catch (Exception e) {
            // Any exception from show is swallowed and reported as false; by then currentDialog
            // already points at the new dialog.
            return false;
        }
    }

    protected void showToastError(@StringRes int resId) {
        showToastError(getString(resId));
    }

    protected void showToastError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    protected void hideLoadingProgressBarDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    }

    protected void showLoadingProgressBarDialog(final @StringRes int textToShow) {
        if(getActivity() == null) { return; }
        if(getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        // A new dialog is built only when none is showing; otherwise the visible one is reused and
        // just gets the new text, so callers can update the message while loading continues.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_loading);
            final AlertDialog dialog = builder.create();
            // Not cancelable, so back cannot hide it; only hideLoadingProgressBarDialog or
            // onDestroy closes it.
            dialog.setCancelable(false);
            mProgressDialog = dialog;

            // The text is set in the show listener because the layout passed to setView is
            // inflated only when the dialog is shown; before that, findViewById finds nothing.
            dialog.setOnShowListener(dialogInterface -> ((TextView) dialog.findViewById(R.id.text)).setText(textToShow));
            dialog.show();

        } else {
            ((TextView) mProgressDialog.findViewById(R.id.text)).setText(textToShow);
        }
    }
    /**
     * Same as the resource overload, but takes a ready string.
     */
    protected void showLoadingProgressBarDialog(final String textToShow) {
        if(getActivity() == null) { return; }
        if(getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_loading);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            mProgressDialog = dialog;

            dialog.setOnShowListener(dialogInterface -> ((TextView) dialog.findViewById(R.id.text)).setText(textToShow));
            dialog.show();

        } else {
            ((TextView) mProgressDialog.findViewById(R.id.text)).setText(textToShow);
        }
    }


    protected Drawable getDrawable(int drawableId) {
        // Context.getDrawable exists from API 21; older devices use the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getContext().getDrawable(drawableId);
        }
        else {
            return getContext().getResources().getDrawable(drawableId);
        }
    }


    /**
     * @param visible an expression indicating whether the view should be visible or not
     * @return {@link View#VISIBLE} or {@link View#GONE}
     */
    protected int isVisibleIf(final boolean visible) {
        // Hidden views default to GONE, so they take no layout space.
        return isVisibleIf(visible, View.GONE);
    }

    /**
     * @param hideMode an integer indicating whether the hidden view mode, i.e. {@link View#INVISIBLE} or {@link View#GONE}
     * @param visible an expression indicating whether the view should be visible or not
     * @return {@link View#VISIBLE}, {@link View#INVISIBLE} or {@link View#GONE}
     */
    protected int isVisibleIf(final boolean visible, final int hideMode) {
        // For example, visible false with hideMode INVISIBLE gives INVISIBLE, so the view keeps
        // its space.
        return visible ? View.VISIBLE : hideMode;
    }


    protected void showErrorDialog(String message) {

        // Unlike showDialog, only a missing activity is checked here; a finishing or destroyed
        // activity is caught later by show, which then returns false.
        if(getActivity() == null) {
            return;
        }

        // The empty OK listener relies on AlertDialog closing itself after a button click.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                });
        final AlertDialog dialog = builder.create();

        // The text and button colours are applied on show, when the inflated views exist.
        dialog.setOnShowListener(dialog1 -> {
            TextView textView = dialog.findViewById(R.id.text);
            textView.setText(message);
            DialogUtils.addButtonColors((Context) getActivity(), dialog1, R.color.textTeal);
        });

        // Passing true replaces any message dialog already on screen with this error.
        show(dialog, true);
    }

    protected void showSuccessDialog(String message, final DialogInterface.OnClickListener onClickListener) {
        showDialog(message, onClickListener, R.layout.dialog_successfull);
    }

    protected void showInfoDialog(String message, final DialogInterface.OnClickListener onClickListener) {
        showDialog(message, onClickListener, R.layout.dialog_info);
    }

    protected void showWarningDialog(String message, final DialogInterface.OnClickListener onClickListener) {
        showDialog(message, onClickListener, R.layout.dialog_warning);
    }

    /**
     * Shared by the success, info and warning dialogs, which differ only in layout; each layout
     * needs a TextView with id text, because the show listener writes message into it. The dialog
     * is not cancelable, so OK is the only way out, and a null listener just closes it.
     */
    private void showDialog(String message, final DialogInterface.OnClickListener onClickListener, @LayoutRes int layoutId) {
        if(getActivity() == null) {
            return;

        }
        if(getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity())
                .setView(layoutId)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, which);
                    }
                });
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialog1 -> {
            TextView textView = dialog.findViewById(R.id.text);
            textView.setText(message);
            DialogUtils.addButtonColors((Context) getActivity(), dialog1, R.color.textTeal);
        });

        show(dialog, true);
    }

    protected void openUrlOnBrowser(String url) {
        if (StringUtils.isNotEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;

            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(openUrlIntent);
            } catch (ActivityNotFoundException e) {
                // When no app can show the URL, the failure is only logged and nothing is shown to
                // the user.
                Log.i(TAG, "openUrlOnBrowser : " + e.getMessage(), e);
            }
        }
    }

    protected void showLeavingAppDialog(DialogInterface.OnClickListener onYesClicked) {

        if(getActivity() == null) {
            return;
        }

        // Left cancelable by default, so back also closes it; Cancel dismisses it and Go runs
        // onYesClicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(R.layout.dialog_info)
                .setPositiveButton(R.string.go, onYesClicked)
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            TextView t = dialog.findViewById(R.id.text);
            t.setText(R.string.out_smou_message_dialog);
            DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal);

        });
        show(dialog, true);
    }

    /**
     * Tries the deep link first. If no activity handles it, logs to Crashlytics, then opens the
     * Play Store page for apkPackage, or shows a toast when no package is given. Any other
     * exception is only logged.
     */
    public void openDeepLink(String deepLinkUrl, @Nullable String apkPackage) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Crashlytics.loge(TAG, "openDeepLink: "+e.getMessage(), e);
            if (apkPackage != null) {
                openPlayStore(apkPackage);
            } else {
                Toast.makeText(getContext(), R.string.app_not_installed, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.i(TAG, "onOpenAppClicked : " + e.getMessage(), e);
        }
    }

    public void openApp(String apkPackage) {
        try {
            // Launches the installed app through the package manager's launch intent; any
            // exception while getting or starting it leads to the app's Play Store page.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(apkPackage);
            startActivity(intent);
        } catch (Exception e) {
            Log.i(TAG, "onOpenAppClicked : " + e.getMessage(), e);
            openPlayStore(apkPackage);
        }
    }

    public void openPlayStore(String apkPackage) {
        try {
            // The market scheme opens a store app; when none handles it, the https store page
            // opens in a browser instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apkPackage)));
        } catch (android.content.ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apkPackage)));
        }

    }

}
