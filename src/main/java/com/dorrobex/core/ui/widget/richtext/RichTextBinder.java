/*
 * Connects RichText parsing to a TextView with image loading and click callbacks. setHtml stores
 * the markup and builds a RichText. bind then records the view and applies that RichText to it
 * with an image handler and a link handler, so setHtml must come first. Images are fetched through
 * the scope's ImageLoader and passed on to the parser's callback, with their maximum width set to
 * the screen width minus the view's horizontal padding. Link and image clicks are only logged.
 */
package com.dorrobex.core.ui.widget.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrobex.core.ScopeContext;
import com.dorrobex.imageloader.ImageLoader;
import com.dorrobex.core.metrics.DimensionUtil;
import com.dorrobex.media.StringUtils;
import com.dorrobex.core.ui.UrlUtil;
import com.dorrobex.core.ui.widget.richtext.html.ImageHandler;
import com.dorrobex.core.ui.widget.richtext.html.LinkListener;
import com.dorrobex.core.ui.widget.richtext.html.RichText;

import java.util.List;

class RichTextBinder {
    private final ScopeContext pageContext;
    private final ImageLoader imageLoader;
    private TextView textView;
    private String html;
    private RichText richText;

    RichTextBinder(ScopeContext ctx) {
        pageContext = ctx;
        imageLoader = ctx.getImageLoader();
    }

    /**
     * For example, a screenWidth of 1080 with 24 px padding on each side gives 1032. This needs
     * bind to have set textView first.
     */
    private int getAvailableWidth() {
        return DimensionUtil.screenWidth - textView.getPaddingLeft() - textView.getPaddingRight();
    }

    void bind(TextView tv) {
        textView = tv;

        // Each call attaches new handler instances; the inner handlers read textView, which is why
        // it is assigned above before applyTo runs.
        richText.setImageHandler(new ImageCallbackHandler())
                .setLinkListener(new LinkClickHandler())
                .applyTo(tv, pageContext);
    }

    void setHtml(String html) {
        this.html = html;
        richText = RichText.of(html);
    }

    private class LinkClickHandler implements LinkListener {
        @Override
        public void onLinkClick(Context ctx, String url) {
            Log.d("acw", "onLinkClick, url: " + url);
        }

        @Override
        public void onImageClick(Context ctx, List<String> imageUrlList, int position) {
            Log.d("acw", "onImageClick, position: " + position + ", url: " + imageUrlList.get(position));
        }
    }

    private class ImageCallbackHandler implements ImageHandler {

        @Override
        public void loadImage(final String imageSrc, final ImageHandlerCallback callback) {
            // Empty or invalid sources fail at once, without making a load request.
            if (StringUtils.isEmpty(imageSrc) || UrlUtil.isInvalid(imageSrc)) {
                callback.onFailed();
                return;
            }

            final ImageLoader.RequestOptions options = ImageLoader.of(imageSrc);
            // Both sizes are WRAP_CONTENT and the thumbnail is turned off; the binder sets no size
            // of its own and relies on getMaxWidth for scaling.
            options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            options.thumbnail = false;

            // Both outcomes go to the parser's callback, and the error drawable from the loader is
            // dropped.
            imageLoader.load(options, new ImageLoader.LoadCallback(){

                @Override
                public void onSuccess(Drawable d) {
                    callback.onLoaded(d);
                }

                @Override
                public void onFailure(Drawable error) {
                    callback.onFailed();
                }
            });
        }

        @Override
        public Drawable getPlaceholder() {
            // Returns null, so no placeholder is supplied; getErrorDrawable below does the same.
            return null;
        }

        @Override
        public Drawable getErrorDrawable() {
            return null;
        }

        @Override
        public int getMaxWidth() {
            return getAvailableWidth();
        }

        @Override
        public boolean shouldFitWidth() {
            return true;
        }
    }
}
