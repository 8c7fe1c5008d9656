package com.zalvilor.ownadsdk.load;

/**
 * Reports an HTTP failure; the listener is rechecked here at run time.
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
        if (owner.owner.listener != null)
        {
            owner.owner.listener.failed(ResponseCallback.toLodeError(errorCode));
        }
    }
}
