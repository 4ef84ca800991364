/*
 * Opens the database twice with new DataSource objects: the first pass builds the table from the
 * asset, the second reuses the file, and both must find the same three rows.
 */
package com.VALLETIA.hospitalinformation;

import com.VALLETIA.hospitalinformation.Database.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

    @Test
    public void theDatabaseIsFilledFromTheAssetOnlyWhenFirstCreated() {
        for (int i = 0; i < 2; i++) {
            DataSource dataSource = new DataSource(RuntimeEnvironment.getApplication());
            dataSource.open();
            assertEquals(3, dataSource.getRecByDistrict("North District").size());
            // The third row has no coordinates; splitting with limit -1 kept its empty field as
            // empty text.
            assertEquals("", dataSource.getRecByDistrict("North District").get(2).getLatitude());
            dataSource.close();
        }
    }
}
