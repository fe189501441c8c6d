/*
 * Posts a task status report to AdServer.reportUrl with Volley and closes the calling activity
 * according to the reply. The body combines the stored task key, static AdConfig device fields,
 * the given status and a seconds timestamp, and also sends the AdServer.generateServerKey value
 * for that timestamp. A Token header is set from AdServer.authToken. The JSON reply's "message" is
 * toasted, and code "102" also resets AdConfig and ends the whole task.
 */
package com.brararix.AdIntegration;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AdStatusReporter {
    /**
     * The listeners toast on the activity and finish it when the reply arrives, which can be up to
     * 50 seconds later.
     */
    void reportStatus(final Activity activity, final String status, final String impSecond) {
        StringRequest request=new StringRequest(Request.Method.POST, AdServer.reportUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Known codes map to 0..3; any other value, e.g. "500", stays -1 and takes the
                    // default branch.
                    int jobCode=-1;
                    switch (code) {
                        case "1":
                            jobCode = 0;
                            break;
                        case "2":
                            jobCode = 1;
                            break;
                        case "102":
                            jobCode = 2;
                            break;
                        case "101":
                            jobCode = 3;
                            break;
                    }

                    switch (jobCode) {
                        case 0:
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            activity.finish();
                            break;
                        case 1:
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            activity.finish();
                            break;
                        // Code "102" maps here: static ad state is cleared before finishAffinity
                        // closes this activity and those below it in its task.
                        case 2:
                            AdPreferences.resetAdState();
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            activity.finishAffinity();
                            break;
                        case 3:
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            activity.finish();
                            break;
                        default:
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            activity.finish();
                            break;
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON or lacks "code" or "message" is handled like a lost
                    // connection.
                    e.printStackTrace();
                    Toast.makeText(activity,"please connect to internet connection and try again later!!", Toast.LENGTH_LONG).show();
                    activity.finish();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the parse-failure path, a network error only toasts and leaves the
                // activity open.
                Toast.makeText(activity,"please connect to internet connection and try again later!!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String task_key=AdPreferences.getTaskKey(activity);
                params.put("task_key", task_key);
                params.put("packagename", AdConfig.packageName);
                params.put("status", status);
                params.put("imp_second", String.valueOf(impSecond));
                params.put("imei1", AdConfig.imei1);
                params.put("imei2", AdConfig.imei2);
                // Seconds since the epoch; the same string is sent and passed to
                // generateServerKey, so both refer to one moment.
                String time=Long.valueOf(System.currentTimeMillis()/1000).toString();
                params.put("timestamp",time);
                params.put("server_key",AdServer.generateServerKey(activity,time));
                return params;
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Token",AdServer.authToken);
                return params;
            }

        };
        RequestQueue queue=Volley.newRequestQueue(activity);
        // 50-second timeout with zero retries, so a failed send is not repeated automatically.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
