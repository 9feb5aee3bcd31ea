/*
 * Walks the tutorial flow. Tapping the first row of the list starts the tutorial screen with type
 * 1, which opens on the step-one title. Two taps on next reach the last step, where finish is
 * visible and next is gone, and by then the quick-start-shown flag is set in preferences. Tapping
 * finish closes the screen.
 */
package cat.bsmsa.onaparcarminuts.ui.quick_start.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutorials: the list opens a service's steps, which are paged through to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickStartListActivityTest {

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
    }

    @Test
    public void aServicesTutorialIsPagedToTheEnd() {
        QuickStartListActivity list = Robolectric.buildActivity(QuickStartListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The manual measure and layout give the rows view holders to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // A default of -1 makes a missing extra fail the check instead of reading as a valid type.
        assertEquals(1, intent.getIntExtra(QuickStartActivity.EXTRA_TYPE, -1));

        // The tutorial is built from the started intent, so it receives the same type.
        QuickStartActivity tutorial = Robolectric.buildActivity(QuickStartActivity.class, intent).setup().get();
        assertEquals(list.getString(R.string.quick_start_step1_title), ((TextView) tutorial.findViewById(R.id.title)).getText().toString());
        // Runs for steps 1 and 2, so there are two clicks, moving from the first page to the
        // third; each idle lets the previous page change settle.
        for (int step = 1; step < 3; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            tutorial.findViewById(R.id.next).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.finish).getVisibility());
        assertEquals(View.GONE, tutorial.findViewById(R.id.next).getVisibility());
        assertTrue(ApparkBPreferences.getInstance(tutorial).getApparkBConfig().isQuickStartShowed());

        tutorial.findViewById(R.id.finish).performClick();
        assertTrue(tutorial.isFinishing());
    }
}
