/*
 * Checks DateAndTimeHelper's formatting, parsing and date arithmetic with the default zone pinned
 * to UTC, so fixed timestamps give fixed text. TimeZone.setDefault is process-wide, so useUtc
 * saves the old default and restoreZone puts it back after every test, including the one that sets
 * its own zone.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateAndTimeHelperTest {

    private final DateAndTimeHelper helper = DateAndTimeHelper.getInstance();
    private TimeZone zone;

    @Before
    public void useUtc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void dateStampAndFormatters() {
        // getDateStamp is expected to be epoch seconds as text, within 2 s of the test's own
        // reading.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(helper.getDateStamp()), 2);
        // The helper takes seconds: 1700000000 s after the epoch is 2023-11-14 22:13:20 UTC, and
        // the seconds drop out of every pattern here.
        assertEquals("2023/11/14", helper.formattedDateTime(1700000000L, new SimpleDateFormat("yyyy/MM/dd")));
        assertEquals("14-11-2023", helper.formattedDate(1700000000L));
        assertEquals("22:13", helper.formattedTime(1700000000L));
        assertEquals("14-11-2023 22:13", helper.formattedDateTime(1700000000L));
    }

    @Test
    public void readingsAndStringToDate() {
        // The input carries its own GMT+05:00 offset, so 16:19:55 there is 11:19:55 UTC, the zone
        // the output uses.
        assertEquals("2014-07-22 11:19:55", helper.dateReading("Tue Jul 22 16:19:55 GMT+05:00 2014", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("04:19 PM", helper.timeReading("16:19", "hh:mm a"));
        // 1405987200000 ms is midnight UTC opening 2014-07-22, so the parse uses the default zone.
        assertEquals(1405987200000L, helper.stringToDate("2014-07-22", "yyyy-MM-dd").getTime());
        // An unparseable date gives the current time.
        assertEquals(System.currentTimeMillis(), helper.stringToDate("July", "yyyy-MM-dd").getTime(), 2000);
    }

    /**
     * Worked zone: if now is 10:00 UTC, 36000000 ms into the day, the offset is 9000000 ms and
     * local time is 45000000 ms past midnight, 12:30, so two hours or five minutes back stays
     * within the same day.
     */
    @Test
    public void timeCalculationNamesTheLargestFieldThatDiffers() {
        // The zone puts the local time now at about 12:30, away from an hour's or a day's edge.
        TimeZone.setDefault(new SimpleTimeZone((int) (45000000 - System.currentTimeMillis() % 86400000), "half past noon"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        assertEquals("2 hours ago", helper.timeCalculation(format.format(new Date(now - 7200000))));
        assertEquals("5 mins ago", helper.timeCalculation(format.format(new Date(now - 300000))));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // One calendar year back is expected as a count of years, the unit staying "years" even
        // for 1.
        assertEquals("1 years ago", helper.timeCalculation(format.format(lastYear.getTime())));
        // A time two hours ahead gives empty text rather than a negative count.
        assertEquals("", helper.timeCalculation(format.format(new Date(now + 7200000))));
    }

    @Test
    public void expireCheckIsTrueOncePast() {
        assertTrue(helper.expireCheck("01-01-2000"));
        assertFalse(helper.expireCheck("01-01-2999"));
    }

    @Test
    public void firstAndLastDateOfTheGivenMonth() {
        assertEquals(1, helper.getFirstDateOfMonth(new GregorianCalendar(2023, Calendar.MARCH, 15)).get(Calendar.DATE));
        Calendar march = helper.getLastDateOfMonth(new GregorianCalendar(2023, Calendar.MARCH, 15));
        assertEquals(Calendar.MARCH, march.get(Calendar.MONTH));
        assertEquals(31, march.get(Calendar.DATE));
        // Month length, not the day passed in, decides the result: May gives 31 from the 1st,
        // April 30 from the 10th, and February 2024, a leap year, 29.
        assertEquals(31, helper.getLastDateOfMonth(new GregorianCalendar(2023, Calendar.MAY, 1)).get(Calendar.DATE));
        assertEquals(30, helper.getLastDateOfMonth(new GregorianCalendar(2023, Calendar.APRIL, 10)).get(Calendar.DATE));
        assertEquals(29, helper.getLastDateOfMonth(new GregorianCalendar(2024, Calendar.FEBRUARY, 3)).get(Calendar.DATE));
    }
}
