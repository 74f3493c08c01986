/*
 * Pins the limits of RegExpUtil's account, password and simple-password checks with edge examples.
 * For length, 6 and 16 characters pass while 5 and 17 fail; underscores, spaces and non-ASCII
 * letters fail.
 */
package com.taltanor.sdkjar.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegExpUtilTest {

    @Test
    public void accountIsSixToSixteenLettersOrDigits() {
        assertTrue(RegExpUtil.isMatchAccount("abc123"));
        assertTrue(RegExpUtil.isMatchAccount("ABCdef1234567890"));
        assertFalse(RegExpUtil.isMatchAccount("abc12"));
        assertFalse(RegExpUtil.isMatchAccount("abcdef12345678901"));
        assertFalse(RegExpUtil.isMatchAccount("abc_123"));
        assertFalse(RegExpUtil.isMatchAccount("账号123456"));
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(RegExpUtil.isMatchPassword("pass77"));
        assertTrue(RegExpUtil.isMatchPassword("Pass77Pass77Pass"));
        assertFalse(RegExpUtil.isMatchPassword("pass7"));
        assertFalse(RegExpUtil.isMatchPassword("Pass77Pass77Pass7"));
        assertFalse(RegExpUtil.isMatchPassword("pass 77"));
    }

    @Test
    public void simplePasswordIsOneRepeatedCharacterOrOneRun() {
        // Simple means one character repeated, or six digits or letters in a single rising or
        // falling run.
        assertTrue(RegExpUtil.isSimplePassword("111111"));
        assertTrue(RegExpUtil.isSimplePassword("123456"));
        assertTrue(RegExpUtil.isSimplePassword("654321"));
        assertTrue(RegExpUtil.isSimplePassword("abcdef"));
        assertTrue(RegExpUtil.isSimplePassword("FEDCBA"));
        // 123457 breaks the run at its last step, 789abc mixes digits and letters, xyz{|} runs on
        // character codes but leaves the letters, and 121212 alternates, so none of them is
        // simple.
        assertFalse(RegExpUtil.isSimplePassword("123457"));
        assertFalse(RegExpUtil.isSimplePassword("789abc"));
        assertFalse(RegExpUtil.isSimplePassword("xyz{|}"));
        assertFalse(RegExpUtil.isSimplePassword("121212"));
    }
}
