package com.dorrobex.deepengine.apiadapt;

/**
 * The host's fetcher: remote images, and code that the host may supply itself.
 */
public interface FetcherIntercept {

    /**
     * Answers through respon, not by a return value, so it may answer later.
     */
    void requestImage(ImageRequest request, ImageRespon respon);

    /**
     * Returns null to decline, so that the code is read from its file.
     */
    CodeRespon shouldInterceptCode(CodeRequest request);
}
