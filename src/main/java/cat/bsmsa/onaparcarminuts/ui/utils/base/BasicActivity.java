/*
 * Base activity that switches its resource locale when a local broadcast announces a language
 * change, and shows info dialogs that it remembers so they can be closed when the activity dies.
 * The receiver is registered in onCreate and unregistered in onDestroy, which also dismisses every
 * remembered dialog that is still showing. It also offers helpers to find the visible fragment,
 * remove a fragment with its back stack entries, flatten bundle extras into strings and check that
 * the activity is still alive.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BasicActivity extends AppCompatActivity {

    /**
     * Every dialog shown through showSimpleInfoDialog is added here and none is removed; onDestroy
     * walks the list to close any that are still showing.
     */
    List<AlertDialog>  dialogs =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverChangeLang, new IntentFilter("cat.bsmsa.onaparcarminuts.ui.account.settings.ACTION_CHANGE_LANG"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverChangeLang);
        try {
            // Exceptions while dismissing are ignored so teardown always finishes.
            for (AlertDialog m:dialogs) {
                if (m.isShowing()){
                    m.dismiss();
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Only the language-change action with a non-empty language extra reaches changeViewLang; the
     * action is compared case-insensitively.
     */
    private BroadcastReceiver mReceiverChangeLang = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "cat.bsmsa.onaparcarminuts.ui.account.settings.ACTION_CHANGE_LANG".equalsIgnoreCase(intent.getAction())) {
                final String lang = intent.getStringExtra("cat.bsmsa.onaparcarminuts.ui.account.settings.EXTRA_CHANGE_LANG");
                if (!StringUtils.isEmpty(lang)) {
                     changeViewLang(lang);
                }
            }
        }
    };

    /**
     * Lower-cases the code and sets it as the locale of this activity's resource configuration;
     * for example, ES becomes Locale es. Views already on screen are not touched by this method,
     * and any failure is ignored.
     */
    public void changeViewLang(String lang) {
        if (lang != null) {
            try {
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.setLocale(new Locale(lang.toLowerCase()));
                res.updateConfiguration(conf, dm);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the last visible fragment in the manager's list order, or null when none is visible.
     */
    public Fragment getCurrentFragment() {

        Fragment currentFragment = null;

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                currentFragment = f;
            }
        }

        return currentFragment;
    }
    public void removeFragmentFromStack(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.commit();
        // Pops back to and including the entry named with the fragment's simple class name, so it
        // only affects entries added under that name.
        fm.popBackStack(fragment.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    public AlertDialog showSimpleInfoDialog(@StringRes int resourceID) {
        // The OK button just dismisses the dialog.
        return showSimpleInfoDialog(resourceID, (dialog, which) -> dialog.dismiss());
    }

    public AlertDialog showSimpleInfoDialog(@StringRes int resourceID, DialogInterface.OnClickListener onClickListener) {
        return showSimpleInfoDialog(resourceID, R.string.ok, onClickListener);
    }

    /**
     * Returns null without showing anything when the activity is finishing or destroyed; otherwise
     * returns the shown dialog, which stays cancelable.
     */
    public AlertDialog showSimpleInfoDialog(@StringRes int resourceID, @StringRes int buttonText, DialogInterface.OnClickListener onClickListener) {
        if(isFinishing() || isDestroyed()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_info)
                .setPositiveButton(buttonText, onClickListener);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            TextView t = dialog.findViewById(R.id.text);
            t.setText(resourceID);
            DialogUtils.addButtonColors(BasicActivity.this, dialog1, R.color.textTeal);
        });
        dialog.show();
        dialogs.add(dialog);
        return dialog;
    }

    public AlertDialog showSimpleInfoDialog(@StringRes int resourceID, @StringRes int buttonText, @StringRes int buttonText2, DialogInterface.OnClickListener positiveBtn, DialogInterface.OnClickListener negativeBtn) {
        if(isFinishing() || isDestroyed()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(buttonText, positiveBtn);
        // With a null negativeBtn the dialog has one button, and since it is not cancelable, that
        // button is the only way out.
        if (negativeBtn != null) {
            builder.setNegativeButton(buttonText2, negativeBtn);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            TextView t = dialog.findViewById(R.id.text);
            t.setText(resourceID);
            DialogUtils.addButtonColors(BasicActivity.this, dialog1, R.color.textTeal);
        });
        dialog.show();
        dialogs.add(dialog);
        return dialog;
    }

    public Map<String, String> bundleToMap(Bundle extras) {
        Map<String, String> map = new HashMap<>();
        if(extras != null) {
            for (String key : extras.keySet()) {
                // Bundle.getString returns null for values that are not strings, so those keys map
                // to null.
                map.put(key, extras.getString(key) );
            }
        }
        return map;
    }

    public boolean activityIsActive() {
        // True while the activity is neither finishing nor destroyed, the same check the dialog
        // methods make before showing.
        return !(isFinishing() || isDestroyed());
    }
}
