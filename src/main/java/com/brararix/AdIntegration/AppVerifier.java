package com.brararix.AdIntegration;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.a.a.a.i;
import com.a.a.a.j;
import com.a.a.o;
import com.a.a.t;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVerifier {
    private String packageName;

    public void verifyApp(final Activity activity){
        packageName=activity.getPackageName();
        i request=new i(1, AdServer.verifyUrl, new o.b<String>() {
            @Override
            public void a(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

                    if(code.equals("102")){
                        AdPreferences.resetAdState();
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                System.exit(0);
                            }
                        }, 2000);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }

            }
        }, new o.a_2() {
            @Override
            public void a(t error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> m() {
                Map<String, String> params = new HashMap<>();
                params.put("imei", AdConfig.imei1);
                params.put("package_name", packageName);
                String time=Long.valueOf(System.currentTimeMillis()/1000).toString();
                params.put("timestamp",time);
                params.put("server_key",AdServer.computeServerKey(activity,time));
                return params;
            }
            @Override
            public Map<String, String> h() {
                Map<String, String> params = new HashMap<>();
                params.put("Token",AdServer.token);
                return params;
            }
        };

        j.a(activity).a(request);
        request.a(new com.a.a.d(50000, 0, 1.0f));
    }
}
