package com.brararix.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brararix.R;
import com.brararix.data.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NextActivity extends AppCompatActivity {
    TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);
        setTitle(getIntent().getStringExtra("name"));
        contentText = (TextView) findViewById(R.id.txt_content);
        fetchContent(getIntent().getStringExtra("id"));
    }

    private void fetchContent(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.contentUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray contents = new JSONArray(response);
                            StringBuilder text = new StringBuilder();
                            for (int i = 0; i < contents.length(); i++) {
                                JSONObject content = contents.getJSONObject(i);
                                text.append(content.getString("title")).append("\n")
                                        .append(content.getString("text")).append("\n\n");
                            }
                            contentText.setText(text.toString().trim());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "please connect to internet connection and try again later!!", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "please connect to internet connection and try again later!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                return params;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }
}
