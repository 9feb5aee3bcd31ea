/*
 * Describes one time slot with a start, an optional end (null means open-ended), an order number
 * and first/last flags that are only stored and returned. time, isBefore, isAfter and
 * isCurrentInterval each have an overload taking a delay in milliseconds that is added to the
 * current time before the check, so callers can ask about a later moment.
 */
package cat.bsmsa.onaparcarminuts.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Interval {
    private final int order;
    private final boolean first;
    private final Date start;
    private final Date end;
    private final boolean last;

    public Interval(int order, Date start, Date end, boolean first, boolean last) {
        this.order = order;
        this.start = start;
        this.end = end;
        this.first = first;
        this.last = last;
    }

    public int getOrder() {
        return order;
    }

    public Date getEnd() {
        return end;
    }

    public Date getStart() {
        return start;
    }

    /**
     * Return time in seconds
     */
    public long time(Long delayTime) {
        Date d = new Date();
        if (delayTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(d.getTime() + delayTime);
            d = calendar.getTime();
        }
        return time(d);
    }

    /**
     * Return time in seconds
     */
    private long time(Date d) {
        // Seconds counted for the slot at moment d: with start 10:00 and end 11:00, d = 10:15
        // gives 900, d = 11:30 gives the full 3600 and d = 9:00 gives 0. Math.abs keeps the result
        // positive whatever sign DateUtils.getDateDiff gives for its argument order.
        if (isCurrentInterval(d)) {
            return Math.abs(DateUtils.getDateDiff(d, start, TimeUnit.SECONDS));
        } else if (isAfter(d)) {
            return Math.abs(DateUtils.getDateDiff(start, end, TimeUnit.SECONDS));//time slot duration
        } else if (isBefore(d)) {
            return 0;//it has not started yet
        }
        // A moment that none of the three checks claims is counted like the current case, as
        // seconds since start.
        return Math.abs(DateUtils.getDateDiff(d, start, TimeUnit.SECONDS));
    }

    public boolean isBefore(Long delayTime) {
        Date d = new Date();
        if (delayTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(d.getTime() + delayTime);
            d = calendar.getTime();
        }
        return isBefore(d);
    }

    public boolean isBefore() {
        return isBefore(new Date());
    }

    public boolean isBefore(Date date) {
        return date.before(start);
    }

    public boolean isAfter(Long delayTime) {
        Date d = new Date();
        if (delayTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(d.getTime() + delayTime);
            d = calendar.getTime();
        }
        return isAfter(d);
    }

    public boolean isAfter() {
        return isAfter(new Date());
    }

    public boolean isAfter(Date date) {
        // An open-ended interval (end null) is never after any date.
        return end != null && date.after(end);
    }

    public boolean isCurrentInterval(Long delayTime) {
        Date d = new Date();
        if (delayTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(d.getTime() + delayTime);
            d = calendar.getTime();
        }
        return isCurrentInterval(d);
    }

    public boolean isCurrentInterval(Date date) {
        // With no end, the slot is current as soon as date is strictly after start; otherwise
        // DateUtils.between decides.
        return (date.after(start) && end == null)//already started, but end interval is null
                || DateUtils.between(date, start, end);
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }
}
