/*
 * Converts between epoch timestamps in seconds, date and time strings, and Date or Calendar
 * objects, and builds short relative-time text and an expiry test. Each method creates its own
 * SimpleDateFormat with the default locale and time zone, so results follow the device settings
 * and no formatter is shared between calls. The singleton also holds an Activity reference through
 * setCurrentScreen and getCurrentScreen.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.PowerManager;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateAndTimeHelper {
	private Activity screen;
	private static DateAndTimeHelper instance = null;
	private static PowerManager.WakeLock wakeLock;
	private DateAndTimeHelper() {

	}
	
	public static DateAndTimeHelper getInstance() {
		 if(instance == null) {
			 instance = new DateAndTimeHelper();
	      }
	      return instance;
	}
	
	public Activity getCurrentScreen() {
		return screen;
	}
	public void setCurrentScreen(Activity screen) {
		this.screen = screen;
	}
	/**
	 * Whole seconds since the epoch as a decimal string, with milliseconds truncated:
	 * 1700000000999 ms gives "1700000000".
	 */
	public String getDateStamp() {
		Calendar now = Calendar.getInstance(); 
		long unix_time = now.getTimeInMillis()/1000;
		return Long.toString(unix_time);
		
	}
	
	/**
	 * Expects seconds, such as the value from getDateStamp, and multiplies by 1000 before handing
	 * the Date to the caller's formatter.
	 */
	public  String formattedDateTime( long timestamp, SimpleDateFormat sdf )
	{
	    // timestamp is in seconds
	    java.util.Date netDate = new java.util.Date( timestamp * 1000 );
	    return sdf.format( netDate );
	}
	public String  dateReading(String dateStamp,String withFormat) {
		// Tue Jul 22 16:19:55 GMT+05:00 2014 --- from GMT format
		//2014-07-22 21:42:03 --- to desire format
		Log.v("Date Stemp",dateStamp);
		// The pattern matches the text produced by Date.toString, so the input is expected in that
		// form before it is rewritten with withFormat.
		SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy");
		Date myOldDate = null;
		try {
			myOldDate = formatter.parse(dateStamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat newFormat = new SimpleDateFormat(withFormat);
		return newFormat.format(myOldDate);
	}

	public  String  timeReading(String dateStamp,String withFormat) {
		// e.g. 16:19 --- to desire format
		Log.v("Time Stemp",dateStamp);
		// Only the hour and minute are parsed, so the Date falls on the epoch day in the default
		// time zone, and a withFormat containing date fields prints that day.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date myOldDate = null;
		try {
			myOldDate = formatter.parse(dateStamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat newFormat = new SimpleDateFormat(withFormat);
		return newFormat.format(myOldDate);
	}

	/**
	 * When parsing fails, the exception is printed and the current time from the initial new
	 * Date() is returned instead.
	 */
	public Date stringToDate(String stringDate, String format){
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Date date = new Date();
		try {
			date = dateFormat.parse(stringDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println(date);
		return date;
	}

	@SuppressLint("SimpleDateFormat")
	public  String formattedDate( long timestamp)
	{
		// timestamp is in seconds
		java.util.Date netDate = new java.util.Date( timestamp * 1000 );
		// The seconds, already converted to milliseconds above, are shown as day-month-year in the
		// default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		return sdf.format(netDate);
	}
	@SuppressLint("SimpleDateFormat")
	public String formattedTime( long timestamp)
	{
		// timestamp is in seconds
		java.util.Date netDate = new java.util.Date( timestamp * 1000 );
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(netDate);
	}

	/**
	 * Works like stringToDate: a parse failure returns the current time.
	 */
	public Date stringToTime(String stringDate, String format){
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Date date = new Date();
		try {
			date = dateFormat.parse(stringDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println(date);
		return date;
	}


	@SuppressLint("SimpleDateFormat")
	public  String formattedDateTime( long timestamp)
	{
		// timestamp is in seconds
		java.util.Date netDate = new java.util.Date( timestamp * 1000 );
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		return sdf.format(netDate);
	}
	/**
	 * For a past instant this reports the largest calendar field that differs, not the elapsed
	 * time. 23:00 on 31 Dec to 01:00 on 1 Jan gives "1 years ago". A date earlier on the same day
	 * gives "N hours ago", or "N mins ago" within the same hour; a future date gives "".
	 */
	public String timeCalculation(String submitDate) {
		//e.g: 2014-01-01 04:00:53
		Log.v("Date Stemp",submitDate);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 Calendar current = Calendar.getInstance();
		 Calendar past = Calendar.getInstance();
		 String message = "";
		 try {
			// If parsing fails, past stays at the current time, and the second parse below throws
			// as well, so the result is "".
			past.setTime(sdf.parse(submitDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		  
		  int nowHour = current.get(Calendar.HOUR_OF_DAY);
	      int nowMinute = current.get(Calendar.MINUTE);
	      int nowDay = current.get(Calendar.DAY_OF_MONTH);
	      int nowMonth = current.get(Calendar.MONTH) + 1;
	      int nowYear = current.get(Calendar.YEAR);
	      
	      int pastHour = past.get(Calendar.HOUR_OF_DAY);
	      int pastMinute = past.get(Calendar.MINUTE);
	      int pastDay = past.get(Calendar.DAY_OF_MONTH);
	      int pastMonth = past.get(Calendar.MONTH) + 1;
	      int pastYear = past.get(Calendar.YEAR);
	      try {
		        Long fromDate = sdf.parse(submitDate).getTime();
		        Long toDate = current.getTimeInMillis();
		        Long fromSeconds = fromDate / 1000;
		        Long toSeconds = toDate / 1000;
		        // Comparing whole seconds means a date inside the current second does not count as
		        // past and gives "".
		        int comparedate = fromSeconds.compareTo(toSeconds);
		        if (comparedate < 0 && nowYear == pastYear && nowMonth == pastMonth && nowDay == pastDay) {
		            // Differences are taken field by field, not from elapsed time: 10:59 to 11:01
		            // gives "1 hours ago", and an earlier time within the same minute gives "".
		            if (nowHour != pastHour) {
		              message =  (nowHour - pastHour) + " hours ago";
		            } else if (nowMinute != pastMinute) {
		              message = (nowMinute - pastMinute) + " mins ago";
		            }
		        } else if (comparedate < 0) {
		          // Only the first differing field of year, month and day is reported, so the 31st
		          // of one month to the 1st of the next gives "1 month(s) ago".
		          if (nowYear != pastYear) {
		            message = (nowYear - pastYear) + " years ago";
		          } else if (nowMonth != pastMonth) {
		              message =  (nowMonth - pastMonth) +" month(s) ago";
		          } else if (nowDay != pastDay) {
		            message = (nowDay -pastDay) + " day(s) ago";
		          }
		        }
		        
	        } catch (ParseException e) {
		      e.printStackTrace();
		    }
	      
	      
	     
	      return message;
		
	}
	/**
	 * Returns true once the current time passes midnight at the start of the given dd-MM-yyyy day
	 * in the default zone, so that day itself already counts as expired after 00:00.
	 */
	@SuppressLint("SimpleDateFormat")
	public Boolean expireCheck(String compareWith){
		SimpleDateFormat formatter = new SimpleDateFormat ("dd-MM-yyyy");	
		Date changedDate = null;
		try {
			changedDate = formatter.parse(compareWith);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.v("NITI",new Date().after(changedDate)+"");
		
		if(new Date().after(changedDate)){
			return true;
		}else{
			return false;
		}
		
	}

	/**
	 * Moves the calendar to the first day of its month in place and returns the same object,
	 * keeping the time of day.
	 */
	public Calendar getFirstDateOfMonth(Calendar cal) {
		cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));
		return cal;
	}

	/**
	 * Sets the last day of the given month, in place: 15 March gives 31 March; 10 April gives
	 * 30 April.
	 */
	public Calendar getLastDateOfMonth(Calendar calendar) {
		calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar;
	}

	private DatePickerDialog.OnDateSetListener myDatePickerObject = new DatePickerDialog.OnDateSetListener()
	{

	    @Override
	    public void onDateSet(DatePicker datePicker, int year, int month, int day)
	    {

	    }
	};
	private TimePickerDialog.OnTimeSetListener mTimePickerObject = new TimePickerDialog.OnTimeSetListener()
	{
	   @Override
	   public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	   {

	   }
	};
	
}
