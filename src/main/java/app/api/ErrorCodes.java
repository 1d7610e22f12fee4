/*
 * Numeric codes that ApiRequestModel compares with errcode or passes to callbacks.
 */
package app.api;

public interface ErrorCodes {
    int CODE_OK = 0;
    int CODE_BASE = 100000;
    int CODE_HTTP_SYSTEM_ERROR = 6001;
    int CODE_IGNORED_A = 6003;
    int CODE_IGNORED_B = 9003;
    int CODE_RESOLVE_ERROR = 40404;
}
