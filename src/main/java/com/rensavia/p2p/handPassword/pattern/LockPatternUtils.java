package com.rensavia.p2p.handPassword.pattern;

/**
 * Checks a drawn gesture against the hand password: the numbers (1-9) of the points in order.
 */
public class LockPatternUtils {
    private String checkPassword;

    public void setCheckPassword(String password) {
        this.checkPassword = password;
    }

    public boolean checkPattern(String pattern) {
        // With no password set, no pattern matches.
        return checkPassword != null && checkPassword.equals(pattern);
    }
}
