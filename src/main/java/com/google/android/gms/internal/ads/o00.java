/*
 * On each g() call, returns the wrapped m00's current s field cast to g40, so later changes to
 * that field are seen.
 */
package com.google.android.gms.internal.ads;

public final class o00 implements mh1 {
    public final m00 a;

    public o00(m00 a) {
        this.a = a;
    }

    @Override // com.google.android.gms.internal.ads.mh1
    public final Object g() {
        return (g40) this.a.s;
    }
}
