package cat.bsmsa.onaparcarminuts.ui.ticket;

import android.content.Context;
import android.content.Intent;

import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ChargeFinish;
import cat.bsmsa.onaparcarminuts.api.model.ChargeStart;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.api.model.CouponsUse;
import cat.bsmsa.onaparcarminuts.api.model.ScanCupon;
import cat.bsmsa.onaparcarminuts.api.model.StartOnData;
import cat.bsmsa.onaparcarminuts.api.model.StartTicket;
import cat.bsmsa.onaparcarminuts.api.model.StopOnData;
import cat.bsmsa.onaparcarminuts.api.model.StopTicket;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.State;

/**
 * Test helper: tickets and vouchers of a signed-in account (see SignedIn), made on the server
 * stand-in through the app's REST client, as the service screens make them; a ticket's screen.
 */
public final class Tickets {

    public static final String PLATE = "1234BCD";

    private Tickets() {
    }

    private interface Call<T> {
        void run(String token, Response.Listener<T> ok, Response.ErrorListener error);
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Context context, Call<T> call) {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.run(UserPreferences.getInstance(context).getUser().getAccessToken(), answer::set, answer::set);
        TestServer.await(() -> answer.get() != null);
        if (answer.get() instanceof VolleyError) {
            throw new AssertionError(answer.get());
        }
        return (T) answer.get();
    }

    /** A street-parking ticket started ten minutes ago in zone 101; its id. */
    public static int onStreet(Context context, State.User user) {
        TestServer.state().activateService(user, State.APPARKB);
        StartOnData start = new StartOnData();
        start.setConfigurationId(101);
        start.setVehicleId(TestServer.state().seedVehicle(user, PLATE));
        start.setStartDate(new Date(System.currentTimeMillis() - 600000));
        start.setLat(new BigDecimal("41.3930"));
        start.setLng(new BigDecimal("2.1585"));
        StartTicket ticket = call(context, (token, ok, error) -> Api.park().start(token, start, ok, error));
        return ticket.getTicketId();
    }

    /** Stops a street-parking ticket now, as another phone of the account would. */
    public static void stop(Context context, int ticketId) {
        StopOnData stop = new StopOnData();
        stop.setTicketId(ticketId);
        stop.setEndTime(new Date());
        Tickets.<StopTicket>call(context, (token, ok, error) -> Api.park().stop(token, stop, ok, error));
    }

    /** A car-park ticket: the entry ticket AGP-1-0001 of car park 1, scanned. */
    public static TicketDetailed carPark(Context context, State.User user) {
        return carPark(context, user, "AGP-1-0001");
    }

    /** A car-park ticket: an entry ticket of data.json (AGP-1-0001 or AGP-1-0002: car park 1), scanned. */
    public static TicketDetailed carPark(Context context, State.User user, String qr) {
        TestServer.state().activateService(user, State.AGILPARK);
        TestServer.state().seedVehicle(user, PLATE);
        return call(context, (token, ok, error) -> Api.park().ticketTypeChange(qr, token, null, "QRCODE", ok, error));
    }

    /** A charge at point 1 of station ES-101. */
    public static TicketDetailed charge(Context context, State.User user) {
        TestServer.state().activateService(user, State.ENDOLLA);
        ChargeStart start = new ChargeStart();
        start.setStation("ES-101");
        start.setChargeBox("CB-101");
        start.setChargePoint("1");
        start.setPlug("1");
        start.setVehicle(TestServer.state().seedVehicle(user, PLATE));
        start.setLat(41.3925);
        start.setLng(2.163);
        return call(context, (token, ok, error) -> Api.park().startCharge(token, start, ok, error));
    }

    /** A charge started and stopped at once. */
    public static TicketDetailed finishedCharge(Context context, State.User user) {
        ChargeFinish finish = new ChargeFinish();
        finish.setTicketId(charge(context, user).getTicketId());
        finish.setStopDate(new Date());
        return call(context, (token, ok, error) -> Api.park().stopCharge(token, finish, ok, error));
    }

    /** Applies wallet vouchers to a car-park ticket, as the voucher selector does. */
    public static void use(Context context, int ticketId, String... couponIds) {
        CouponsUse use = new CouponsUse();
        use.setTicketId(ticketId);
        use.setCoupons(java.util.Arrays.asList(couponIds));
        Tickets.<String>call(context, (token, ok, error) -> Api.coupons().useCoupon(token, use, ok, error));
    }

    /** A voucher of data.json scanned and confirmed into the wallet. */
    public static Coupon voucher(Context context, String code) {
        ScanCupon qr = new ScanCupon();
        qr.setQr(code);
        Coupon scanned = call(context, (token, ok, error) -> Api.coupons().scanQr(token, qr, ok, error));
        return call(context, (token, ok, error) -> Api.coupons().confirmCoupon(scanned.getCouponId(), token, ok, error));
    }

    /** The running-ticket screen of a ticket, opened as the app opens it (action may be null). */
    public static TicketCountUpActivity countUp(Context context, int ticketId, String action) {
        Intent intent = new Intent(context, TicketCountUpActivity.class).setAction(action)
                .putExtra(TicketCountUpActivity.Params.TICKET_ID, ticketId);
        return Robolectric.buildActivity(TicketCountUpActivity.class, intent).setup().get();
    }
}
