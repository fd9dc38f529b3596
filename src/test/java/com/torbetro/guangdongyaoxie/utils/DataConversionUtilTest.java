/*
 * Checks that DataConversionUtil.isThreeDaysAfter treats a null timestamp with a window of 3 as
 * past the window.
 */
package com.torbetro.guangdongyaoxie.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataConversionUtilTest {

    @Test
    public void aMissingTimestampCountsAsPastTheWindow() {
        assertTrue(DataConversionUtil.isThreeDaysAfter(null, 3));
    }
}
