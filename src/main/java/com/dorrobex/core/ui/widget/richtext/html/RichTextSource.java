package com.dorrobex.core.ui.widget.richtext.html;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * The images of rich text: each image tag gets a holder drawable at once, and the loaded image is
 * swapped into it and the text laid out again.
 */
class RichTextSource implements HtmlParser.ImageSource {

    private TextView textView;
    private ImageHandler imageHandler;
    private String html;

    void setTextView(TextView textView) {
        this.textView = textView;
    }

    void setImageHandler(ImageHandler imageHandler) {
        this.imageHandler = imageHandler;
    }

    void setHtml(String html) {
        this.html = html;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned at once; the callback may run later and fills this same holder.
        final ImageDrawable holder = new ImageDrawable();
        Drawable placeholder = imageHandler.getPlaceholder();
        if (placeholder != null) {
            show(holder, placeholder);
        }
        imageHandler.loadImage(source, new ImageHandler.ImageHandlerCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                show(holder, drawable);
                // Sets the text again, so that it is laid out around the image's new size.
                textView.setText(textView.getText());
            }

            @Override
            public void onFailed() {
                Drawable error = imageHandler.getErrorDrawable();
                // A null error drawable leaves the holder at 0 by 0, so the image takes no room.
                show(holder, error);
                textView.setText(textView.getText());
            }
        });
        return holder;
    }

    /**
     * Sizes the image and its holder alike, since the text lays out by the holder's bounds.
     * Example: a 400 by 300 image with maxWidth 200 becomes 200 by 150.
     */
    private void show(ImageDrawable holder, Drawable drawable) {
        int width = 0;
        int height = 0;
        if (drawable != null) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
            int maxWidth = imageHandler.getMaxWidth();
            // width > 0 keeps the division from dividing by zero; an image with no intrinsic width
            // keeps its own size.
            if (maxWidth > 0 && width > 0 && (imageHandler.shouldFitWidth() || width > maxWidth)) {
                // Height goes first, because it needs the old width.
                height = height * maxWidth / width;
                width = maxWidth;
            }
            drawable.setBounds(0, 0, width, height);
        }
        holder.drawable = drawable;
        holder.setBounds(0, 0, width, height);
        // Redraws with the new drawable, even before the text is laid out again.
        holder.invalidateSelf();
    }

    /**
     * Stands in the text for an image; it draws the image once it is there.
     */
    static class ImageDrawable extends Drawable {

        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            if (drawable != null) {
                drawable.setColorFilter(filter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
