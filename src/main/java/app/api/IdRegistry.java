/*
 * Static initialization hands out consecutive int IDs from one counter, in declaration order, so
 * no two fields share a value. The values are computed at runtime and are not compile-time
 * constants, so they cannot serve as switch case labels.
 */
package app.api;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 静态的“注册”类
 * 用于注册ID来防止ID冲突
 */
public class IdRegistry {
    /**
     * Public and mutable: after class loading it holds 31, and any later getAndIncrement continues
     * from there without clashing with the fields below.
     */
    public static AtomicInteger idCounter = new AtomicInteger(0);
    /**
     * The counter starts at 0, so this field gets 0; inserting or reordering a field shifts every
     * later value.
     */
    public static final int ID_0 = idCounter.getAndIncrement();
    public static final int ID_1 = idCounter.getAndIncrement();
    public static final int ID_2 = idCounter.getAndIncrement();
    public static final int ID_3 = idCounter.getAndIncrement();
    public static final int ID_4 = idCounter.getAndIncrement();
    public static final int ID_5 = idCounter.getAndIncrement();
    public static final int ID_6 = idCounter.getAndIncrement();
    public static final int ID_7 = idCounter.getAndIncrement();
    public static final int ID_8 = idCounter.getAndIncrement();
    public static final int ID_9 = idCounter.getAndIncrement();
    public static final int ID_10 = idCounter.getAndIncrement();
    public static final int ID_11 = idCounter.getAndIncrement();
    public static final int ID_12 = idCounter.getAndIncrement();
    public static final int ID_13 = idCounter.getAndIncrement();
    public static final int ID_14 = idCounter.getAndIncrement();
    /**
     * Named IDs share the same sequence: this one gets 15 and each following field one more, e.g.
     * HOT_ANCHORS 22 and LATEST_DIAMONDS 24.
     */
    public static final int VIEW_PERSONAL_INFO = idCounter.getAndIncrement();
    public static final int UPDATE_SPECTATOR_INFO = idCounter.getAndIncrement();
    public static final int MODIFY_AVATAR = idCounter.getAndIncrement();
    public static final int GET_GIFTS = idCounter.getAndIncrement();
    public static final int GET_GIFT_INFO = idCounter.getAndIncrement();
    public static final int SEND_GIFT = idCounter.getAndIncrement();
    public static final int FOLLOW_OR_CANCEL = idCounter.getAndIncrement();
    public static final int HOT_ANCHORS = idCounter.getAndIncrement();
    public static final int ID_23 = idCounter.getAndIncrement();
    public static final int LATEST_DIAMONDS = idCounter.getAndIncrement();
    public static final int ID_25 = idCounter.getAndIncrement();
    public static final int ID_26 = idCounter.getAndIncrement();
    public static final int ID_27 = idCounter.getAndIncrement();
    public static final int ID_28 = idCounter.getAndIncrement();
    public static final int ID_29 = idCounter.getAndIncrement();
    public static final int ID_30 = idCounter.getAndIncrement();

}
