/*
 * Sends a failed server result to the request's listener, mapping the code through
 * ResponseCallback.toLodeError, and checks the listener again when it runs.
 */
package com.zalvilor.ownadsdk.load;

final class FailedListenerRunnable implements Runnable
{
    final ResponseCallback owner;
    final int errorCode;

    FailedListenerRunnable(ResponseCallback owner, int errorCode)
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
