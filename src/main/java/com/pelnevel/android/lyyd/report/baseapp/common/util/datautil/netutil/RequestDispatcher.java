/*
 * Carries each request from the main thread to a worker and back. execute either hands it to
 * RandomKeyManager or reports onStart and queues send on the pool. The result then returns through
 * a main-thread Handler to deliver. send performs post and reads code, message and data from the
 * JSON reply into a Reply, turning any exception into code "-1". deliver calls exactly one of
 * onCancelled, onSuccess or onFailure, then onFinish. fail gives the same failure-then-finish pair
 * for a request that never got the key.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session.RandomKeyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends ApiRequests as form-encoded UTF-8 POSTs on a small thread pool and reports each result on
 * the main thread. A request that needs the random key waits in RandomKeyManager until it exists.
 */
public class RequestDispatcher {

    /**
     * Gson is thread-safe, so one instance serves every pool thread.
     */
    private static final Gson GSON = new Gson();

    /**
     * At most three requests are on the network at once, and the rest queue in the executor;
     * daemon threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "request");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Outcome of one exchange, handed from the pool to the main thread. */
    private static class Reply {
        /**
         * code is "0" on success and "-1" for transport or parse errors; detail is the raw body,
         * or the exception text.
         */
        String code;
        String message;
        String body;
        String detail;
        Object data;
    }

    /** Call on the main thread. */
    public static void execute(final ApiRequest request, final ResponseCallback<?> callback) {
        // Key-free requests skip this check; a request handed over here gets no onStart and no
        // other callback now.
        if (!request.keyFree && !RandomKeyManager.ensureRandomKey()) {
            // Replayed (or failed) by RandomKeyManager once the key update ends.
            RandomKeyManager.addPendingRequest(new PendingRequest(request, callback));
            return;
        }
        // onStart runs on the calling thread before the request is queued, so it fires even for a
        // request cancelled later.
        callback.onStart(request.tag);
        // Headers are taken now on the calling thread, so a key that changes while the request
        // waits in the pool does not reach it; key-free requests send no extra headers.
        final Map<String, String> headers = request.keyFree ? null : RandomKeyManager.buildRequestHeaders();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A request cancelled before a worker picks it up is never sent, and its reply
                // stays null; deliver checks cancellation first, so it never reads that null.
                final Reply reply = request.isCancelled() ? null : send(request, headers, callback.dataClass);
                // Posting to the main looper puts every callback after onStart on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(request, callback, reply);
                    }
                });
            }
        });
    }

    /** Reports a request that could not get the random key, on the main thread. */
    public static void fail(final ApiRequest request, final ResponseCallback<?> callback) {
        Runnable failure = new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "密钥获取失败", "no random key", request.tag);
                callback.onFinish(request.tag);
            }
        };
        // Runs at once when already on the main thread, otherwise posts, so both callbacks always
        // run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            failure.run();
        } else {
            new Handler(Looper.getMainLooper()).post(failure);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(ApiRequest request, ResponseCallback<T> callback, Reply reply) {
        // Checked again at delivery, so a cancel that lands during the exchange still ends in
        // onCancelled, and the received reply is dropped.
        if (request.isCancelled()) {
            callback.onCancelled("cancelled", request.tag);
        } else if ("0".equals(reply.code)) {
            // A JSON code of 0, number or string, reads as "0" and succeeds; "200" or a missing
            // code goes to onFailure. The cast to T is unchecked.
            callback.onSuccess(reply.code, reply.body, reply.message, (T) reply.data, request.tag);
        } else {
            callback.onFailure(reply.code, reply.message, reply.detail, request.tag);
        }
        callback.onFinish(request.tag);
    }

    /** Runs on the pool: the exchange and the parsing of the reply. */
    private static Reply send(ApiRequest request, Map<String, String> headers, Class<?> dataClass) {
        Reply reply = new Reply();
        try {
            // Anything here can throw: the network, a non-200 status, a body that is not a JSON
            // object, or data that Gson cannot map.
            reply.body = post(request, headers);
            JsonObject json = JsonParser.parseString(reply.body).getAsJsonObject();
            reply.code = text(json.get("code"));
            reply.message = text(json.get("message"));
            // On a parsed reply, detail is the raw body, so onFailure receives the server's full
            // text.
            reply.detail = reply.body;
            // data is read only on success; a failing reply's data is ignored.
            if ("0".equals(reply.code)) {
                reply.data = parse(json.get("data"), dataClass);
            }
        } catch (Exception e) {
            // reply.body keeps whatever arrived before the failure, while code, message and detail
            // are replaced.
            reply.code = "-1";
            reply.message = "网络错误";
            reply.detail = e.toString();
        }
        return reply;
    }

    private static String text(JsonElement element) {
        // An absent field or JSON null gives ""; a JSON object here throws, which send reports as
        // code "-1".
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /** A String target gets a JSON string's value, or else the JSON text; other classes go through Gson. */
    private static Object parse(JsonElement data, Class<?> dataClass) {
        // A callback without a dataClass gets null data even on success.
        if (data == null || data.isJsonNull() || dataClass == null) {
            return null;
        }
        if (dataClass == String.class) {
            // Example: the JSON string "abc" gives abc, while {"flag":true} gives its JSON text.
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        // Example: {"flag":true} with CanCreateMeeting.class gives an object whose flag is true.
        return GSON.fromJson(data, dataClass);
    }

    private static String post(ApiRequest request, Map<String, String> headers) throws IOException {
        StringBuilder form = new StringBuilder();
        // Example: params a="x y" and b=null give a=x+y&b=, in insertion order because params is a
        // LinkedHashMap.
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 15000 ms to connect and 15000 ms per read; a timeout throws, and send turns it into
            // code "-1".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Set before the extra headers, so a header of the same name from the map replaces it.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Null header values are skipped rather than sent.
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, counts as an error, and the
            // body is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across 4096-byte chunks stays whole.
            return buffer.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, releasing the connection.
            connection.disconnect();
        }
    }
}
