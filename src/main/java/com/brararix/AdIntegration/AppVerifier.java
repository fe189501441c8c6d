/*
 * Checks this app's package with the server at AdServer.verifyUrl and ends the process when the
 * reply says so. verifyApp records the package name, then posts it with AdConfig.imei1, a seconds
 * timestamp and the matching AdServer.generateServerKey value, plus a Token header. Each parsed
 * reply's message is toasted. Code "102" also resets AdConfig and exits the process two seconds
 * later.
 */
package com.brararix.AdIntegration;

import android.app.Activity;
import android.os.Handler;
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

public class AppVerifier {
    /**
     * Filled at the start of verifyApp and read later by getParams when the request is sent.
     */
    private String packageName;

    public void verifyApp(final Activity activity){
        packageName=activity.getPackageName();
        StringRequest request=new StringRequest(Request.Method.POST, AdServer.verifyUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

                    if(code.equals("102")){
                        AdPreferences.resetAdState();
                        // The Handler binds to the thread delivering the response, Volley's main
                        // thread, and the 2000 ms delay lets the toast appear before System.exit.
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                System.exit(0);
                            }
                        }, 2000);
                    }
                }catch(JSONException e){
                    // Unparsable replies, like network errors, only print a stack trace; the app
                    // keeps running.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("imei", AdConfig.imei1);
                params.put("package_name", packageName);
                // The same seconds string goes into the body and into generateServerKey.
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

        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(activity).add(request);
    }
}
