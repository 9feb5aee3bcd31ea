/*
 * Shows elapsed parking time for a ticket in two TextViews, HH:MM and SS, refreshed once a second.
 * The ticket's cron start and end dates are sorted and paired by index into Interval objects in
 * setUp. calculateCount sums their times using the server clock offset Api.differenceHostTime.
 * start runs a Handler loop that ticks every second and reports each count to the Listener, and
 * stop cancels it. update stops the loop, rebuilds the state from a new ticket and restarts. For
 * tickets paid at a cashier, the fixed parkTime value is shown instead of a running count. The
 * same intervals answer the regulation-time, maximum-time and next-start queries.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.utils.Interval;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CountUpManager {

    private static final String TAG = CountUpManager.class.getSimpleName();
    /**
     * Tick period of the Handler loop, in milliseconds.
     */
    private static final int HANDLE_DELAY_MILLIS = 1000;
    /**
     * The "what" code of every tick message.
     */
    private static final int HANDLE_MSG = 1;
    private TicketDetailed ticket;
    private List<Interval> intervals = new ArrayList<>();
    private TextView inputHHMM;
    private TextView inputSS;
    private Date startDate;
    private List<Date> cronStart;
    private List<Date> cronEnd;
    /**
     * Shown as a number of seconds by updateCountUp; a null ticket value becomes 0.
     */
    private Integer parkingTime;
    private Listener mListener;
    private Handler mHandler;

    public CountUpManager(TicketDetailed ticket, TextView inputHHMM, TextView inputSS, Listener listener) {
        this.inputHHMM = inputHHMM;
        this.inputSS = inputSS;
        mListener = listener;
        this.ticket = ticket;
        this.startDate = ticket.getStartDate();
        this.parkingTime = ticket.getParkTime() != null ? ticket.getParkTime().intValue() : 0;
        this.cronStart = sort(getCronStartDates());
        this.cronEnd = sort(getCronEndDates());
        setUp();
    }

    private List<Date> getCronStartDates() {
        List<Date> cronStart = new ArrayList<>();
        // With ApparkB details, their start-date list is used as is and may be null, which sort
        // and setUp tolerate. Otherwise the ticket start is the only start.
        if (ticket.getApparkbDetails() != null)
            return ticket.getApparkbDetails().getCronStartDates();

        cronStart.add(ticket.getStartDate());
        return cronStart;
    }

    private List<Date> getCronEndDates() {
        List<Date> cronEnd = new ArrayList<>();

        // An empty end list leaves every Endolla interval without an end date.
        if (TicketHelper.isEndollaTicket(ticket))
            return new ArrayList<>(); // we dont need crons for endolla.

        if (ticket.getApparkbDetails() != null)
            return ticket.getApparkbDetails().getCronEndDates();

        // Without ApparkB details, the ticket's max end date, if present, is the only end.
        if (ticket.getMaxEndDate() != null)
            cronEnd.add(ticket.getMaxEndDate());
        return cronEnd;
    }

    public void stop() {
        Log.d(TAG, "stop: ");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(HANDLE_MSG);
            // Drops pending tick messages by their "what" code. Clearing mHandler then stops a
            // running handleMessage from rescheduling itself (see the null check in the loop).
            mHandler.removeMessages(HANDLE_MSG);
            mHandler = null;
        }
    }

    public void start() {
        Log.i(TAG, "start: ");
        // Cashier-paid tickets get no loop: setUp has already written parkingTime to the views.
        if (!hasParkingTime()) {
            // The no-argument Handler binds to the current thread's Looper, so start must run on a
            // Looper thread such as the UI thread, which the TextViews also need.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    if (!hasParkingTime()) {
                        long count = calculateCount();
                        onTick(count);

                        if (mHandler != null)
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLE_MSG),
                                    HANDLE_DELAY_MILLIS);
                    } else {
                        // If the ticket becomes cashier-paid mid-loop, the fixed time is shown and
                        // no further tick is scheduled.
                        updateCountUp(parkingTime);
                    }
                }
            };
            // The first tick is sent without delay so the display updates at once.
            mHandler.sendMessage(mHandler.obtainMessage(HANDLE_MSG));
        }
    }

    private boolean hasParkingTime() {
        // A null cashier flag counts as not paid.
        return ticket != null &&
                ticket.getAgilparkDetails() != null &&
                ticket.getAgilparkDetails().getIsPaidByCashier() != null &&
                ticket.getAgilparkDetails().getIsPaidByCashier();
    }

    public void update(TicketDetailed updatedTicket) {
        stop();
        ticket = updatedTicket;
        startDate = updatedTicket.getStartDate();
        parkingTime = updatedTicket.getParkTime() != null ? updatedTicket.getParkTime().intValue() : 0;
        this.cronStart = sort(getCronStartDates());
        this.cronEnd = sort(getCronEndDates());
        setUp();
        start();
    }

    public void setInputHHMM(TextView inputHHMM) {
        this.inputHHMM = inputHHMM;
    }

    public void setInputSS(TextView inputSS) {
        this.inputSS = inputSS;
    }

    public Integer getTicketId() {
        return ticket.getTicketId();
    }

    public TicketDetailed getTicket() {
        return ticket;
    }

    /**
     * Sorts ascending in place; null is returned unchanged.
     */
    private List<Date> sort(List<Date> dates) {
        if (dates != null)
            Collections.sort(dates, (d1, d2) -> d1.compareTo(d2));
        return dates;
    }

    /**
     * Three cases: cashier-paid tickets keep no intervals, and parkingTime is displayed instead.
     * With no start dates, a single open interval runs from startDate. Otherwise starts and ends
     * are paired by index. For example, starts [08:00, 14:00] with ends [12:00] give (0, 08:00,
     * 12:00) and (1, 14:00, null), with the flag arguments true at the first and last positions.
     */
    private void setUp() {
        intervals.clear();

        if (hasParkingTime()) {
            updateCountUp(parkingTime);
        } else if (cronStart == null || cronStart.isEmpty()) {
            intervals.add(new Interval(0, startDate, null, true, true));
        } else {
            int size = cronStart.size();
            for (int i = 0; i < size; i++) {
                Date start = cronStart.get(i);
                Date end = cronEnd != null && cronEnd.size() > i ? cronEnd.get(i) : null;
                intervals.add(new Interval(i, start, end, i == 0, i == size - 1));
            }
        }
    }

    public void onStart() {
        Log.d(TAG, "onStart");
        start();
    }

    public void onStop() {
        Log.d(TAG, "onStop");
        stop();
    }

    public interface Listener {
        void onTick(CountUpManager manager, long finishedSeconds);
    }

    private long calculateCount() {
        if (!hasParkingTime()) {
            long seconds = 0;
            for (Interval interval : intervals) {
                seconds += interval.time(Api.differenceHostTime);
            }

            return seconds;
        } else {
            return parkingTime;
        }
    }

    /**
     * Writes to the views before notifying the listener with the same count.
     */
    private void onTick(long time) {
        updateCountUp(time);
        mListener.onTick(this, time);
    }

    private void updateCountUp(long time) {
        if (TicketHelper.isEndollaTicket(ticket)) {
            // An Endolla ticket that is still connecting always shows 00:00,00.
            if (EndollaHelper.ChargeStatus.CONNECTING.equals(EndollaHelper.getChargeState(ticket))) {
                updateCountUp(0, 0, 0);
                return;
            }
        }

        // For example, 3725 seconds splits into 1 h, 2 min, 5 s and shows "01:02," and "05".
        updateCountUp((int) (time / 3600), (int) (time % 3600 / 60), (int) (time % 60));
    }

    private void updateCountUp(int h, int m, int s) {
        try {
            // Values up to 9 get a leading zero. Hours of 100 or more print in full. Any failure
            // while setting text, such as a null view, is ignored.
            String strHours = h > 9 ? h + "" : "0" + h;
            String strMinutes = m > 9 ? m + "" : "0" + m;
            String strSeconds = s > 9 ? s + "" : s > 0 ? "0" + s : "00";

            inputHHMM.setText(strHours + ":" + strMinutes + ",");
            inputSS.setText(strSeconds);
        } catch (Exception e) { }
    }

    /**
     * True only when every interval has an end, none is current, and the server-adjusted now is
     * past the ticket start.
     */
    public boolean isOutOfRegulationTime() {
        if (intervals == null || intervals.isEmpty()) return false;

        for (Interval interval : intervals) {
            if (interval.getEnd() == null || interval.isCurrentInterval(Api.differenceHostTime))
                return false;
        }

        return now().after(startDate);
    }

    public boolean isMaxParkingTimeOvercome() {

        // Endolla tickets compare against the ticket's max end date. Other tickets use the end of
        // the last interval, the one with the latest start. A missing date yields false.
        if (TicketHelper.isEndollaTicket(ticket)) {
            if (ticket.getMaxEndDate() != null) {
                Date maxEndDate = ticket.getMaxEndDate();
                return maxEndDate != null && now().after(maxEndDate);
            }
        } else {
            if (intervals == null || intervals.isEmpty()) return false;

            Date maxEndDate = intervals.get(intervals.size() - 1).getEnd();
            return maxEndDate != null && now().after(maxEndDate);
        }

        return false;
    }

    /**
     * Returns the start of the first interval, in start order, whose isBefore(now) is true, or
     * null when none is.
     */
    public Date getNextStartDate() {
        if (intervals != null) {
            final Date now = now();
            for (Interval interval : intervals) {
                if (interval.isBefore(now)) return interval.getStart();
            }
        }

        return null;
    }

    /**
     * Device time shifted by Api.differenceHostTime milliseconds. For example, an offset of 2000
     * puts now 2 s ahead, and a null offset leaves device time unchanged.
     */
    private Date now() {
        Date now = new Date();
        if (Api.differenceHostTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now.getTime() + Api.differenceHostTime);
            now = calendar.getTime();
        }

        return now;
    }
}
