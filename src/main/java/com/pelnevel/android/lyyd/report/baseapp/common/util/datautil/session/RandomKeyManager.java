/*
 * Obtains a per-session random AES key and unique code from the server through a two-step
 * exchange, and holds back requests that need them until the exchange ends. ensureRandomKey checks
 * SessionKeyStore. When either value is missing and no update is running, it calls
 * updateRandomKey, which fetches a public key, wraps a fresh AES key with it and submits it; the
 * decrypted reply becomes the unique code. Requests parked with addPendingRequest are replayed
 * once the key is stored and failed otherwise. buildRequestHeaders then uses both stored values
 * for outgoing headers, and the shared keyUpdating flag marks a running exchange across threads.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeaderBuilder;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.PendingRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestDispatcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session.client.DefaultRequestClient;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session.client.RequestClient;
import com.pelnevel.android.lyyd.report.baseapp.common.util.misc.AesHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.config.SdkSwitch;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.util.HashMap;
import java.util.Stack;

public class RandomKeyManager {

    /**
     * Serialises the check-and-start step in ensureRandomKey, so threads that all see a missing
     * key start at most one update through that path.
     */
    private static final Object keyLock = new Object();

    /**
     * Client used for both network steps: fetching the public key and submitting the wrapped AES
     * key.
     */
    private static RequestClient requestClient = new DefaultRequestClient();

    // 1 while a key update is in progress, 0 otherwise
    public static volatile int keyUpdating = 0;

    /**
     * Guards pendingRequests; push and take-and-clear both hold it, so a request added during a
     * drain lands either in the taken copy or in the emptied stack and is not lost.
     */
    private static final Object pendingLock = new Object();

    /**
     * Requests waiting for a key; filled by addPendingRequest and emptied in one step by
     * takePendingRequests.
     */
    private static volatile Stack<PendingRequest> pendingRequests = new Stack<PendingRequest>();

    public static void addPendingRequest(PendingRequest pendingRequest) {
        synchronized (pendingLock) {
            pendingRequests.push(pendingRequest);
        }
    }

    /**
     * Copies and empties under the same lock, so each queued request goes to exactly one drain;
     * the copy iterates from the oldest pushed entry, because Stack iterates its underlying Vector
     * from index 0.
     */
    public static Stack<PendingRequest> takePendingRequests() {
        synchronized (pendingLock) {
            Stack<PendingRequest> stack = (Stack<PendingRequest>) pendingRequests.clone();
            pendingRequests.clear();
            return stack;
        }
    }

    /**
     * Time in ms of the last successful exchange; 0 means none yet, which makes a refresh due at
     * once.
     */
    private static long lastKeyTime = 0;
    /**
     * Minimum gap of 15 000 ms between forced refreshes.
     */
    private static long keyRefreshIntervalMs = 15 * 1000;

    /**
     * Forces a new exchange by blanking the stored key and unique code, so ensureRandomKey sees
     * them missing and starts an update.
     */
    public static void refreshRandomKey() {
        // Example: last key stored at 100 000 ms and a call at 110 000 ms gives a gap of 10 000,
        // which is not over 15 000, so it returns without touching the stored values.
        if (keyUpdating != 0 || !isKeyRefreshDue()) {
            LogUtil.error(RandomKeyManager.class, "resetRandomBase64AESKey()   GETKEY_STATE is not GETKEY_STATE_NOTGETTING");
            return;
        }
        SessionKeyStore.setRandomKey("");
        SessionKeyStore.setUniqueCode("");
        ensureRandomKey();
    }

    private static boolean isKeyRefreshDue() {
        return (lastKeyTime == 0)
                || (System.currentTimeMillis() - lastKeyTime > keyRefreshIntervalMs);
    }

    /**
     * Returns true when both values are present. Otherwise it starts an update if none is running
     * and returns false, and a caller can then queue its request with addPendingRequest to have it
     * replayed or failed when the update ends.
     */
    public static boolean ensureRandomKey() {
        if (!SessionKeyStore.isRandomKeyMissing() && !SessionKeyStore.isUniqueCodeMissing()) {
            return true; // Key is ready
        }
        // Checks again under the lock, because another thread may have stored the key or started
        // an update between the unlocked check and here.
        synchronized (keyLock) {
            if (!SessionKeyStore.isRandomKeyMissing() && !SessionKeyStore.isUniqueCodeMissing()) {
                return true; // Key is ready
            }
            if (keyUpdating == 0) {
                startKeyUpdate();
            }
            return false; // Key is not ready
        }
    }

    private static void startKeyUpdate() {
        updateRandomKey(null);
    }

    public static void updateRandomKey(final KeyUpdateListener listener) {
        // Set before the request goes out, so a thread entering ensureRandomKey's lock next sees
        // an update running and does not start a second exchange.
        keyUpdating = 1;
        requestClient.fetchPublicKey(new ResponseCallback<String>(String.class) {
            @Override
            public void onCancelled(String msg, Object tag) {
                super.onCancelled(msg, tag);
                // In this first stage each failure path clears the flag itself, since this
                // callback's onFinish does nothing.
                keyUpdating = 0;
                failPendingRequests(listener);
            }

            @Override
            public void onSuccess(String code, String result, String message, String data,
                          Object tag) {
                // data carries the server's public key, which encryptDouble later Base64-decodes.
                requestNewKey(data, listener);
                if(!SdkSwitch.isEnabled()){
                    SdkSwitch.setEnabled(false);
                }
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                LogUtil.report(18, "异常5：getPublicKey");
                keyUpdating = 0;
                LogUtil.error(RandomKeyManager.class, message);
                failPendingRequests(listener);
            }

            @Override
            public void onFinish(Object tag) {

            }
        });
    }

    /**
     * Second stage: generates a fresh AES key and sends it as JSON {"sk": key}, encrypted with the
     * server's public key. The reply data is the unique code, encrypted with that same AES key.
     */
    private static void requestNewKey(final String publicKey, final KeyUpdateListener listener) {
        try {
            final String aesKey = AesHelper.generateAesKey();
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("sk", aesKey);
            String content = JsonUtil.toJson(paramMap);

            // The JSON is turned into bytes and then into Base64 because encryptDouble
            // Base64-decodes its data argument before encrypting.
            String encodedContent = AesHelper.encodeBase64(AesHelper.toBytes(content));
            String aesContent = AesHelper.encryptDouble(encodedContent, publicKey);
            requestClient
                    .submitRandomKey(
                            aesContent,
                            new ResponseCallback<String>(String.class) {

                                @Override
                                public void onSuccess(String code, String result, String message,
                                              String data, Object tag) {
                                    try {
                                        String uniqueCode = AesHelper.decryptWithKey(data, aesKey);
                                        // If the result is empty, queued requests fail and nothing
                                        // is stored, so both values stay missing and the next
                                        // ensureRandomKey retries.
                                        if (TextUtils.isEmpty(aesKey)
                                                || TextUtils.isEmpty(uniqueCode)) {
                                            failPendingRequests(listener);
                                            return;
                                        }
                                        SessionKeyStore.setRandomKey(aesKey);
                                        SessionKeyStore.setUniqueCode(uniqueCode);
                                        // Starts the interval that isKeyRefreshDue measures.
                                        lastKeyTime = System.currentTimeMillis();
                                        // Both values are stored before the replay, so the store
                                        // already holds them when queued requests run.
                                        completePendingRequests(listener);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtil.report(18, "异常3：getPublicKey");
                                        LogUtil.error(RandomKeyManager.class, e.toString());
                                        failPendingRequests(listener);
                                    }
                                }

                                @Override
                                public void onFailure(String code, String message,
                                              String detail, Object tag) {
                                    LogUtil.error(RandomKeyManager.class, "updaterandomkey failed msg=" + message + ",result=" + detail);
                                    failPendingRequests(listener);
                                }

                                @Override
                                public void onCancelled(String msg,
                                                 Object tag) {
                                    super.onCancelled(msg, tag);
                                    LogUtil.error(RandomKeyManager.class, "updaterandomkey failed msg=" + msg + ",result= Cancelled");
                                    failPendingRequests(listener);
                                }

                                @Override
                                public void onFinish(Object tag) {
                                    // In the submit stage this is the only place the busy flag is
                                    // cleared; failures in the other callbacks leave it set until
                                    // here.
                                    keyUpdating = 0;
                                }

                            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from key generation, encryption or submission clears the flag and fails
            // the queue, so a later ensureRandomKey can start again.
            keyUpdating = 0;
            failPendingRequests(listener);
        }
    }

    /**
     * Drains the queue and reports each entry as failed through RequestDispatcher.fail, skipping
     * null entries and entries without a request, then notifies the listener.
     */
    private static void failPendingRequests(KeyUpdateListener listener) {
        Stack<PendingRequest> localStack = takePendingRequests();
        if (localStack == null) {
            return;
        }
        for (PendingRequest pr : localStack) {
            if (pr == null || pr.request == null) {
                continue;
            }
            RequestDispatcher.fail(pr.request, pr.callback);
        }
        if(listener != null){
            listener.onFailure();
        }
    }

    /**
     * Same drain as failPendingRequests, but replays each entry through RequestDispatcher.execute
     * before notifying the listener.
     */
    private static void completePendingRequests(KeyUpdateListener listener) {
        Stack<PendingRequest> localStack = takePendingRequests();
        if (localStack == null) {
            return;
        }
        for (PendingRequest pr : localStack) {
            if (pr == null || pr.request == null) {
                continue;
            }
            RequestDispatcher.execute(pr.request, pr.callback);
        }
        if(listener != null){
            listener.onSuccess();
        }
    }

    /**
     * Starts from the base headers, replaces Access-Token with its encryption under the random key
     * and adds Unique-Code. Returns null if buildBaseHeaders throws, or the map built so far if a
     * later step throws.
     */
    public static HashMap<String, String> buildRequestHeaders() {
        HashMap<String, String> headerMap = null;
        try {
            String randomAesKey = SessionKeyStore.getRandomKey(null, false);
            String uniqueCode = SessionKeyStore.getUniqueCode();
            headerMap = HeaderBuilder.buildBaseHeaders();
            String accessToken = headerMap.get("Access-Token");
            // An empty or absent token is left as is and not encrypted.
            if (!TextUtils.isEmpty(accessToken)) {
                headerMap.put("Access-Token", AesHelper.encryptWithKey(accessToken, randomAesKey));
            }
            headerMap.put("Unique-Code", uniqueCode);
        } catch (Exception e) {
            LogUtil.error(RandomKeyManager.class, "");
        }
        return headerMap;
    }

    /**
     * Passed to updateRandomKey and notified after the queued requests have been replayed or
     * failed.
     */
    public interface KeyUpdateListener {
        void onSuccess();
        void onFailure();
    }
}
