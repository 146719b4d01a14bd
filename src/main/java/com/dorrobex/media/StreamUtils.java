/*
 * Loads bitmaps, text and bytes from a URI string by opening it through StringUtils.openStream and
 * reading it, closing the stream quietly in a finally block. Failures are printed and turned into
 * a null result rather than thrown.
 */
package com.dorrobex.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	public static final Bitmap loadBitmap(String uri){
		if(TextUtils.isEmpty(uri)){
			return null;
		}
		Bitmap bitmap = null;
		InputStream input = null;
		// An empty URI, a stream that cannot be opened, or a decoding exception all give null.
		try{
			input = openStream(uri);
			if(input != null){
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			bitmap = null;
		}finally{
			closeQuietly(input);
		}
		return bitmap;
	}

	public static String readString(InputStream input) {
		return readStringCharset(input, null);
	}

	public static String readStringCharset(InputStream input, String encode) {
		return StringUtils.readString(input, encode);
	}

	public static String resolveUrl(String base,String relativeUrl){
		return StringUtils.resolveUrl(base, relativeUrl);
	}

	/**
	 * Any exception from close is swallowed, so cleanup never replaces the result.
	 */
	private static void closeQuietly(Closeable target){
		if(target != null){
			try{
				target.close();
			}catch(Exception e){}
		}
	}
	public static byte[] readBytes(InputStream in,int initBufferSize) throws IOException{
		return StringUtils.readBytes(in, initBufferSize);
	}
	public static InputStream openStream(String uri) throws IOException{
		return StringUtils.openStream(uri);
	}
	public static String readText(String uri) {
		InputStream in = null;
		try{
			in = openStream(uri);
			return in != null?readString(in):null;
		}catch(IOException e){e.printStackTrace();}finally{
			closeQuietly(in);
		}
		return null;
	}
	public static byte[] loadBytes(String uri){
		InputStream in = null;
		// A null stream makes readBytes throw IOException, which is caught here and gives null.
		try {
			in = openStream(uri);
			return readBytes(in, 8192);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			closeQuietly(in);
		}
		return null;
	}
	
}
