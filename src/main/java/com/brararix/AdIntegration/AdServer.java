package com.brararix.AdIntegration;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdServer {
    public static String baseUrl = "http://www.ad-host.example/earning/webservices/";

    public static String taskUrl = baseUrl + "daily_task.php";
    public static String reportUrl = baseUrl + "task_status.php";
    public static String verifyUrl = baseUrl + "verify_app.php";
    public static String installUrl = baseUrl + "install_status.php";

    public static String authToken = "brararix-earning-token";

    public static String generateServerKey(Context context, String timestamp) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((context.getPackageName() + timestamp + authToken).getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : hash) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
