/*
 * Stores the locals and resume point of DependencyRegistry.collectSubscribers across suspensions.
 * Each resumption records its outcome and re-enters that method with this same object.
 */
package app.session;

import continuations.BaseContinuation;
import coroutines.Resumable;
import sync.SuspendLock;

import java.util.Iterator;
import java.util.Map;

public final class ContinuationState extends BaseContinuation {
    public SuspendLock lock;
    public Iterator iterator;
    public SubscriberKey state;
    public Object value;
    public Map attributes;
    public Map properties;
    public final DependencyRegistry owner;
    public Object result;
    public int label;

    public ContinuationState(DependencyRegistry registry, Resumable completion) {
        super(completion);
        this.owner = registry;
    }

    @Override // continuations.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption, in the Kotlin coroutine
        // state-machine convention, while the low bits keep the step number.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectSubscribers(this);
    }
}
