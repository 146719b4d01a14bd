/*
 * Opens streams for file, asset and content URIs, reads them fully into bytes or strings, and
 * resolves relative URLs against a base. openStream picks the source by scheme, and readBytes
 * drains a stream in 8192-byte chunks into a ByteArrayBuilder, which readAll and readString build
 * on. resolveUrlWithFlag relies on buildUrl to join and tidy the URL, then formats it by protocol.
 * Failures to open a source are logged and give null streams instead of exceptions.
 */
package com.dorrobex.media;

import android.net.Uri;

import com.dorrobex.core.log.Logger;
import com.dorrobex.deepengine.AppContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class StringUtils {
	
	public static InputStream openAsset(String str){
		InputStream input = null;
		try{
			input = AppContext.getContext().getAssets().open(str);
		}catch(Exception e){
			Logger.error("can not open assets: "+str);
		}
		return input;
	}
	/**
	 * A read failure gives an empty string. An unsupported charset, or a null or empty one, falls
	 * back to the platform default charset.
	 */
	public static String readString(InputStream input,String encode) {
		byte[] data;
		try{
			data = readAll(input);
		}catch(IOException e){
			Logger.error("can not read string, input="+input+", charset="+encode);
			data = null;
		}
		if(encode != null && encode.length() != 0){
			try{
				return data!=null?new String(data,encode):"";
			}catch(UnsupportedEncodingException e){}
		}
		return data!=null?new String(data):"";
	}
	public static String hexHashCode(Object thiz){
		String hex = null;
		try{
			// Any exception from hashCode, including one from a null argument, is printed instead
			// of thrown.
			hex = Integer.toHexString(thiz.hashCode());
		}catch(Exception e){
			e.printStackTrace();
			hex = "";
		}
		return hex;
	}
	public static String resolveUrl(String base, String relUrl) {
		return resolveUrlWithFlag(base, relUrl, false);
	}

    public static String resolveUrlWithFlag(String base, String relUrl, boolean routeDirect){
    	// on failure the relative url is returned unchanged
    	String resolvedUrl = relUrl;
        if (relUrl == null || "".equals(relUrl)) {
            resolvedUrl = "";
        } else {
            try {
                URL url = buildUrl(base, relUrl, routeDirect);
                String protocol = url.getProtocol();
				if(protocol.contains("http")){
					resolvedUrl = url.toExternalForm();
				}else{
					String file = url.getFile();
                    resolvedUrl = protocol + "://" + file;
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resolvedUrl;
    }

	public static boolean isEmpty(CharSequence s){
		return s == null || s.length() == 0;
	}
	public static boolean isEmpty(Object[] array){
		return array == null || array.length == 0;
	}
	public static byte[] readAll(InputStream input) throws IOException {
		return readBytes(input, 8192);
	}
	public static byte[] readBytes(InputStream in,int initBufferSize) throws IOException{
		if (in == null) {
			throw new IOException("InputStream can not be null");
		}
		// The initial capacity only sizes the builder, which grows as needed; a negative value
		// makes the builder throw IllegalArgumentException.
		ByteArrayBuilder builder = new ByteArrayBuilder(initBufferSize);
		byte[] read = new byte[8192];
		int readCount = 0;
		while (-1 != (readCount = in.read(read))) {
			builder.write(read,0, readCount);
		}
		return builder.toByteArray();
	}

	public static InputStream openStream(String uri) throws IOException{
		if(isEmpty(uri)){
			return null;
		}
		Uri srcUri = Uri.parse(uri);
		String scheme = srcUri.getScheme();
		InputStream in = null;
		// Depending on the scheme, a path containing /android_asset/ is read from the app's assets
		// and any other file path from disk. Content URIs go through the ContentResolver, and any
		// other scheme, or none, treats the whole string as a file path.
		if("file".equals(scheme)){
			final String srcPath = srcUri.getPath();
			int assetsIndex = srcPath.indexOf("/android_asset/");
			if(assetsIndex >= 0){//asset
				String assetPath = srcPath.substring(assetsIndex +15);
				in = openAsset(assetPath);
			}else{
				in = openFile(srcPath);
			}
		}else if("content".equals(scheme)){
			in = AppContext.getContext().getContentResolver().openInputStream(srcUri);
		}else{
			in = openFile(uri);
		}
		return in;
	}
	
    private static URL buildUrl(String base, String relUrl,boolean routeDirect) throws Exception{
        URL url;
        if (!routeDirect && '?' == relUrl.charAt(0)) {
            int baseLen = base.lastIndexOf('?');
            if (-1 != baseLen) {
                base = base.substring(0, baseLen);
            }
            url = new URL(base + relUrl);
        } else {
            url = new URL(new URL(base), relUrl);
        }
        boolean changed = false;
        String file = url.getFile();
        // Removes leading "/../" and "/./" parts that are left above the root. Any other path
        // starting with "/." stays as it is.
        if (!relUrl.startsWith("/")) {
        	int skipCount = 3;
            // For example, "/../../x" loses three characters twice to become "/x", and "/./x"
            // loses two to become "/x".
            while(file.startsWith("/.")){
            	if(file.startsWith("/../")){
            		skipCount = 3;
            	}else if(file.startsWith("/./")){
            		skipCount = 2;
            	}else{
            		break;
            	}
            	file = file.substring(skipCount);
            	changed = true;
            }
        }

        int index;
        // A backslash right after a slash is dropped, so "/a/\b" becomes "/a/b".
        while((index = file.indexOf("/\\")) != -1){
        	file = file.substring(0, index + 1) + file.substring(index + 2);
        	changed = true;
        }
        // The URL is rebuilt only when the path was edited; getFile includes any query, so the
        // query is kept.
        if(changed){
        	url = new URL(url, file);
        }
        return url;
    }
    private static InputStream openFile(String path){
    	InputStream in = null;
    	try{
    		in = new FileInputStream(path);
    	}catch(Exception e){
    		Logger.error("Utils.openFile: "+path+" not found!");
    	}
    	return in;
    }
}
