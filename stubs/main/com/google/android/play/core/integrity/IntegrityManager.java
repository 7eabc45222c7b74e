// Stand-in for Play Integrity's manager (see IntegrityManagerFactory): each request is answered with
// a token whose payload holds the request's details, the nonce and the package name, as the
// decoded verdict names them; no one here can sign it, so it is that JSON in URL-safe Base64.
package com.google.android.play.core.integrity;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class IntegrityManager {

    private final String packageName;

    IntegrityManager(String packageName) {
        this.packageName = packageName;
    }

    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        String token;
        try {
            JSONObject details = new JSONObject()
                    .put("requestPackageName", packageName)
                    .put("nonce", request.nonce());
            String payload = new JSONObject().put("requestDetails", details).toString();
            token = Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new IntegrityTokenResponse() {
            @Override
            public String token() {
                return token;
            }
        });
    }
}
