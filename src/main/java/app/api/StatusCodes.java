/*
 * Three status code constants, each named after its own value.
 */
package app.api;

public class StatusCodes {
    public static final int STATUS_6001 = 6001;
    public static final int STATUS_6002 = 6002;
    public static final int STATUS_6109 = 6109;
}
