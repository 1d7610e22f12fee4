/*
 * Fourteen int constants spaced 100 apart from 100000 to 101300, each named after its own value.
 * The class is final and has only static members. Unlike IdRegistry, the values do not depend on
 * declaration order.
 */
package app.api;

public final class MessageWhat {

    public static final int WHAT_100000 = 100000;
    public static final int WHAT_100100 = 100100;
    public static final int WHAT_100200 = 100200;
    public static final int WHAT_100300 = 100300;
    public static final int WHAT_100400 = 100400;
    public static final int WHAT_100500 = 100500;
    public static final int WHAT_100600 = 100600;
    public static final int WHAT_100700 = 100700;
    public static final int WHAT_100800 = 100800;
    public static final int WHAT_100900 = 100900;
    public static final int WHAT_101000 = 101000;
    public static final int WHAT_101100 = 101100;
    public static final int WHAT_101200 = 101200;
    public static final int WHAT_101300 = 101300;


}
