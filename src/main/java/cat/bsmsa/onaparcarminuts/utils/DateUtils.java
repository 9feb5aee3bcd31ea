/*
 * Static date helpers: offsets and calendar arithmetic on Date values, setting the time or day
 * part of a date, parsing and formatting with pattern strings, duration text in hours and minutes,
 * relative "time ago" labels from string resources, and simple checks such as between and isToday.
 * Formatting and parsing go through getDateFormat, fixed to Europe/Madrid, or getDateFormatUTC,
 * while the Calendar arithmetic uses the device's default zone. Each call creates its own Calendar
 * or SimpleDateFormat, so calls share no state.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

	private DateUtils (){
		throw new IllegalStateException("DateUtils. This is a Utility class.");
	}

	public static final String FORMAT_PATTER_YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String FORMAT_PATTER_YYYY_MM_DD_T_HH_MM_SS_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public static final String FORMAT_PATTER_HH_MM_DD_MM_YYYY = "HH:mm - dd/MM/yyyy";
	public static final String FORMAT_PATTER_DD_MM_YYYY = "dd/MM/yyyy";
	public static final String FORMAT_PATTER_HH_mm = "HH:mm";
	public static final String FORMAT_PATTER_DD_MM_YYYY_HH_MM = "dd/MM/yyyy - HH:mm";
	/**
	 * Day comes before month in this pattern, despite the MM_DD in its name.
	 */
	public static final String FORMAT_PATTER_MM_DD_YYYY_HH_MM_SS = "dd/MM/yyyy - HH:mm:ss";
	public static final String FORMAT_PATTER_HH_mm_ss = "HH:mm:ss";
	public static final String FORMAT_PATTER_YYYY_MM_DD = "yyyy-MM-dd";

	static final long ONE_MINUTE_IN_MILLIS = 60000;



	/**
	 * Returns the same Date object when offsetMillis is null, otherwise a new Date shifted by it,
	 * which requires date to be non-null; an offset of 60000 moves the date one minute later.
	 */
	public static Date date(Date date, Long offsetMillis) {

		if(offsetMillis != null){
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date.getTime() + offsetMillis);
			date = calendar.getTime();
		}

        return date;
    }

	/**
	 * Takes getDateFormat's Madrid-zoned formatter and switches it to GMT, so the current instant
	 * prints as GMT wall time with no zone suffix.
	 */
	public static String getGMTTime(){
		DateFormat gmtFormat = getDateFormat(FORMAT_PATTER_YYYY_MM_DD_T_HH_MM_SS);
		TimeZone gmtTime = TimeZone.getTimeZone("gmt");
		gmtFormat.setTimeZone(gmtTime);
		return gmtFormat.format(new Date());
	}

    /**
     * The add methods all use Calendar.add in the device's default zone; negative amounts move
     * backwards and overflow carries into larger fields.
     */
    public static Date addMilisecondsToDate(final Date date, final int miliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MILLISECOND, miliseconds);
        return cal.getTime();
    }

    public static Date addSecondsToDate(final Date date, final int secondsToAdd) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.SECOND, secondsToAdd);

        return cal.getTime();
    }

    public static Date addMinutesToDate(final Date date, final int minutesToAdd) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, minutesToAdd);
        return cal.getTime();
    }

    public static Date addHoursToDate(final Date date, final int hoursToAdd) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.HOUR in add moves by whole hours, the same as HOUR_OF_DAY would.
        cal.add(Calendar.HOUR, hoursToAdd);
        return cal.getTime();
    }

    public static Date addDaysToDate (final Date date, final int daysToAdd) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adding to DAY_OF_YEAR crosses month and year ends, so Dec 31 plus one day is Jan 1 of
        // the next year.
        cal.add(Calendar.DAY_OF_YEAR, daysToAdd);
        return cal.getTime();
    }

    public static Date addMonthsToDate (final Date date, final int monthsToAdd) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // When the target month is shorter, Calendar clamps the day, so Jan 31 plus one month
        // becomes the last day of February.
        cal.add(Calendar.MONTH, monthsToAdd);

        return cal.getTime();
    }

    /**
     * Replaces the hour (0-23) and minute in the default zone; seconds and milliseconds of the
     * original date are kept.
     */
    public static Date setTimeToDate (final Date date, final int hour, final int minute){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        return cal.getTime();
    }

    /**
     * Copies newDate's day, month and year onto date, keeping date's time of day.
     */
    public static Date setDateToDate (final Date date, Date newDate){
        Calendar cal = Calendar.getInstance();
        cal.setTime(newDate);

        return DateUtils.setDateToDate(date, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
    }

    /**
     * month is 0-based as in Calendar.MONTH, so 0 is January.
     */
    public static Date setDateToDate (final Date date, int day, int month, int year){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);

        return cal.getTime();
    }

	/**
	 * Whole seconds come from long division before conversion to Float, so 125900 ms becomes 125 s
	 * and prints as "2 min".
	 */
	public static String intervalToDurationString(Date start, Date end) {

		// format() expects seconds
		Float seconds = Float.valueOf((end.getTime() - start.getTime()) / 1000);

		return format(seconds);
	}

	/**
	 * Truncates to whole minutes, then splits into hours and remaining minutes: 3725 s gives 62
	 * min, shown as "1 h 2 min"; anything under 60 s shows "0 min" and null shows "--".
	 */
	public static String format(Float seconds) {

		String value = "--";

		if (seconds != null) {
			int minut = (int) (seconds / 60.0F );
			int hour = minut / 60;

			if (hour == 0) {
				value = String.valueOf(minut % 60) + " min";
			} else {
				value = String.valueOf(hour) + " h " + String.valueOf(minut % 60) + " min";
			}
		}

		return value;
	}

	/**
	 * Integer form of the Float overload, with the same truncation and output.
	 */
	public static String format(Integer seconds) {

		String value = "--";

		if (seconds != null) {
			int totalMinutes = seconds / 60;
			int hours = totalMinutes / 60;

			if (hours == 0) {
				value = String.valueOf(totalMinutes % 60) + " min";
			} else {
				value = String.valueOf(hours) + " h " + String.valueOf(totalMinutes % 60) + " min";
			}
		}

		return value;
	}

	/**
	 * A null date gives an empty string; otherwise the date prints in Europe/Madrid time.
	 */
	public static String format( Date date , String patter) {

    	if( date == null ) {
    		return "";
		}

		return getDateFormat(patter).format( date );
	}

	/**
	 * A new SimpleDateFormat with the default locale on every call, so callers never share an
	 * instance of a class that is not thread-safe.
	 */
	public static SimpleDateFormat getDateFormat(String patter) {

		SimpleDateFormat formatter = new SimpleDateFormat( patter );
		formatter.setTimeZone(TimeZone.getTimeZone("Europe/Madrid"));

		return formatter;
	}

	public static SimpleDateFormat getDateFormatUTC(String patter) {

		SimpleDateFormat formatter = new SimpleDateFormat( patter );
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

		return formatter;
	}

	/**
	 * Parses in Europe/Madrid time; null input, a string StringUtils.isEmpty reports as empty, or
	 * a ParseException all return null.
	 */
	public static Date format(String dateStr, String formatStr) {

		if (dateStr == null) {
			return null;
		}

		DateFormat formatter = getDateFormat( formatStr );

		Date date = null;
		if( !StringUtils.isEmpty(dateStr) ) {
			try {
				date = formatter.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		}

		return date;
	}

	/**
	 * Same as format(String, String) but reads the text as UTC.
	 */
	public static Date formatUTC(String dateStr, String formatStr) {

		if (dateStr == null) {
			return null;
		}

		DateFormat formatter = getDateFormatUTC( formatStr );

		Date date = null;
		if( !StringUtils.isEmpty(dateStr) ) {
			try {
				date = formatter.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		}

		return date;
	}

	/**
	 * Returns date2 minus date1 in the given unit; TimeUnit.convert truncates toward zero, so 119
	 * minutes is 1 hour.
	 */
	public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {

	    long diffInMillies = date2.getTime() - date1.getTime();

		return timeUnit.convert(diffInMillies,TimeUnit.MILLISECONDS);
    }

    /**
     * Picks a relative label by age: up to 1 minute, under 60 minutes, up to 1 hour, under 24
     * hours, up to 1 day, up to 7 days, then a dd/MM/yy date. Because each unit is truncated, 90
     * minutes gives hours = 1 and the one-hour label, and 30 hours gives the one-day label. Future
     * dates give negative counts and land in the one-minute case; a null date returns null.
     */
    public static String toString (final Context context, final Date date) {

		if( date != null ) {
			Date today = new Date();

			int minutes = (int) getDateDiff(date, today, TimeUnit.MINUTES);
			int hours = (int) getDateDiff(date, today, TimeUnit.HOURS);
			int days = (int) getDateDiff(date, today, TimeUnit.DAYS);

			if (minutes <= 1) { // In a min
				return context.getResources().getString( R.string.time_ago_one_min);
			} else if (minutes < 60) {
				// The resource text holds a #MIN# placeholder replaced by the count; the hour and
				// day labels use #HOURS# and #DAYS# the same way.
				return context.getResources().getString( R.string.time_ago_min).replace("#MIN#", "" + minutes);
			}else if (hours <= 1) { // In a hour
				return context.getResources().getString( R.string.time_ago_one_hour);
			}else if (hours < 24) {
				return context.getResources().getString( R.string.time_ago_hour).replace("#HOURS#", "" + hours);
			} else if (days <= 1) { // In a day
				return context.getResources().getString( R.string.time_ago_one_day);
			} else if (days <= 7) { // 7 days
				return context.getResources().getString( R.string.time_ago_day).replace("#DAYS#", "" + days);
			} else {
				return getDateFormat("dd/MM/yy").format(date);
			}
		}
		return null;
	}

    /**
     * Bounds are exclusive: a date equal to dateStart or dateStop returns false, as does any null
     * argument.
     */
    public static boolean between(Date date, Date dateStart, Date dateStop) {

		if (date == null || dateStart == null || dateStop == null) {
			return false;
		}

		return date.after(dateStart) && date.before(dateStop);
	}

	public static Date now() {
		return new Date();
	}

	/**
	 * Null or zero returns the plain current time; any other value shifts now by that many
	 * milliseconds, in either direction.
	 */
	public static Date now(Long miliseconds) {
		Date date = now();

		if(miliseconds != null && miliseconds != 0){
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(now().getTime() + miliseconds);
			date = calendar.getTime();
		}

		return date;
	}

    /**
     * miliseconds is unboxed to the epoch value, so it must be non-null.
     */
    public static Date date(Long miliseconds) {
		return new Date(miliseconds);
	}

	/**
	 * Checks against today in the device's default zone, not Madrid; null is never today.
	 */
	public static boolean isToday(Date date) {
		return date != null && android.text.format.DateUtils.isToday(date.getTime());

	}

	/**
	 * Current time minus one calendar day, at the same time of day.
	 */
	public static Date yesterday(){
		return addDaysToDate(now(), -1);
	}
}
