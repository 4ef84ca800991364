/*
 * Reads an XML stream through to its end with a pull parser and returns the object created at the
 * start-of-document event. It returns null if the parser cannot be created or the stream throws
 * while being read.
 */
package com.VALLETIA.hospitalinformation.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLPullParserforClassObject {

    public Object parse(InputStream is) {
        Object result = null;
        try {

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            // A null encoding lets the parser work out the encoding from the stream itself.
            myparser.setInput(is, null);
            int event = myparser.getEventType();
            // only handed back once the whole document has been read
            Object parsedObj = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        parsedObj = new Object();
                        break;
                    case XmlPullParser.START_TAG:
                        myparser.getName();
                        break;
                }
                event = myparser.next();
            }
            result = parsedObj;
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        // Still null after an exception, because result is only assigned once the loop has reached
        // the end of the document.
        return result;
    }


}
