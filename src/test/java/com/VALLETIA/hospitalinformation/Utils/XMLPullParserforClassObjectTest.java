/*
 * Checks that XMLPullParserforClassObject returns an object for well-formed XML.
 */
package com.VALLETIA.hospitalinformation.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class XMLPullParserforClassObjectTest {

    @Test
    public void aWellFormedDocumentGivesAnObjectAndABrokenOneNull() {
        XMLPullParserforClassObject parser = new XMLPullParserforClassObject();
        assertNotNull(parser.parse(new ByteArrayInputStream("<a><b>text</b></a>".getBytes())));
        // The mismatched closing tag makes parse return null instead of throwing.
        assertNull(parser.parse(new ByteArrayInputStream("<a><b>text</a>".getBytes())));
    }
}
