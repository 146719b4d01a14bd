/*
 * Loads images for a host and hands each result to a LoadCallback as a Drawable. load checks the
 * options, turns width and height into pixels and resolves the path. loadImage then sends the
 * request to the remote fetcher, to a cached file read, or to ImageSource for asset URLs, loading
 * raw bytes for GIF URLs and a bitmap otherwise. File reads share one MemoryCache instance keyed
 * by the resolved URL, and each request is wrapped in a RequestTarget held in pendingTargets.
 * loadCode and saveToFile reuse the same path rules.
 */
package com.dorrobex.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dorrobex.engine.base.PathResolver;
import com.dorrobex.core.metrics.DimensionUtil;
import com.dorrobex.engine.common.MemoryCache;
import com.dorrobex.engine.storage.StorageUtils;
import com.dorrobex.engine.util.EngineException;
import com.dorrobex.media.StreamUtils;
import com.dorrobex.engine.util.ImageSource;
import com.dorrobex.media.StringUtils;
import com.dorrobex.media.UrlSchemes;
import com.dorrobex.deepengine.AppContext;
import com.dorrobex.deepengine.apiadapt.CodeRequest;
import com.dorrobex.deepengine.apiadapt.CodeRespon;
import com.dorrobex.deepengine.apiadapt.FetcherIntercept;
import com.dorrobex.deepengine.apiadapt.ImageRequest;
import com.dorrobex.deepengine.apiadapt.ImageRespon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader {
	EngineHost host;
	private Context context;
	private FetcherIntercept fetcher;
	private MemoryCache memoryCache;
	private PathResolver resolver;
	private String dataDir;
	private String externalDir;
	private String widgetDir;
	/**
	 * Shared with every RequestTarget this loader creates; a target is added in createTarget and
	 * removes itself from the list when it reports a result.
	 */
	private List<ImageReceiver> pendingTargets;
	
	public ImageLoader(EngineHost host) {
		this.host = host;
		this.resolver = host.getPathResolver();
		this.context = host.getContext().getApplicationContext();
		init();
	}
	
	private void init(){
		fetcher = AppContext.get().getFetcher();
		memoryCache = MemoryCache.getInstance();
		pendingTargets = new ArrayList<ImageReceiver>();
		dataDir = context.getApplicationInfo().dataDir + File.separator;
		externalDir = getExternalDirPath();
		// Derived from dataDir, so dataDir must be set first; with a dataDir of "/d/" this is
		// "/d/widget/".
		widgetDir = dataDir + "widget" + File.separator;
	}
	
	private boolean isWidgetResource(String url){
		return UrlSchemes.isWidgetUrl(url) || isWidgetPath(url);
	}
	
	private boolean isWidgetPath(String url){
		return url != null && url.indexOf(widgetDir) >= 0;
	}
	
	public static boolean isAssetUrl(String url){
		return UrlSchemes.isAssetUrl(url);
	}
	
	public final boolean isStoragePath(String fullPath){
		return indexOfStoragePath(fullPath) >= 0;
	}

    /**
     * 检查路径是否位于外部存储目录、应用数据目录或“/storage/”下。
     *
     * @param fullPath 全路径（含文件名）。
     * @return (int)，找到的位置的index，否则返回-1。
     */
	public final int indexOfStoragePath(String fullPath){
		if(StringUtils.isEmpty(fullPath)){
			return -1;
		}
		// The empty check matters because indexOf("") returns 0, which would report every path as
		// storage.
		if(!StringUtils.isEmpty(externalDir)){
			int index = fullPath.indexOf(externalDir);
			if(index >= 0){
				return index;
			}
		}
		// Directories are tried in a fixed order and the first hit wins: a data directory found at
		// 7 returns 7 even when "/storage/" starts at 0.
		int dataIndex = fullPath.indexOf(dataDir);
		if(dataIndex >= 0){
			return dataIndex;
		}
		return fullPath.indexOf("/storage/");
	}
	
	public static boolean isGifUrl(String url){
		return UrlSchemes.isGif(url);
	}

	public static boolean isHttpUrl(String url){
		return UrlSchemes.isHttpOrHttps(url);
	}
	
	/**
	 * The order matters. Http wins first, and widget paths are checked before asset URLs.
	 * justBuffer decides whether raw bytes (for animated images) or a bitmap are loaded.
	 */
	private void loadImage(String url,RequestOptions options,LoadCallback callback){
		String resolved = resolvePath(url);
		boolean justBuffer = isGifUrl(resolved);
		// The target is registered before dispatch because the local routes report synchronously
		// and remove it again within this call.
		RequestTarget target = createTarget(resolved,callback);
        if(isHttpUrl(resolved)){
        	requestRemote(resolved,options,target,justBuffer);
        }else if(isWidgetResource(resolved)){
        	dispatchLocalImage(resolved,target,justBuffer);
        }else if(isAssetUrl(resolved)){
        	dispatchLocal(resolved,target);
        }else{
        	dispatchResolved(resolved,options,target,justBuffer);
        }
	}
	
	/**
	 * Asset URLs skip the memory cache: ImageSource decodes them on each call, and its result type
	 * picks bytes or bitmap delivery.
	 */
	private void dispatchLocal(String resolvedPath,RequestTarget target) {
		ImageSource.Result result = ImageSource.decode(resolvedPath);
        if(result != null){
        	if(result.type == ImageSource.TYPE_BYTES){
        		target.onBytesLoaded(result.getBytes());
        	}else if(result.type == ImageSource.TYPE_BITMAP){
        		target.onBitmapLoaded(result.getBitmap());
        	}
        }else{
        	target.onFailure(null);
        }
	}
	/**
	 * A missing byte result reports onLoadEmpty, which RequestTarget turns into a failure; a
	 * missing bitmap fails directly.
	 */
	private void dispatchLocalImage(String resolved,RequestTarget target,boolean justBuffer){
		if(justBuffer){
			byte[] bytes = loadBytes(resolved);
			if(bytes != null){
				target.onBytesLoaded(bytes);
			}else{
				target.onLoadEmpty();
			}
			return;
		}
		Bitmap bitmap = loadBitmap(resolved);
        if(bitmap != null){
        	target.onBitmapLoaded(bitmap);
        }else{
        	target.onFailure(null);
        }
	}
	
	private void dispatchResolved(String resolved,RequestOptions options,RequestTarget target,boolean justBuffer){
		if(justBuffer){
			byte[] bytes = loadBytes(resolved);
			if(bytes != null){
				target.onBytesLoaded(bytes);
			}else{
				target.onLoadEmpty();
			}
		}else{
			Bitmap bitmap = loadBitmap(resolved);
            if(bitmap != null){
            	target.onBitmapLoaded(bitmap);
            }else{
            	target.onFailure(null);
            }
		}
	}
	
	private void requestRemote(String resolved,RequestOptions options,RequestTarget target,boolean justBuffer){
		// Without a fetcher the load fails at once.
		if(fetcher == null){
			Log.w("acw", "loadr remote image failed, no BitmapFetcher found！");
			target.onFailure(null);
			return;
		}
		
		// Only byte requests check the memory cache before going to the fetcher; bitmap requests
		// always reach it.
		if(justBuffer){
			byte[] bytes = getCachedBytes(resolved);
			if(bytes != null){
				target.onBytesLoaded(bytes);
				return;
			}
		}
		
		ImageRespon respon = new ImageRespon(target);
		ImageRequest request = new ImageRequest(resolved);
		// Width and height are already in pixels here, since load converted them.
		request.width = options.width;
		request.height = options.height;
		request.scaleFactor = options.scaleFactor;
		request.thumbnail = options.thumbnail;
		request.justBuffer = justBuffer;
		request.scaleMethod = options.scaleMethod;
		fetcher.requestImage(request, respon);
	}

	private Bitmap getCachedBitmap(String resolved){
		return memoryCache.getBitmap(resolved);
	}
	private byte[] getCachedBytes(String resolved){
		return memoryCache.getBytes(resolved);
	}

	private void cacheBitmap(String resolved,Bitmap bitmap){
		memoryCache.putBitmap(resolved, bitmap);
	}
	private void cacheBytes(String resolved,byte[] bytes){
		memoryCache.putBytes(resolved, bytes);
	}
	
	
	
	/**
	 * Cache-aside read: only non-null results are stored, so a failed read is retried on the next
	 * request for the same URL.
	 */
	private Bitmap loadBitmap(String resolved){
		Bitmap bitmap = getCachedBitmap(resolved);
		if(bitmap == null){
			bitmap = StreamUtils.loadBitmap(resolved);
			if(bitmap != null){
				cacheBitmap(resolved, bitmap);
			}
		}
		return bitmap;
		
	}
	private byte[] loadBytes(String resolved){
		byte[] bytes = getCachedBytes(resolved);
		if(bytes == null){
			bytes = StreamUtils.loadBytes(resolved);
			if(bytes != null){
				cacheBytes(resolved, bytes);
			}
		}
		return bytes;
		
	}
	
	private RequestTarget createTarget(String resolved,LoadCallback callback){
		RequestTarget target = new RequestTarget(context.getResources(), pendingTargets, resolved, callback);
		pendingTargets.add(target);
		return target;
	}
	
	/**
	 * Text that UrlSchemes treats as a URL passes through unchanged; anything else is resolved by
	 * the host's PathResolver.
	 */
	private String resolvePath(String path){
		String resolved;
		if(UrlSchemes.isUrl(path)){
			resolved = path;
		}else{
			resolved = resolver.resolve(path);
		}
		return resolved;
	}
	
	/**
	 * Zero or negative sizes mean no target size and stay 0 without conversion, e.g. -1 becomes 0;
	 * positive sizes go through DimensionUtil.toPixels.
	 */
	private int scaleDimension(int target){
		if(target <= 0){
			return 0;
		}
		return DimensionUtil.toPixels(target);
	}

	private static void validateOptions(RequestOptions options){
		if(StringUtils.isEmpty(options.url)){
			throw new IllegalArgumentException("The image path is empty.");
		}
	}
	
	public void clear(){
	
	}

    /**
     * 加载图片
     *
     * @param options 加载参数
     * @param callback 加载结果回调
     */
	public void load(RequestOptions options,LoadCallback callback){
		validateOptions(options);
		// The caller's options object is changed in place, so passing the same object to load
		// again converts the already converted sizes a second time.
		options.width = scaleDimension(options.width);
		options.height = scaleDimension(options.height);
		loadImage(options.url, options, callback);
	}

	/**
	 * 保存url图片到指定路径
	 */
	public final void saveToFile(String url,String saveTo){
		if(url.startsWith("file:///android_asset/")){
			//保存本地asset下的图片
			String assetName = url.substring(22);
			StorageUtils.copyAsset(this.context, assetName, saveTo);
		}else if(isStoragePath(url)){
			String path = Uri.parse(url).getPath();
			StorageUtils.copyFile(path, saveTo);
		}
	}

	/**
	 * Resolves the path as image loads do, but rejects http and https results with EngineException
	 * before resolveCode reads them.
	 */
	public final String loadCode(String path){
		String resolved = resolvePath(path);
		if(isHttpUrl(resolved)){
			throw new EngineException("loadCode Do not support http res for " + resolved);
		}
		return resolveCode(resolved);
	}
	
	public static String resolveCode(String resolved){
		String code;
		CodeRequest codeRequest = new CodeRequest(resolved);
		// The fetcher, if there is one, gets the first chance to supply code. The file is read
		// if there is none, or it declines or fails.
		FetcherIntercept fetcher = AppContext.get().getFetcher();
		CodeRespon codeRespon = fetcher != null ? fetcher.shouldInterceptCode(codeRequest) : null;
		if(codeRespon != null && codeRespon.isSuccess()){
			code = codeRespon.getData();
		}else{
			code = StreamUtils.readText(resolved);
		}
		return code;
	}

    /**
     * Width and height of 0 mean no target size; thumbnail, scaleFactor and scaleMethod are read
     * only when the request goes to the remote fetcher.
     */
    public static class RequestOptions{
		public final String url;
		public int width = 0;
		public int height = 0;
		public boolean thumbnail = true;
		public int scaleFactor;
		public int scaleMethod;

        public RequestOptions(String url){
			this.url = url;
		}
	}

	public static RequestOptions of(String url){
		return new RequestOptions(url);
	}
	
	public interface LoadCallback{
		void onSuccess(Drawable drawable);
		void onFailure(Drawable drawable);
	}
	
	private static String getExternalDirPath(){
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
}
