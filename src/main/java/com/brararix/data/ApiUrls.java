/*
 * Endpoint strings for the recipe web services; the derived URLs are built once at class load from
 * the two bases.
 */
package com.brararix.data;

public class ApiUrls {
    public static String webservicesUrl =  "http://www.api-host.example/apps/webservices/";
    public static String baseUrl =  "http://www.api-host.example/apps/";

    public static String categoryUrl=webservicesUrl+ "kashmiri_recipe_cat.php";
    public static String categoryImageUrl=baseUrl+"upload/category/";
    public static String contentUrl=webservicesUrl+"kashmir_recipe_content.php";
}
