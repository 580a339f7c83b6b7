package com.pelribex.ecom;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelribex.ecom.data.network.servicepack.ApiClient;
import com.pelribex.ecom.utils.SharedPref;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import shopserver.ShopServer;

/**
 * Test helper: the shop stand-in, started once on a free port with the app pointed at it, and
 * waiting on Robolectric's paused main looper.
 */
public final class Shop {
    private static ShopServer server;

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0, Paths.get("stubs/server/shopserver/shop-data.json"));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("shop.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after about ten seconds. */
    public static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Signs up (or, for a known email, logs in) at the stand-in and stores the token as the app does. */
    public static String signIn(String email, String password) {
        String body = "{\"name\":\"T\",\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
        String call = server().users.containsKey(email) ? "login" : "signup";
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + server().port() + "/store/api/auth/" + call + "/")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            String token = reply.getAsJsonObject("data").get("id").getAsString();
            HashMap<String, String> map = new HashMap<>();
            map.put(ApiClient.KEY_TOKEN, token);
            SharedPref.sharedPrefrance(map);
            return token;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out on a phone-sized area so that its rows are bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** The row of the laid-out list that shows this text. */
    public static View row(RecyclerView list, String text) {
        laidOut(list);
        shadowOf(Looper.getMainLooper()).idle(); // pending bindings
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether a TextView under the view shows exactly this text (snackbars, rows). */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
