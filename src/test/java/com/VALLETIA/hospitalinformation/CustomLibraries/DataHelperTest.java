/*
 * Checks DataHelper against rows the test controls: before each test a fresh in-memory SQLite
 * database gets a contacts table and a media table, and TableProvider is registered under matching
 * authorities, so queries DataHelper makes through the Activity's ContentResolver land on them.
 * File scans use a JUnit temporary folder, and SMS is read back from Robolectric's SmsManager
 * shadow.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.SmsManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static because Robolectric instantiates the provider itself, which can then reach the
     * database only through a shared field; a null path in registerProviders makes it in-memory,
     * and it is replaced before every test, so no rows carry over.
     */
    private static SQLiteDatabase tables;
    private Activity activity;

    /**
     * Answers each query from the in-memory table named after the uri's authority.
     */
    public static class TableProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The authority is used as the table name, quoted since it can contain dots; groupBy
            // and having are null, so only the caller's projection, filter and order apply.
            return tables.query("\"" + uri.getAuthority() + "\"", projection, selection, selectionArgs, null, null, sortOrder);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Before
    public void registerProviders() {
        tables = SQLiteDatabase.create(null);
        tables.execSQL("CREATE TABLE \"com.android.contacts\" (_id TEXT, display_name TEXT, data1 TEXT)");
        // Two rows share one display name with different ids and numbers, so a result per number,
        // not per person, has two entries.
        tables.execSQL("INSERT INTO \"com.android.contacts\" VALUES ('7', 'Ann', '555-0107'), ('8', 'Ann', '555-0108')");
        tables.execSQL("CREATE TABLE media (_id TEXT, artist TEXT, title TEXT, _data TEXT, _display_name TEXT, duration TEXT, is_alarm INTEGER, is_ringtone INTEGER)");
        // Row 1 is flagged as an alarm, row 2 as a ringtone, row 3 as neither.
        tables.execSQL("INSERT INTO media VALUES ('1', 'a', 'Bell', '/sounds/bell.ogg', 'bell.ogg', '900', 1, 0), ('2', 'b', 'Ring', '/sounds/ring.ogg', 'ring.ogg', '800', 0, 1), ('3', 'c', 'Song', '/sounds/song.ogg', 'song.ogg', '700', 0, 0)");
        Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(TableProvider.class, "media");
        // A plain Activity supplies the Context, whose ContentResolver reaches the providers
        // registered above.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void implodeLeavesNullsOut() {
        assertEquals("a,b", DataHelper.implode(new Object[]{"a", null, "b"}, ",").toString());
    }

    @Test
    public void fetchAllContactsGivesOneEntryPerNumber() {
        ArrayList<UserContacts> contacts = DataHelper.fetchAllContacts(activity);
        assertEquals(2, contacts.size());
        // Index 1 is the second inserted row; its text _id '8' is expected back as the int 8.
        assertEquals(8, contacts.get(1).getId());
        assertEquals("Ann", contacts.get(1).getName());
        assertEquals("555-0108", contacts.get(1).getPhoneNumber());
    }

    @Test
    public void externalMusicCountsAlarmsAndRingtonesAndGetSongReadsThePath() {
        ArrayList<Object> music = new ArrayList<Object>();
        DataHelper.fetchAllExternalMusic(music, activity);
        // Only the alarm and the ringtone rows are expected, so the song row gives no entry.
        assertEquals(2, music.size());
        assertEquals("/sounds/ring.ogg", DataHelper.getSong("2", activity).toString());
        assertNull(DataHelper.getSong("9", activity));
    }

    @Test
    public void getRealPathFromURIReadsTheDataColumn() {
        // The uri's authority is media, so the media table answers, and the first row's _data is
        // expected.
        assertEquals("/sounds/bell.ogg", DataHelper.getRealPathFromURI(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, activity));
    }

    @Test
    public void recordedMusicIsFoundInFoldersButNotInDotFolders() throws Exception {
        // The test expects 3 hits when asked for mp3 and 1 for wav; f.mp3 is meant to be skipped
        // because its folder name starts with a dot.
        for (String name : Arrays.asList("a.mp3", "b.3ga", "c.txt", "sub/d.3gpp", "sub/e.wav", ".hidden/f.mp3")) {
            File file = new File(folder.getRoot(), name);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        ArrayList<Object> music = new ArrayList<Object>();
        DataHelper.fetchAllRecordedMusic(music, activity, folder.getRoot().getPath(), "mp3");
        assertEquals(3, music.size());
        music.clear();
        DataHelper.fetchAllRecordedMusic(music, activity, folder.getRoot().getPath(), "wav");
        assertEquals(1, music.size());
        // Puts the static DataHelper.FILE_EXTENSION back to mp3, since a static outlives a single
        // test.
        DataHelper.FILE_EXTENSION = "mp3";
    }

    @Test
    public void sendSMSReachesTheSmsManager() {
        DataHelper.getInstance().sendSMS("555-0101", "hello", activity);
        // The SmsManager shadow records the last text message instead of sending it, so its
        // destination and body can be compared.
        assertEquals("555-0101", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("hello", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }
}
