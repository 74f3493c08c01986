/*
 * Account and password rules: a 6 to 16 letter-or-digit pattern, and a check for trivially simple
 * passwords.
 */
package com.taltanor.sdkjar.util;

/**
 * 账号和密码规则
 */
public class RegExpUtil {

    private static final String LETTER_OR_DIGIT_6_16 = "[A-Za-z0-9]{6,16}";

    /**
     * 账号: 6-16位字母或数字
     */
    public static boolean isMatchAccount(String account) {
        return account.matches(LETTER_OR_DIGIT_6_16);
    }

    /**
     * 密码: 6-16位字母或数字
     */
    public static boolean isMatchPassword(String password) {
        return password.matches(LETTER_OR_DIGIT_6_16);
    }

    /**
     * 简单密码: 同一个字符重复, 或连续递增、递减的数字或字母, 如 111111, 123456, abcdef, 654321
     */
    public static boolean isSimplePassword(String password) {
        boolean same = true;
        boolean up = true;
        boolean down = true;
        // Each adjacent pair can clear a flag. In 12345a, the pair 5,a clears up because a digit
        // is followed by a letter. Strings of length 0 or 1 never enter the loop and count as
        // simple.
        for (int i = 1; i < password.length(); i++) {
            char last = password.charAt(i - 1);
            char c = password.charAt(i);
            boolean sameKind = Character.isDigit(last) ? Character.isDigit(c) : Character.isLetter(last) && Character.isLetter(c);
            same &= c == last;
            up &= sameKind && c == last + 1;
            down &= sameKind && c == last - 1;
        }
        return same || up || down;
    }
}
