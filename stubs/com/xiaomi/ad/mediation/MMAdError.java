package com.xiaomi.ad.mediation;

/** Stand-in for the Xiaomi ad SDK's error: a code. */
public class MMAdError {
    public int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + "}";
    }
}
