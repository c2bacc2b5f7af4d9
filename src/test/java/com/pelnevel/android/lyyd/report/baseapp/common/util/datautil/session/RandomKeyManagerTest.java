/*
 * Robolectric tests of RandomKeyManager's key exchange with the local server. Requests made while
 * the exchange runs are held, then replayed or failed when it ends. This class, as
 * KeyUpdateListener, is told the outcome. reset runs before and after each test. It restores the
 * static key, unique code, keyUpdating, pending queue, lastKeyTime and requestClient, the last two
 * through reflection. recorder logs every request callback so the order of events can be asserted.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session;

import static com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session.RandomKeyManager.*;
import static com.pelnevel.android.lyyd.report.baseapp.common.util.misc.AesHelper.*;
import static com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.session.SessionKeyStore.*;
import static com.pelnevel.android.report.mobile_campus.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.*;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.session.client.*;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.report.mobile_campus.module.my.CommonOpenApi;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RandomKeyManagerTest implements RandomKeyManager.KeyUpdateListener {

    /**
     * Written by the request callbacks and by the listener methods, in the order they run.
     */
    private final List<String> log = new ArrayList<>();

    private final ResponseCallback<String> recorder = new ResponseCallback<String>(String.class) {
        @Override
        public void onStart(Object tag) {
            log.add("start " + tag);
        }

        @Override
        public void onSuccess(String code, String result, String msg, String data, Object tag) {
            log.add("ok " + tag + " " + data);
        }

        @Override
        public void onFailure(String code, String msg, String detail, Object tag) {
            log.add("fail " + tag + " " + msg);
        }
    };

    @Before
    @After
    public void reset() throws Exception {
        startServer();
        setRandomKey("");
        setUniqueCode("");
        keyUpdating = 0;
        // Drops requests left queued by an earlier test.
        takePendingRequests();
        set("lastKeyTime", 0L);
        set("requestClient", new DefaultRequestClient());
    }

    @Test
    public void keyReplaysQueueInOrderRefreshWaits15sHeadersUseIt() throws Exception {
        updateRandomKey(this);
        queueTwo();
        await(() -> log.size() == 5);
        // The queued requests start only after the key exists, and before onSuccess is logged.
        // Their results may arrive in either order, hence containsAll.
        assertEquals(asList("start tip", "start size", "key ok"), log.subList(0, 3));
        assertTrue(log.containsAll(asList("ok tip 学号/工号;密码", "ok size 48")));

        String key = getRandomKey();
        // A refresh inside the interval keeps the key. Moving lastKeyTime 16 s back makes the next
        // refresh clear it and start a new exchange.
        refreshRandomKey();
        assertEquals(key, getRandomKey());
        set("lastKeyTime", System.currentTimeMillis() - 16000);
        refreshRandomKey();
        assertEquals("", getRandomKey());
        // Waits until the new exchange has set the unique code and finished.
        await(() -> !isUniqueCodeMissing() && keyUpdating == 0);

        setCurrentUser(new Gson().fromJson("{token:'tk'}", UserEntity.class));
        Map<String, String> headers = buildRequestHeaders();
        assertEquals(getUniqueCode(), headers.get("Unique-Code"));
        // Access-Token is the user token encrypted with AES/ECB under the current key, then base64
        // encoded.
        assertEquals("tk", decrypt(headers.get("Access-Token"), getRandomKey()));
        assertEquals(24, key.length());
        // The key is a 24-character string, and decrypt base64-decodes it into the AES key bytes.
        assertEquals("t", decryptWithKey(encryptWithKey("t", key), key));
        String json = "{\"sk\":\"" + key + "\"}";
        // A single AES decryption of encryptDouble's result gives back the JSON itself, not its
        // base64 form.
        assertEquals(json, decrypt(encryptDouble(encodeBase64(toBytes(json)), key), key));
    }

    @Test
    public void refusedExchangeFailsQueueAndTellsListener() throws Exception {
        // the server answers 400 to this submit
        set("requestClient", new DefaultRequestClient() {
            @Override
            public void submitRandomKey(String content, ResponseCallback<String> callback) {
                // A fixed content replaces the real one, so the exchange fails. The queued
                // requests and the listener then take the failure path.
                super.submitRandomKey("AAAA", callback);
            }
        });
        updateRandomKey(this);
        queueTwo();
        // Waits until both requests have failed, the listener has been told, and keyUpdating is
        // back to 0.
        await(() -> log.size() == 3 && keyUpdating == 0);
        // Queued requests fail in queue order, before the listener's onFailure.
        assertEquals(asList("fail tip 密钥获取失败", "fail size 密钥获取失败", "key failed"), log);
    }

    @Override
    public void onSuccess() {
        log.add("key ok");
    }

    @Override
    public void onFailure() {
        log.add("key failed");
    }

    private void queueTwo() {
        // Each pair is a log tag and the config key sent to getConfig.
        for (String[] c : new String[][] {{"tip", "lyyd3_pass_tip"}, {"size", "work_page_icon_size"}}) {
            ApiRequest request = new ApiRequest(new CommonOpenApi().buildUrl("getConfig")).param("key", c[1]);
            request.tag = c[0];
            RequestDispatcher.execute(request, recorder);
        }
        // Nothing is logged yet: not even onStart runs while the exchange is pending.
        assertTrue(log.isEmpty());
    }

    /**
     * Decrypts with AES/ECB/PKCS5Padding using the base64-decoded key, and reads the plaintext as
     * UTF-8.
     */
    private static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decodeBase64(key), "AES"));
        return new String(cipher.doFinal(decodeBase64(base64)), "UTF-8");
    }

    /**
     * Writes a private static field of RandomKeyManager, so the receiver passed is null.
     */
    private static void set(String name, Object value) throws Exception {
        var field = RandomKeyManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
