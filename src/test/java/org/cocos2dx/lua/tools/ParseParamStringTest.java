/*
 * Checks ParseParamString.parse: values keep any later '=', items are skipped, and the result is
 * null for empty input.
 */
package org.cocos2dx.lua.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;

import org.junit.Test;

public class ParseParamStringTest {
    @Test
    public void splitsItemsAndKeepsLaterEqualsInTheValue() {
        // "junk" has no '=' and "=x" has no key, so only openuid and token remain.
        Hashtable<String, String> params = ParseParamString.parse("openuid=42;token=token=abc&ownerappid=7;junk;=x", ";");
        assertEquals("42", params.get("openuid"));
        assertEquals("token=abc&ownerappid=7", params.get("token"));
        assertEquals(2, params.size());
    }

    @Test
    public void nullWhenThereIsNoItem() {
        assertNull(ParseParamString.parse(null, ";"));
        assertNull(ParseParamString.parse("", ";"));
        assertNull(ParseParamString.parse("no items here", ";"));
    }
}
