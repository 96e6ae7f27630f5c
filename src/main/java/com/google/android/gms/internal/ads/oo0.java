/*
 * On each g() call, returns a field chosen by the wrapped eo0's r: with r 0, z from t taken as zo;
 * with any other value, C from t taken as np. A t of the other type throws ClassCastException.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements mh1 {
    public final eo0 a;

    public oo0(eo0 a) {
        this.a = a;
    }

    @Override // com.google.android.gms.internal.ads.mh1
    public final Object g() {
        int kind = this.a.r;
        switch (kind) {
            case 0:
                return ((zo) this.a.t).z;
            default:
                return ((np) this.a.t).C;
        }
    }
}
