/*
 * Implements several callback interfaces in one class, with the constructor-set r choosing
 * behaviour in d: p() on an r00 when r is 22, destroy() on an mv otherwise. d_4 and i pass JSON
 * through, and the other callbacks do nothing. Static e builds a web view through a qv factory
 * under a relaxed StrictMode policy and wraps any failure in rv. Static f reads a string array
 * from a JSON key.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v4.WebViewSpec;

public final class ll implements jl, kl, uo, et, m21 {
    public final int r;

    /**
     * Any Throwable from building the factory or the view, errors included, comes out as an rv
     * with the message "Webview initialization failed." and the original as cause.
     */
    public static final uv e(Context context, WebViewSpec spec, String name, boolean flag, boolean otherFlag, j9_2 signals, rf registry, xs info, lz settings, com.google.android.gms.internal.measurement.q4_2 measurement, qc config, sq0 request, uq0 response, lh0 listener) throws rv {
        gf.a(context);
        Object webView;
        try {
            qv factory = new qv(context, spec, name, flag, otherFlag, signals, registry, info, settings, measurement, config, request, response, listener);
            // The caller's policy is saved so the finally block can restore it whether or not
            // creation throws.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                // Disk reads and writes are allowed while the web view is created
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                        .permitDiskWrites().build());
                webView = factory.a_6();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable th) {
            throw new rv("Webview initialization failed.", th);
        }
        return (uv) webView;
    }
    /**
     * A missing key, or a value that is not an array, makes optJSONArray return null, and the
     * method returns without reading anything.
     */
    public static final void f(String key, JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            ArrayList list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            Collections.unmodifiableList(list);
        }
    }

    /**
     * a, b, c and w ignore their calls.
     */
    @Override
    public final void a() {
    }
    /**
     * The default r is 17, which sends d to the destroy() branch.
     */
    public ll() {
		r = 17;
	}

    public ll(int r) {
        this.r = r;
    }

    public ll(int r, int i) {
        this.r = r;
    }
			@Override
			public final void b(String str, Throwable th) {
			}

			@Override
			public final void c(
					Throwable th, String str, float f5) {
			}

			/**
			 * Only casts, so an argument that is not a JSONObject throws ClassCastException; i
			 * below returns its argument unchanged.
			 */
			@Override
			public final JSONObject d_4(Object obj) {
				return (JSONObject) obj;
			}

			@Override
			public final void d(Object obj) {
				// r 22 calls p() on an r00. Every other value, the default 17 included, calls
				// destroy() on an mv, and an argument of the other type throws ClassCastException.
				switch (this.r) {
				case 22:
					((r00) obj).p();
					break;
				default:
					((mv) obj).destroy();
					break;
				}
			}

            @Override
            public final Object i(JSONObject jSONObject) {
            
                return jSONObject;
            
            }
            @Override
            public final void w(Throwable th) {
            }
}
