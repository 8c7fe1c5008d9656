/*
 * Executes Request objects on a fixed pool of four daemon threads using HttpURLConnection and
 * posts each outcome back to the main looper. add records the request in a concurrent set. On a
 * worker it then performs the call with timeout retries, lets the request parse the answer, and
 * hands a success or an ErrorResponse to deliver. On the main thread, deliver removes the request
 * from the set and drops the outcome if the request was canceled; cancelAll only marks requests in
 * that set by tag. Non-2xx answers become ServerError, other connection I/O failures
 * NoConnectionError, and exhausted timeouts TimeoutError.
 */
package com.zalvilor.android.adsdk.ads.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs requests on a few worker threads over HttpURLConnection and hands each answer or error to
 * the request on the main thread.
 */
public class RequestQueue {
    /**
     * Indexed by Request.getMethod(); index 8 is sent as a plain POST. Any index outside 0 to 8
     * throws ArrayIndexOutOfBoundsException, which add reports as an ErrorResponse wrapping it.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH", "POST"};

    private final ExecutorService workers = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "adSdk-net");
            // Daemon threads do not keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * add, the main-thread removal and cancelAll may touch this set from different threads; its
     * iterator does not throw on concurrent change.
     */
    private final Set<Request<?>> current = ConcurrentHashMap.newKeySet();

    public <T> Request<T> add(final Request<T> request) {
        // Added before the task is queued, so cancelAll can reach the request while it waits for a
        // worker.
        current.add(request);
        workers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing also runs on the worker; only delivery moves to the main thread.
                    Response<T> response = request.parseNetworkResponse(perform(request));
                    deliver(request, response);
                } catch (ErrorResponse error) {
                    deliver(request, Response.<T>error(error));
                } catch (Exception e) {
                    deliver(request, Response.<T>error(new ErrorResponse(e)));
                }
            }
        });
        return request;
    }

    public void cancelAll(Object tag) {
        for (Request<?> request : current) {
            // A null tag cancels nothing, and requests already delivered are no longer in the set.
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    private <T> void deliver(final Request<T> request, final Response<T> response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removed before the cancel check, so canceled requests also leave the set.
                current.remove(request);
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
            }
        });
    }

    private NetworkResponse perform(Request<?> request) throws ErrorResponse, IOException {
        TimeoutRetryPolicy policy = request.getRetryPolicy();
        // Example with the default policy (2500 ms, no wait, 1 retry, multiplier 1): the first try
        // times out and retry raises the timeout to 5000 for a second try. If that one times out
        // too, the retry count reaches 2, above the limit, and TimeoutError is thrown.
        while (true) {
            try {
                return performOnce(request, policy.getCurrentTimeout());
            } catch (SocketTimeoutException e) {
                policy.retry(new TimeoutError());
                try {
                    Thread.sleep(policy.getWaitTime());
                } catch (InterruptedException interrupted) {
                    // An interrupted wait ends the request as a timeout instead of retrying.
                    throw new TimeoutError();
                }
            }
        }
    }

    private NetworkResponse performOnce(Request<?> request, int timeoutMs) throws ErrorResponse, IOException {
        HttpURLConnection connection;
        int status;
        try {
            // A new connection is opened per try, with the policy's current timeout for both
            // connect and read.
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setRequestMethod(METHODS[request.getMethod()]);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                // A Content-Type given in getHeaders wins; the request's default is only a
                // fallback.
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            status = connection.getResponseCode();
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            throw new NoConnectionError(e);
        }
        Map<String, String> responseHeaders = new HashMap<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The null key that holds the status line is skipped, and only the first value of each
            // header is kept.
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                responseHeaders.put(header.getKey(), header.getValue().get(0));
            }
        }
        // Error statuses read the error stream, which may be null; readAll then yields an empty
        // body.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        NetworkResponse response = new NetworkResponse(status, readAll(in), responseHeaders);
        connection.disconnect();
        // Checked after reading, so ServerError carries the body. For example, a 404 keeps its
        // error page, and 304 fails too, since only 200 to 299 pass.
        if (status < 200 || status > 299) {
            throw new ServerError(response);
        }
        return response;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int n;
                // Stops at end of stream; try-with-resources closes the stream even when a read
                // fails.
                while ((n = stream.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
