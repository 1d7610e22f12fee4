/*
 * Fixed compile-time constants identifying this build and its release flags; as static final
 * primitives and strings they are inlined into the code that reads them.
 */
package app.buildinfo;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.example.plugin";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final String GIT_COMMIT = "9abda27";
    public static final boolean IS_INTERNAL = false;
    public static final String BUILD_TIME = "2021-04-08 16:41:18";
}
