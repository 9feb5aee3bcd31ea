package cat.bsmsa.onaparcarminuts.ui.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.TestServer;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the screen tests share: finding a list row, reading the dialog a screen shows and the
 * activity it starts.
 */
public final class ServicesTests {

    private ServicesTests() {
    }

    /** The row of the list (by its view id) holding a view with the given text, once drawn. */
    public static View row(Activity activity, int list, int textView, String text) {
        View[] found = new View[1];
        TestServer.await(() -> {
            RecyclerView recycler = activity.findViewById(list);
            if (recycler == null) return false;
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                TextView view = recycler.getChildAt(i).findViewById(textView);
                if (view != null && text.contentEquals(view.getText())) found[0] = recycler.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The message of the dialog shown last, waiting for it (and its text) to appear. */
    public static String dialogText() {
        TestServer.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.text) != null
                    && ((TextView) dialog.findViewById(R.id.text)).length() > 0;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
    }

    /** The next activity the screen started, which must be of the given type. */
    public static Intent started(Activity activity, Class<? extends Activity> type) {
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
