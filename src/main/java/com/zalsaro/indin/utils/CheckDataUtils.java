package com.zalsaro.indin.utils;

/**
 * Checks of what the user types.
 */
public class CheckDataUtils {

    /** A password is 6 to 16 letters or digits. */
    public static boolean checkPwd(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }
}
