/*
 * Base pool that holds a replaceable target object and an integer state, which starts at 0.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

public abstract class BasePool<T> {
    protected T target;
    protected int state = 0;

    public BasePool(T target) {
        this.target = target;
    }

    public T getTarget() {
        return target;
    }

    public void setTarget(T target) {
        this.target = target;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
