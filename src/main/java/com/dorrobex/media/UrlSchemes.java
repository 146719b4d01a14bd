/*
 * Classifies URL strings by prefix with predicates that accept null, and isUrl combines them into
 * one check. Most tests are case-sensitive prefix matches; only the http and https checks ignore
 * case.
 */
package com.dorrobex.media;

import android.net.Uri;

import java.util.regex.Pattern;

/**
 * Encapsulate Uri scheme info + convenience functions.
 *
 */
public final class UrlSchemes {
	
	 /**
	  * Matches a value such as attachment; filename="a.txt", capturing the name in group 2. The
	  * backreference requires a closing quote only when an opening one is present, and case is
	  * ignored.
	  */
	 private static final Pattern FILENAME_PATTERN = Pattern.compile(
            "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
            Pattern.CASE_INSENSITIVE);
	 
	/**
	 * Only the lowercase .gif suffix matches, so "a.GIF" gives false.
	 */
	public static boolean isGif(String path) {
		return path != null && path.endsWith(".gif");
	}
    public static boolean isAssetUrl(String url) {
        return (url != null) && url.startsWith("file:///android_asset/");
    }

    public static boolean isWidgetUrl(String url) {
        return (url != null) && url.startsWith("widget://");
    }

    public static boolean isResUrl(String url) {
        return (url != null) && url.startsWith("file:///android_res/");
    }
    public static boolean isFileUrl(String url) {
        return url != null && url.startsWith("file://") && !url.startsWith("file:///android_asset/");
    }

    public static boolean isAboutUrl(String url) {
        return (url != null) && url.startsWith("about:");
    }

    public static boolean isDataUrl(String url) {
        return url != null && url.startsWith("data:");
    }

    public static boolean isJavascriptUrl(String url) {
    	return (url != null) && url.startsWith("javascript:");
    }
    
    public static boolean isHttpUrl(String url) {
        return (null != url) && (url.length() > 6) && url.substring(0, 7).equalsIgnoreCase("http://");
    }

    public static boolean isHttpsUrl(String url) {
        return (null != url) && (url.length() > 7) && url.substring(0, 8).equalsIgnoreCase("https://");
    }

    public static boolean isHttpOrHttps(String url) {
        return (url == null || url.length() == 0)? false: isHttpUrl(url) || isHttpsUrl(url);
    }
    
    public static boolean isContentUrl(String url) {
        return (url != null) && url.startsWith("content:");
    }
    
    /**
     * Any exception from parsing gives false.
     */
    public static boolean isUri(String url){
    	try{
    		final Uri uri = Uri.parse(url);
        	if(uri != null && uri.getScheme() != null){
        		return true;
        	}
    	}catch(Exception e){}
    	return false;
    }
    public static boolean isUrl(String url) {
		return (url == null || url.length() == 0)? false: isAssetUrl(url) || isFileUrl(url) || isHttpUrl(url) || isHttpsUrl(url) || isContentUrl(url) || isResUrl(url)|| isJavascriptUrl(url)|| isAboutUrl(url)||isUri(url);
	}


}
