/*
 * Covers the voucher wallet screen and the ordering of its vouchers. The end-to-end test sets up
 * server state: bike share active, one unused voucher, and one voucher spent on a car park ticket
 * that has been left. It then uses the pager's two pages through page(), which waits for a list of
 * a given size and lays it out, and through row(), which takes a laid-out row. On the available
 * page it reorders the list, redeems a promotion code and, on the history page, opens the ticket a
 * voucher went to. The second test builds Voucher lists straight from JSON to pin down where a
 * bike voucher without a promotion lands in each time order.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.ui.ticket.Tickets;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.Voucher;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.VoucherAdapter;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherAvailableListFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherHistoryListFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherListFragment;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.obteria.smou.bicing.api.model.VoucherBicing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.State;

/**
 * The wallet: the vouchers of the app and of the bike share still to use, in the order chosen, the
 * used ones with the ticket they went to, and a promotion code.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

    /**
     * The application context used for sign-in, server state and string lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The page of the pager once its list holds size vouchers, laid out. */
    private static View page(VoucherActivity activity, Class<? extends Fragment> page, int size) {
        // The pager creates its fragments lazily and the lists load from the server. The wait
        // therefore looks at each attached fragment of the asked class that has a view, and the
        // first such fragment decides; a wrong row count keeps it waiting. For example,
        // page(activity, VoucherAvailableListFragment.class, 3) passes only once the available
        // list holds 3 rows.
        TestServer.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                    return list.getAdapter() instanceof VoucherAdapter && list.getAdapter().getItemCount() == size;
                }
            }
            return false;
        });
        // After the wait, the first fragment of the class is laid out at 1080 by 1920 so that
        // row() can find its view holders. The AssertionError, carrying the class, is reached only
        // when no such fragment is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return f.getView();
            }
        }
        throw new AssertionError(page);
    }

    /**
     * Only valid on a page returned by page(); a position without a laid-out holder throws a
     * NullPointerException here.
     */
    private static View row(View page, int position) {
        return ((RecyclerView) page.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theWalletShowsVouchersToUseAndUsedOnes() throws Exception {
        State.User user = SignedIn.as(context, "wallet@example.com");
        TestServer.state().activateService(user, State.BICING);
        // The local user flag matches the server activation above, so the wallet also shows bike
        // share vouchers.
        UserPreferences.getInstance(context).getUser().edit().isBicingActive(true).apply();
        Tickets.voucher(context, "VOUCHER-30M-P2");
        int ticketId = Tickets.carPark(context, user).getTicketId();
        // This voucher is spent on the car park ticket, so it belongs on the history page and
        // leads back to ticketId.
        Tickets.use(context, ticketId, Tickets.voucher(context, "VOUCHER-1H-P1").getCouponId());
        TestServer.state().leaveCarPark(user, ticketId);

        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        View available = page(activity, VoucherAvailableListFragment.class, 3);
        // Filter menu, newest-time order, apply. The list is rebuilt, so page() is called again
        // and waits for the 3 rows before the first row is read.
        shadowOf(activity).clickMenuItem(R.id.menu_option_filter);
        available.findViewById(R.id.order_by_time_desc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        available.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        available = page(activity, VoucherAvailableListFragment.class, 3);
        assertEquals("Free electric day", ((TextView) row(available, 0).findViewById(R.id.desc_voucher)).getText().toString());

        // The promotion code dialog is the latest dialog. Its positive button sends the code, and
        // success shows only as a toast, which the wait below watches for.
        available.findViewById(R.id.btn_write_code_voucher).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog code = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.code)).setText("WELCOME5");
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> context.getString(R.string.send_promo_code_success).equals(ShadowToast.getTextOfLatestToast()));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // The history page is the pager's second item and holds the one used voucher. Its view
        // button must start TicketDetailActivity with TICKET_ID equal to the car park ticket; -1
        // would mean the extra is missing.
        row(page(activity, VoucherHistoryListFragment.class, 1), 0).findViewById(R.id.btn_view_button).performClick();
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals(ticketId, ticket.getIntExtra("TICKET_ID", -1));
    }

    @Test
    public void aBikeVoucherWithoutPromotionIsListedLastOrFirstByTime() {
        // The server is started before the builder runs. The vouchers themselves come from the
        // JSON below.
        TestServer.start();
        // One parking coupon "P" with time 60. Bike voucher 7 has no promotion; bike voucher 8 has
        // a promotion with duration 30.
        List<Coupon> parking = Collections.singletonList(GsonUtils.fromJson("{\"couponId\":\"P\",\"time\":60}", Coupon.class));
        List<VoucherBicing> bike = Arrays.asList(GsonUtils.fromJson("{\"id\":7}", VoucherBicing.class),
                GsonUtils.fromJson("{\"id\":8,\"promotion\":{\"duration\":30}}", VoucherBicing.class));

        // Ascending: 8 (30) comes before P (60), and 7, which has no time, comes last. Descending
        // turns this round, so 7 comes first, then P, then 8.
        assertEquals(Arrays.asList("8", "P", "7"), ids(Voucher.builder().voucherSmou(parking).voucherPbsc(bike).orderBy(VoucherListFragment.OrderBy.TIME_ASC).build()));
        assertEquals(Arrays.asList("7", "P", "8"), ids(Voucher.builder().voucherSmou(parking).voucherPbsc(bike).orderBy(VoucherListFragment.OrderBy.TIME_DESC).build()));
    }

    /**
     * Keeps the builder's order, so the assertions check order as well as content.
     */
    private static List<String> ids(List<Voucher> vouchers) {
        List<String> ids = new ArrayList<>();
        for (Voucher voucher : vouchers) ids.add(voucher.getId());
        return ids;
    }
}
