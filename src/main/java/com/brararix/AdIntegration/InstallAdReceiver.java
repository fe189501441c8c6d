/*
 * Receives a broadcast and, when saved preferences say the pending ad action is a Google install,
 * reports an install status to the server. The request carries the stored task key, package name,
 * both IMEIs, a seconds timestamp and a server key derived from it. A parsed response clears the
 * saved ad details, and the result message is toasted. Code "102" also resets the ad state.
 */
package com.brararix.AdIntegration;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallAdReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        // The pending action is read from the "Ad_Details" preferences; missing keys default to
        // "", which never matches below.
        SharedPreferences pref = context.getSharedPreferences("Ad_Details", Context.MODE_PRIVATE);
        String from = pref.getString("from_instAllApp", "");
        String type = pref.getString("type", "");
        // Both values must match exactly, so any other source or type leaves the broadcast
        // ignored.
        if (from.equals("install") && type.equals("google")) {
            sendInstallStatus(context);
        }
    }

    private void sendInstallStatus(final Context context) {
        StringRequest request = new StringRequest(Request.Method.POST, AdServer.installUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            final String code = responseObject.getString("code");
                            String message = responseObject.getString("message");
                            // Details are cleared as soon as code and message parse, before the
                            // code is checked, so any parsed reply ends the pending install. A
                            // network error or a body without those keys leaves the details in
                            // place for a later broadcast.
                            AdPreferences.clearAdDetails(context);
                            int resultCode = -1;
                            // Server codes map to local cases: "1" to 0, "2" to 1, "102" to 2 and
                            // "101" to 3; only case 2 does more than show the message.
                            switch (code) {
                                case "1":
                                    resultCode = 0;
                                    break;
                                case "2":
                                    resultCode = 1;
                                    break;
                                case "101":
                                    resultCode = 3;
                                    break;
                                case "102":
                                    resultCode = 2;
                                    break;
                                default:
                                    resultCode = -1;
                            }
                            switch (resultCode) {
                                case 0:
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    break;
                                case 2:
                                    // Code "102" resets the stored ad state here as well, but
                                    // nothing is closed because a receiver has no activities.
                                    AdPreferences.resetAdState();
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    break;
                                case 3:
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or lacks code or message, ends here and
                            // shows the connection toast.
                            e.printStackTrace();
                            Toast.makeText(context, "please connect to internet connection and try again later!!", Toast.LENGTH_LONG).show();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "please connect to internet connection and try again later!!", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                // The task key is the one DailyTaskActivity saved from its last successful task
                // fetch.
                params.put("task_key", AdPreferences.getTaskKey(context));
                params.put("packagename", AdConfig.packageName);
                // Status and seconds are sent as fixed strings on every report.
                params.put("status", "2");
                params.put("imp_second", "45");
                params.put("imei1", AdConfig.imei1);
                params.put("imei2", AdConfig.imei2);
                params.put("timestamp", timestamp);
                params.put("server_key", AdServer.generateServerKey(context, timestamp));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Token", AdServer.authToken);
                return params;
            }
        };
        // Allows 50 seconds with no retries, the same policy as the task fetch, so one failed
        // attempt reaches the error toast.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(request);
    }
}
