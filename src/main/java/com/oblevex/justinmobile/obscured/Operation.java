/*
 * Tracks one asynchronous unit of work that is identified by a string key. An attached processor
 * step handles, processes or resolves events for it. Completion, whether normal or through cancel,
 * sets a done flag and releases a one-shot latch that awaitCompletion blocks on. Equality and
 * hashing use only the key.
 */
package com.oblevex.justinmobile.obscured;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;


public class Operation implements Serializable {
    private static final long serialVersionUID = 2324535129909715649L;
    private ProcessStep processor;
    /**
     * Shared by all instances, and nextId reads and bumps it under the class lock, so successive
     * ids are 1, 2, 3 and so on.
     */
    private static volatile long idCounter=1;
    private final String key;
    private final AtomicBoolean done             = new AtomicBoolean(false),
                                cancelled        = new AtomicBoolean(false);
    /**
     * Counts down once, and later complete calls have no further effect.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private EventDescriptor result;
    private ProcessState request;

    public EventDescriptor getResult() {
        return result;
    }

    public boolean hasRequest() {
        return request!=null;
    }

    public void cancel() {
        // The cancelled flag is set before complete, so a waiter released by the latch sees
        // isCancelled as true.
        cancelled.set(true);
        complete();
    }

    public boolean isDone() {
        return done.get();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this==obj)
            return true;
        if (obj==null)
            return false;
        if (getClass()!=obj.getClass())
            return false;
        final var other = (Operation) obj;
        return key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }

    public ProcessState getRequest() {
        return request;
    }

    /**
     * setProcessor must run before dispatch, tryHandle or resolveResults.
     */
    public void dispatch(final EventDescriptor descr) throws EventViolationException {
        processor.process(descr,this);
    }

    public String getKey() {
        return key;
    }

    public String nextId() {
        synchronized (Operation.class) {
            return Long.toString(idCounter++);
        }
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public void setProcessor(final ProcessStep<? extends Operation> s) {
        this.processor=s;
    }

    public void complete() {
        done.set(true);
        latch.countDown();
    }

    public void setResult(final EventDescriptor result) {
        this.result=result;
    }

    /**
     * For example, prefix "dev" in a subclass named ReadOp gives the key "dev:ReadOp", so two such
     * operations are equal.
     */
    public Operation(final String prefix) {
        this.key=new StringBuilder(prefix).append(":").append(getClass().getSimpleName()).toString();
    }

    public void setRequest(final ProcessState request) {
        this.request=request;
    }

    public boolean tryHandle(final EventDescriptor descriptor) {
        return processor.handle(descriptor,this);
    }

    public boolean isPending() {
        return hasRequest() && !done.get();
    }

    public List<Transition> resolveResults() {
        return processor.resolve(request);
    }

    public Operation() {
        this.key=nextId()+":"+getClass().getSimpleName();
    }

    public void awaitCompletion() {
        try {
            latch.await();
        } catch (final InterruptedException e) {
            // After an interrupt this returns early with the flag restored, so a return does not
            // prove completion and isDone tells which case occurred.
            Thread.currentThread().interrupt();
        }
    }
}
