/*
 * Pins down how the UtilClass helpers behave. The emptiness checks return false for null and empty
 * input. The element checks return false for a null element or an index past the end, rather than
 * throwing. parseInt returns 0 for input it cannot read. The integer percentage truncates, while
 * the double overload keeps the fraction. Rounding is half up to the given scale. The stream copy
 * stops at the byte limit or at the end of the source, whichever comes first.
 */
package com.galredor.cash.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UtilClassTest
{
    @Test
    void emptinessAndElementChecks()
    {
        assertFalse(UtilClass.stringNotEmpty(null));
        assertFalse(UtilClass.stringNotEmpty(""));
        assertTrue(UtilClass.stringNotEmpty("a"));
        assertFalse(UtilClass.arrayNotEmpty(null));
        assertFalse(UtilClass.arrayNotEmpty(new Object[0]));
        assertTrue(UtilClass.arrayNotEmpty(new Object[] { 1 }));
        assertFalse(UtilClass.listNotEmpty(null));
        assertFalse(UtilClass.listNotEmpty(Collections.emptyList()));
        assertTrue(UtilClass.listNotEmpty(List.of(1)));
        assertFalse(UtilClass.mapNotEmpty(null));
        assertFalse(UtilClass.mapNotEmpty(Collections.emptyMap()));
        assertTrue(UtilClass.mapNotEmpty(Map.of(1, 1)));

        // The null element and index 2, one past the end, must both answer false.
        Object[] array = { "a", null };
        assertFalse(UtilClass.arrayElementExist(null, 0));
        assertTrue(UtilClass.arrayElementExist(array, 0));
        assertFalse(UtilClass.arrayElementExist(array, 1));
        assertFalse(UtilClass.arrayElementExist(array, 2));
        List<Object> list = Arrays.asList("a", null);
        assertFalse(UtilClass.listNotEmpty(null, 0));
        assertTrue(UtilClass.listNotEmpty(list, 0));
        assertFalse(UtilClass.listNotEmpty(list, 1));
        assertFalse(UtilClass.listNotEmpty(list, 2));
        // A LinkedHashMap keeps insertion order, so position 0 holds "a" and position 1 holds the
        // null value.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a", "a");
        map.put("b", null);
        assertFalse(UtilClass.mapNotEmpty(null, 0));
        assertTrue(UtilClass.mapNotEmpty(map, 0));
        assertFalse(UtilClass.mapNotEmpty(map, 1));
        assertFalse(UtilClass.mapNotEmpty(map, 2));
    }

    @Test
    void parseIntGivesZeroForJunkAndNull()
    {
        assertEquals(-42, UtilClass.parseInt("-42"));
        // A 0 result cannot be told apart from a real "0" input.
        assertEquals(0, UtilClass.parseInt("4x2"));
        assertEquals(0, UtilClass.parseInt(null));
    }

    @Test
    void percentages()
    {
        // 10% of 199 is 19.9. The int overload truncates it to 19.
        assertEquals(19, UtilClass.percentFromData(199, 10));
        assertEquals(29, UtilClass.percentFromData(100, 29));
        assertEquals(12.5, UtilClass.percentFromData(50.0, 25), 1e-9);
        // Reads as "50 is 25% of 200": part divided by total, times 100.
        assertEquals(25.0, UtilClass.percent(200, 50), 1e-9);
    }

    @Test
    void roundAndMultiplyHalfUp()
    {
        // 2.675 has no exact double form, yet the expected result is 2.68, the half-up result of
        // the decimal 2.675.
        assertEquals(2.68, UtilClass.round(2.675, 2));
        // BigDecimal.equals compares scale as well as value, so the result must carry exactly two
        // decimal places.
        assertEquals(new BigDecimal("0.30"), UtilClass.multBigDecimal(0.1, 3, 2));
        // 2.05 × 1.5 = 3.075, which rounds half up to 3.08.
        assertEquals(new BigDecimal("3.08"), UtilClass.multBigDecimal(2.05, 1.5, 2));
        // 0.25 × 0.5 = 0.125, which rounds half up to 0.13.
        assertEquals(0.13, UtilClass.mul(0.25, 0.5, 2));
    }

    @Test
    void copyStopsAtLenOrAtEndOfSource() throws Exception
    {
        byte[] data = new byte[2500];
        // The cast wraps every 256 bytes, so a copy that is out of place or shifted would not
        // match.
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;

        ByteArrayOutputStream dest = new ByteArrayOutputStream();
        assertEquals(2100, UtilClass.copy(new ByteArrayInputStream(data), dest, 2100));
        assertArrayEquals(Arrays.copyOf(data, 2100), dest.toByteArray());

        dest.reset();
        // A limit past the source's 2500 bytes returns the count actually copied, not the limit.
        assertEquals(2500, UtilClass.copy(new ByteArrayInputStream(data), dest, 3000));
        assertArrayEquals(data, dest.toByteArray());

        dest.reset();
        // With no limit, the two-argument form copies until the source ends.
        assertEquals(2500, UtilClass.copy(new ByteArrayInputStream(data), dest));
        assertArrayEquals(data, dest.toByteArray());
    }
}
