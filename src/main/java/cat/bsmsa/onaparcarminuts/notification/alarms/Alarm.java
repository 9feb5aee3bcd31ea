/*
 * Holds one scheduled reminder for a service: a reminder value, an intent action string, a fire
 * time kept as epoch milliseconds, a service id and a target. Equality, hashing and ordering all
 * centre on the reminder value, so alarms can be compared, hashed and sorted in collections.
 */
package cat.bsmsa.onaparcarminuts.notification.alarms;

import java.io.Serializable;
import java.util.Date;

public class Alarm implements Comparable<Alarm>, Serializable {

    private int reminder;

    private String action;

    /**
     * Fire time in epoch milliseconds; null means no time, and getTime rebuilds a fresh Date from
     * it on each call.
     */
    private Long timestamp;

    private Integer serviceId;

    /**
     * Should be "Ticket" or "Reservation"
     */
    private String target;

    Alarm() {
    }

    public Alarm(int reminder, String action, Date time, Integer serviceId, String target) {
        this.reminder = reminder;
        this.action = action;
        // A null Date becomes a null timestamp instead of failing.
        this.timestamp = time != null ? time.getTime() : null;
        this.serviceId = serviceId;
        this.target = target;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public int getReminder() {
        return reminder;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public Date getTime() {
        return timestamp != null ? new Date(timestamp) : null;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTime(Date time) {
        this.timestamp = time.getTime();
    }

    public String getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object obj) {
        // Two alarms match when reminder, action (ignoring case), timestamp (null matches only
        // null), service id and target all match.
        return obj instanceof Alarm &&
                this.reminder == ((Alarm) obj).getReminder() &&
                this.action.equalsIgnoreCase(((Alarm) obj).getAction()) &&
                (this.timestamp == null ? ((Alarm) obj).getTimestamp() == null
                        : this.timestamp.equals(((Alarm) obj).getTimestamp())) &&
                this.serviceId.equals(((Alarm) obj).getServiceId()) &&
                this.target.equals(((Alarm) obj).getTarget());
    }

    @Override
    public int compareTo(Alarm alarm) {

        if (this.equals(alarm)) {
            return 0;
        }

        // Unequal alarms are ordered by reminder ascending, e.g. reminders 10 and 5 give 5, so
        // this one sorts after; unequal alarms sharing a reminder also yield 0.
        return this.reminder - alarm.getReminder();
    }

    @Override
    public int hashCode() {
        // Only the reminder is hashed, which stays consistent with equals because equal alarms
        // share a reminder.
        return reminder;
    }

    @Override
    public String toString() {
        return "Alarm {" +
                " reminder: '" + reminder + '\'' +
                " action: '" + action + '\'' +
                " time: '" + getTime() + '\'' +
                " timestamp: '" + timestamp + '\'' +
                " serviceId: '" + serviceId + '\'' +
                " target: '" + target + '\'' +
                "  }";
    }
}
