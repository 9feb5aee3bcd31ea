/*
 * Static helpers for the app's alert dialogs: building and showing a non-cancelable list picker,
 * tinting button text from color resources, and filling text and image views inside a dialog by
 * id. The list builder tints its buttons from an on-show listener, because AlertDialog.getButton
 * returns null until the dialog's views exist. The other helpers look views up through the dialog
 * in the same way, so they act only after the dialog has been shown. Views that cannot be found
 * are skipped without error.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import cat.bsmsa.onaparcarminuts.R;

public class DialogUtils {

    private static final String TAG = DialogUtils.class.getSimpleName();

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private DialogUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Passes showNegativeButton as false, so the dialog has no buttons. Because it is also
     * non-cancelable, the only way to close it is to tap an item; AlertDialog item clicks dismiss
     * the dialog by default.
     */
    public static AlertDialog createListOptionsDialog(Context context, Integer titleRes, List<CharSequence> items, DialogInterface.OnClickListener listener) {
        return createListOptionsDialog(context, titleRes, items, false, listener);
    }

    /**
     * Returns a dialog that is already showing. A null titleRes leaves the dialog without a title.
     * Items are copied to an array in list order, so the listener's which index equals the item's
     * position in the list.
     */
    public static AlertDialog createListOptionsDialog(Context context, Integer titleRes, List<CharSequence> items, boolean showNegativeButton, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialogSelectOptionBuilder = new AlertDialog.Builder(context);
        if (titleRes != null) {
            dialogSelectOptionBuilder.setTitle(titleRes);
        }
        // Non-cancelable means the back key and taps outside the dialog do not close it.
        dialogSelectOptionBuilder.setItems(items.toArray(new CharSequence[items.size()]), listener)
                .setCancelable(false);

        if (showNegativeButton) {
            // The dialog closes itself on cancel; nothing else to do
            dialogSelectOptionBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {

            });
        }

        AlertDialog selectOptionDialog = dialogSelectOptionBuilder.create();
        // The null checks matter because this builder never sets a positive button, so
        // positiveButton is null and only the optional negative button gets the teal text.
        selectOptionDialog.setOnShowListener(dialogInterface -> {
            Button negativeButton = selectOptionDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeButton != null)
                negativeButton.setTextColor(context.getResources().getColor(R.color.textTeal));

            Button positiveButton = selectOptionDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positiveButton != null)
                positiveButton.setTextColor(context.getResources().getColor(R.color.textTeal));
        });

        selectOptionDialog.show();

        return selectOptionDialog;
    }

    /**
     * Any DialogInterface that is not an AlertDialog is ignored.
     */
    public static void addButtonColors(Context context, DialogInterface dialogInterface, int color) {
        if (dialogInterface instanceof AlertDialog) {
            addButtonColors(context, (AlertDialog) dialogInterface, color);
        }
    }

    /**
     * Applies one color resource to the neutral, positive and negative buttons alike.
     */
    public static void addButtonColors(Context context, AlertDialog alertDialog, int color) {
        addButtonColors(context, alertDialog, color, color, color);
    }

    /**
     * The color arguments are color resource ids, resolved through context. A null context or
     * dialog does nothing, and buttons the dialog lacks are skipped. Any exception, such as an
     * unknown resource id, is logged rather than rethrown.
     */
    public static void addButtonColors(Context context, AlertDialog alertDialog, int neutralColor, int positiveColor, int negativeColor) {
        if (context != null && alertDialog != null) {
            try {
                if (alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null)
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(neutralColor));

                if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null)
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(positiveColor));

                if (alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null)
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(negativeColor));
            } catch (Exception e) {
                Log.e(TAG, "addButtonColors: " + e.getMessage(), e);
            }
        }
    }

    /**
     * textId is a string resource. The view is searched inside the dialog's own hierarchy; if no
     * TextView with viewId is found, nothing changes.
     */
    public static void setText(DialogInterface dialogInterface, int viewId, int textId) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        if (alertDialog != null) {
            TextView textView = alertDialog.findViewById(viewId);
            if (textView != null)
                textView.setText(textId);
        }
    }

    public static void setText(DialogInterface dialogInterface, int viewId, String text) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        if (alertDialog != null) {
            TextView textView = alertDialog.findViewById(viewId);
            if (textView != null)
                textView.setText(text);
        }
    }

    /**
     * imageId is a drawable resource, set only if an ImageView with viewId is found inside the
     * dialog.
     */
    public static void setImage(DialogInterface dialogInterface, int viewId, int imageId) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        if (alertDialog != null) {
            ImageView imageView = alertDialog.findViewById(viewId);
            if (imageView != null)
                imageView.setImageResource(imageId);
        }
    }
}
