package com.zalvilor.ownadsdk.load;

/**
 * Reports an HTTP failure; the listener is not rechecked here at run time.
 */
final class FailedRunnable implements Runnable
{
    final ResponseCallback owner;
    final int errorCode;

    FailedRunnable(ResponseCallback owner, int errorCode)
    {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void run()
    {
        owner.owner.listener.failed(ResponseCallback.toLodeError(errorCode));
    }
}
