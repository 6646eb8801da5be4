/*
 * Stand-in for xUtils3 (not served by any registry), written from the project's own calls:
 * runs GET and POST requests on background threads.
 */
package org.xutils.http;

import org.xutils.common.Callback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class HttpManager {

    /**
     * Every request gets its own thread from an unbounded cached pool, whereas xUtils3 runs
     * requests on a priority executor of limited size.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    private <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        HttpTask<T> task = new HttpTask<T>(method, params, callback);
        executor.execute(task);
        return task;
    }
}
