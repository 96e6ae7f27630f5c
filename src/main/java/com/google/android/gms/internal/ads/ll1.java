/*
 * Tracks ap1 items, held in list b and the single fields d, e and f, plus a lookup c from items to
 * r30 values. Static a picks, from a list, the first item that d accepts for the key and numbers
 * read from an hz source, falling back to a given item only when the list is empty. c rebuilds the
 * lookup against a new snapshot. Each item takes its value from the snapshot when the snapshot
 * knows the item's a field, and otherwise keeps its entry from the old lookup.
 */
package com.google.android.gms.internal.ads;

public final class ll1 {

    public final s10 a;
    public ap1 e;
    public ap1 f;
    public ap1 d;
    public lz0 b;
    public j01 c;

    public ll1(s10 owner) {
        this.a = owner;
        jz0 shared = lz0.s;
        this.b = e01.v;
        this.c = j01.x;
    }

    /**
     * Returns the first list item that d accepts. Failing that, it returns the fallback if d
     * accepts it, and otherwise null.
     */
    public static ap1 a(hz source, lz0 list, ap1 fallback, s10 scratch) {
        r30 snapshot = source.n();
        int index = source.c();
        // key is null when o() is true. Under the equals contract no item's a equals null, so
        // nothing can match then.
        Object key = snapshot.o() ? null : snapshot.f(index);
        boolean flag = source.D();
        if (!flag && !snapshot.o()) {
            s10 entry = snapshot.d(index, scratch, false);
            source.q();
            int ignored = xw0.a;
            entry.getClass();
        }
        for (int i = 0; i < list.size(); i++) {
            ap1 candidate = (ap1) list.get(i);
            if (d(candidate, key, source.D(), source.g(), source.b())) {
                return candidate;
            }
        }
        // The fallback is tried only for an empty list; a non-empty list with no match gives null.
        if (list.isEmpty() && fallback != null && d(fallback, key, source.D(), source.g(), source.b())) {
            return fallback;
        }
        return null;
    }

    /**
     * Requires item.a to equal key. With z true, b and c must equal first and second; with z
     * false, b and e must both be -1. Example: z false with b -1 and e -1 matches whatever first
     * and second are; z true with first 2 and second 0 needs b 2 and c 0.
     */
    public static boolean d(ap1 item, Object key, boolean z, int first, int second) {
        if (!item.a.equals(key)) {
            return false;
        }
        int value = item.b;
        if (z) {
            if (value != first) {
                return false;
            }
            if (item.c != second) {
                return false;
            }
        } else if (value != -1 || item.e != -1) {
            return false;
        }
        return true;
    }

    /**
     * A null item is skipped. Otherwise the value comes from the snapshot when snapshot.a finds
     * the item's a field (any result but -1), else from the old lookup; an item found in neither
     * is left out.
     */
    public final void b(tf builder, ap1 item, r30 snapshot) {
        if (item == null) {
            return;
        }
        if (snapshot.a(item.a) != -1) {
            builder.a(item, snapshot);
            return;
        }
        r30 stored = (r30) this.c.get(item);
        if (stored != null) {
            builder.a(item, stored);
        }
    }

    /**
     * With b non-empty, each of its items is added, plus d when b lacks it. With b empty, e is
     * added first, then f unless nr0.t0 pairs it with e, then d unless paired with e or f.
     */
    public final void c(r30 snapshot) {
        tf builder = new tf(6, 0);
        if (!this.b.isEmpty()) {
            for (int i = 0; i < this.b.size(); i++) {
                b(builder, (ap1) this.b.get(i), snapshot);
            }
            if (!this.b.contains(this.d)) {
                b(builder, this.d, snapshot);
            }
        } else {
            b(builder, this.e, snapshot);
            if (!nr0.t0(this.f, this.e)) {
                b(builder, this.f, snapshot);
            }
            if (!nr0.t0(this.d, this.e) && !nr0.t0(this.d, this.f)) {
                b(builder, this.d, snapshot);
            }
        }
        // Replaces the old lookup outright, so items not added above drop out of it.
        this.c = builder.g();
    }


}
