// Replacement for Matisse's CaptureStrategy (Matisse is not served): where a photo taken from the
// picker goes; authority names the app's FileProvider.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
