/*
 * Value object pairing a suspend lock with an optional subscriber. equals, hashCode and toString
 * all use both fields, so two instances holding the same lock and subscriber compare equal.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;
import subscribers.Subscriber;
import sync.SuspendLock;
import sync.SuspendLockImpl;

public final class Dependency {
    public final SuspendLock mutex;
    /**
     * Mutable, yet part of equals and hashCode: changing it while the object sits in a hashed
     * collection leaves it filed under its old hash.
     */
    public Subscriber subscriber;

    public Dependency(SuspendLockImpl lock) {
        this.mutex = lock;
        this.subscriber = null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Dependency)) {
            return false;
        }
        Dependency that = (Dependency) other;
        if (!Intrinsics.areEqual(this.mutex, that.mutex)) {
            return false;
        }
        // Intrinsics.areEqual accepts nulls, so two instances with no subscriber match here.
        if (!Intrinsics.areEqual(this.subscriber, that.subscriber)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int subscriberHash;
        // Combines with the usual multiplier 31; a mutex hashing to 5 with no subscriber gives
        // 155.
        int result = this.mutex.hashCode() * 31;
        Subscriber current = this.subscriber;
        if (current == null) {
            subscriberHash = 0;
        } else {
            subscriberHash = current.hashCode();
        }
        return result + subscriberHash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ')';
    }
}
