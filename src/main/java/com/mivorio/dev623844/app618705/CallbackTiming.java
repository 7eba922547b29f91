/*
 * Values run 0 to 3 without gaps, since AdsTest loops over them by incrementing.
 */
package com.mivorio.dev623844.app618705;

/**
 * When InterstitialHelperBase runs its caller's callback.
 */
final class CallbackTiming {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_CLOSE = 2;
    static final int ON_RESUME = 3;
}
