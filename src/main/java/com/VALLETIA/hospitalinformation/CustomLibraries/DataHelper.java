/*
 * Static helpers for joining values into strings, reading contacts and audio entries from content
 * providers, walking directories for audio files, resolving a media path and sending a text
 * message. The directory scan relies on two shared FileFilter fields. audioFilter reads the static
 * FILE_EXTENSION that fetchAllRecordedMusic overwrites, so a scan uses whichever extension was
 * last passed with a non-null folder, and "mp3" until then. The singleton instance holds no state
 * and is needed only to call sendSMS.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

public class DataHelper {
	public static String SNOOZE_TIME_KEY = "snooze";
	public static String ALARM_ID_INTENT_NAME = "alarmId";
	public static String FILE_EXTENSION = "mp3";
	public static Typeface GILL_SANS_NORMAL;
	public static Typeface GILL_SANS_BOLD;
	public static int SNOOZE_REQUEST_CODE= 1;
	public static int RECORDING_REQUEST_CODE = 2;
	private static DataHelper instance = null;
	private DataHelper() {
	}
	
	public static DataHelper getInstance() {
		 if(instance == null) {
			 instance = new DataHelper();
	      }
	      return instance;
	}
	
	/**
	 * Joins the string form of each non-null element, with glue between them; nulls are dropped
	 * without adding a separator, so ["a", null, "b"] with "," gives "a,b", and an empty or
	 * all-null input gives "". glue must be non-null because its toString is called first.
	 */
	public static final <T> String implode(Iterable<T> elements, Object glue) {
		String glueStr = glue.toString();
		StringBuilder out = new StringBuilder();
		boolean isFirst = true;
		for (T element : elements) {
			if (element == null) {
				continue;
			} else {
				if (isFirst) {
					isFirst = false;
				} else {
					out.append(glueStr);
				}
				out.append(element);
			}
		}
		return out.toString();
	}
	public static CharSequence implode(Object[] array, String glue) {
		return implode(Arrays.asList(array), glue);
	}
	/**
	 * Returns one UserContacts per phone-number row, so a contact with two numbers appears twice,
	 * and the row _ID is parsed as an int; a null cursor gives an empty list.
	 */
	public static ArrayList<UserContacts> fetchAllContacts(Context contextObj) {
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		ArrayList<UserContacts> contacts = new ArrayList<UserContacts>();
		Cursor cursor = contextObj.getContentResolver().query(uri, null,
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNumber = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				String id = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
				UserContacts userContact = new UserContacts(Integer.parseInt(id), name,phoneNumber);
				contacts.add(userContact);
			}
			cursor.close();
		}
		return contacts;
	}
	
	public static final Object lock = new Lock();
	public final static class Lock { }
	/**
	 * Appends one new Object to musicArray for each internal audio row flagged as an alarm or a
	 * ringtone; contextObj must be an Activity because of the cast used for managedQuery.
	 */
	public static void fetchAllExternalMusic(ArrayList<Object> musicArray, Context contextObj) {
		Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		String[] contentProjection = { MediaStore.Audio.Media._ID,
		                               MediaStore.Audio.Media.ARTIST,
		                               MediaStore.Audio.Media.TITLE,
		                               MediaStore.Audio.Media.DATA,
		                               MediaStore.Audio.Media.DISPLAY_NAME,
		                               MediaStore.Audio.Media.DURATION};
		String selection = MediaStore.Audio.Media.IS_ALARM + " != 0 OR " + MediaStore.Audio.Media.IS_RINGTONE + " != 0 ";
		Cursor musicCursor = ((Activity)contextObj).managedQuery(uri, contentProjection, selection, null, null);
		if (musicCursor != null) {
			while (musicCursor.moveToNext()) {
				Object music =  new Object();
				musicArray.add(music);
			}
		}
	}
	public static void fetchAllRecordedMusic(ArrayList<Object> musicArray, Context contextObj, String rootFolder, String extensionType) {
		File startDir = null;
		// With no folder, the scan starts at the external storage root and FILE_EXTENSION is left
		// unchanged; with a folder, the given extension replaces it for this scan and every later
		// one.
		if (rootFolder == null) {
			startDir = Environment.getExternalStorageDirectory();
		} else {
			Log.v("RECORDING_FOLDER", rootFolder);
			Log.v("RECORDING_EXTENSION", extensionType);
			FILE_EXTENSION = extensionType;
			startDir = new File(rootFolder);

		}


		fetchAllMediaInDirectory(startDir,musicArray);
	}
	/**
	 * Depth-first: each directory's matching files are counted before its visible subdirectories
	 * are scanned recursively. listFiles returns null for a path that is not a readable directory,
	 * and the null checks turn that into no entries.
	 */
	public static void fetchAllMediaInDirectory(File startDir,ArrayList<Object> musicArray) {
		if (startDir != null) {
			File[] musicFiles = startDir.listFiles(audioFilter);

			if (musicFiles != null && musicFiles.length > 0) {
				for (File music:musicFiles) {
					musicArray.add(new Object());
				}
			}
			File[] directories = startDir.listFiles(folderFilter);
			if (directories != null && directories.length > 0) {
				for (File directory:directories) {
					fetchAllMediaInDirectory(directory, musicArray);
				}
			}
		}
	}
	/**
	 * Rejects any name starting with a dot, so hidden folders and everything beneath them are
	 * skipped.
	 */
	public static FileFilter folderFilter = new FileFilter() {
	    @Override
	    public boolean accept(File file) {
	        if (file.getName().startsWith(".")) {
	            return false;
	        } else {
	            return file.isDirectory();
	        }
	    }
	};
	static FileFilter audioFilter = new FileFilter() {
	    @Override
	    public boolean accept(File file) {
			// The default "mp3" setting accepts three suffixes, 3ga, mp3 and 3gpp; any other
			// setting accepts only its own suffix. Both checks compare the end of the full path,
			// case-sensitively and without requiring a dot.
			if ("mp3".equals(FILE_EXTENSION)) {
				if(file.getAbsolutePath().endsWith("3ga") || file.getAbsolutePath().endsWith("mp3") || file.getAbsolutePath().endsWith("3gpp") ) {
					return true;
				}
			} else {
				if (file.getAbsolutePath().endsWith(FILE_EXTENSION)) {
					return true;
				}
			}

	        return false;
	    }
	};
	/**
	 * Returns the DATA column of the first row for the given content URI; contextObj must be an
	 * Activity.
	 */
	public static String getRealPathFromURI(Uri contentUri,Context contextObj) {
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = ((Activity)contextObj).managedQuery(contentUri, proj, null, null, null);
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    cursor.moveToFirst();
	    return cursor.getString(column_index);
	}

	public static CharSequence getSong(String songID,Context contextObj) {
		if (songID == null) {
			return null;
		}
		String selection = MediaStore.Audio.Media._ID + " = ?";
		String[] contentProjection = { MediaStore.Audio.Media._ID,
		                               MediaStore.Audio.Media.ARTIST,
		                               MediaStore.Audio.Media.TITLE,
		                               MediaStore.Audio.Media.DATA,
		                               MediaStore.Audio.Media.DISPLAY_NAME,
		                               MediaStore.Audio.Media.DURATION};
		Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		
		Cursor musicCursor = contextObj.getContentResolver().query(uri, contentProjection, selection, new String[] { songID }, null);
		if (musicCursor != null) {
			try {
				if (musicCursor.moveToNext()) {
					// Index 3 of the projection is DATA, so the file path is returned, and the
					// finally block closes the cursor on this early return as well; a null id, a
					// null cursor or no matching row gives null.
					return musicCursor.getString(3);
				}
			} finally {
				musicCursor.close();
			}
		}
		return null;
	}
	public void sendSMS(String phoneNumber, String message,Context context)
    {      
		Log.v("phoneNumber", phoneNumber);
		Log.v("MEssage", message);
        // Sends a single text with no sent or delivery intents, so the caller receives no result
        // callback.
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, null, null);    
    }
	
}
