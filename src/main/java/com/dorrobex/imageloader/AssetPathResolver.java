/*
 * Maps a source string to a full URL against a fixed base URL, for the engine's PathResolver
 * interface. resolve runs a chain of resolvers and keeps the first non-null answer. The relative
 * step goes through StringUtils.resolveUrl with the base. Only if that yields null is the source
 * appended to the base and normalized. Normalizing keeps the android_asset root prefix as it is
 * and cleans only the path after it.
 */
package com.dorrobex.imageloader;

import android.content.res.AssetManager;
import android.net.Uri;

import com.dorrobex.engine.base.PathResolver;
import com.dorrobex.media.StringUtils;

import java.net.URI;
import java.util.List;

public class AssetPathResolver implements PathResolver{
	private final AssetManager assetManager;
	private String baseUrl;
    final List<Uri> assetUris;
    final List<Uri> fallbackUris;

    static final Uri ASSET_BASE_URI = Uri.parse("file:///android_asset/");

    public AssetPathResolver(AssetManager assetManager,String baseUrl,List<Uri> assetUris, List<Uri> fallbackUris) {
        this.assetManager = assetManager;
    	this.baseUrl = baseUrl;
        this.assetUris = assetUris;
        this.fallbackUris = fallbackUris;
    }

    // http urls are not resolved here
    private String resolveHttpUrl(String source) {
    	return null;
    }

    // content urls are not resolved here
    private String resolveContentUrl(String source) {
    	return null;
    }

    private String resolveRelativeFallback(String source) {
        return resolveAgainstBase(source);
    }

    private String normalizeAssetPath(String url) {
        if (!url.startsWith(ASSET_BASE_URI.toString())) {
            return normalizeUri(url).toString();
        }

        final String assetPath = url.substring(ASSET_BASE_URI.toString().length(), url.length());
        return ASSET_BASE_URI.toString() + normalizeUri(assetPath);
    }

    private URI normalizeUri(String uri) {
        return URI.create(uri).normalize();
    }
    
	@Override
	public String getBaseUrl() {
		return baseUrl;
	}

	@Override
	public String resolve(String source) {
		String result = resolveContentUrl(source);
        result = result != null ? result : resolveHttpUrl(source);
        result = result != null ? result : resolveRelativeFallback(source);
        result = result != null ? result : normalizeAssetPath(
                Uri.parse(baseUrl)
                        .buildUpon()
                        .appendEncodedPath(source)
                        .build()
                        .toString());

        return result;
	}

	@Override
	public String join(String base, String segment) {
		return StringUtils.resolveUrl(base, segment);
	}

    public String resolveAgainstBase(String source) {
        return StringUtils.resolveUrl(baseUrl, source);
    }
}
