/*
 * Converts an HTML string into styled text on a TextView and replaces the platform's image and
 * link spans with clickable spans that report to a LinkListener. applyTo parses with Html.fromHtml
 * on Android Q and later. On earlier versions it uses HtmlParser, and when TagSoup is absent it
 * first turns unclosed image tags into self-closing ones. Images are loaded through a
 * RichTextSource fed by the ImageHandler, and unknown tags go to an UnsupportedTagHandler.
 */
package com.dorrobex.core.ui.widget.richtext.html;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.dorrobex.core.ScopeContext;
import com.dorrobex.media.StringUtils;
import com.dorrobex.core.ui.widget.richtext.html.span.ImageClickSpan;
import com.dorrobex.core.ui.widget.richtext.html.span.LinkSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichText {
    /**
     *兼容处理，对于将<img>标记的非自关闭标签，做自关闭转换
     */
    private static final String[] IMAGE_TAGS = {"img", "image", "input"};

    private String html;
    private ImageHandler imageHandler;
    private LinkListener linkListener;
    private SpannedTransformer transformer;

    private RichText(String html) {
        this.html = html;
    }

    /**
     * The html parameter shadows the field, so the tag closing below changes only the local copy
     * that is passed to the parser.
     */
    private Spanned parseHtml(String html, HtmlParser.ImageSource imageSource, HtmlParser.TagListener tagListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageSource, tagListener);
        }

        if (!HtmlParser.isTagSoupAvailable()) {
            html = closeImageTags(html);
        }

        return HtmlParser.parse(html, Html.FROM_HTML_MODE_COMPACT, imageSource, tagListener);
    }

    public static RichText of(String html) {
        return new RichText(html);
    }

    /**
     * True only when the matched text ends with "/>" or with the full closing tag; for tag "img",
     * "<img src=a>" is false and "<img src=a/>" is true.
     */
    private static boolean isClosedTag(String tagName, String htmlTag) {
        String fullCloseTag = "</" + tagName + ">";
        return htmlTag.endsWith(">") && (htmlTag.endsWith("/>") || htmlTag.endsWith(fullCloseTag));
    }

    /**
     * Makes one pass per tag name over the whole string, and each unclosed match has its final '>'
     * replaced by "/>"; for example, "<img src=a>" becomes "<img src=a/>". Empty input returns an
     * empty string.
     */
    private static String closeImageTags(String html) {
        if (StringUtils.isEmpty(html)) {
            return "";
        } else {
            for (String tag : IMAGE_TAGS) {
                // The lazy group stops at the first '>', so a '>' inside an attribute value ends the
                // match early.
                Pattern p = Pattern.compile("<" + tag + "([\\s\\S]*?).*?>", Pattern.MULTILINE);
                Matcher matcher = p.matcher(html);

                StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    String findStr = matcher.group();
                    if (!isClosedTag(tag, findStr)) {
                        findStr = findStr.substring(0, findStr.length() - 1) + "/>";
                        // quoteReplacement keeps any '$' and '\' in attribute values literal in
                        // the replacement.
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(findStr));
                    }
                }

                matcher.appendTail(sb);
                html = sb.toString();
            }

            return html;
        }
    }

    public RichText setImageHandler(ImageHandler imageHandler) {
        this.imageHandler = imageHandler;
        return this;
    }

    public RichText setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
        return this;
    }

    public void applyTo(TextView textView, ScopeContext ctx) {
        // Empty html clears the view without parsing anything.
        if (TextUtils.isEmpty(html)) {
            textView.setText("");
        } else {
            RichTextSource imageSource = new RichTextSource();
            imageSource.setTextView(textView);
            imageSource.setImageHandler(imageHandler);
            imageSource.setHtml(html);
            UnsupportedTagHandler tagListener = new UnsupportedTagHandler(ctx);
            Spanned text = parseHtml(html, imageSource, tagListener);
            // Spans are edited in place, so a result that is not already a builder is copied into
            // a SpannableStringBuilder.
            SpannableStringBuilder spannableStringBuilder = text instanceof SpannableStringBuilder
                    ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);

            // Every ImageClickSpan shares this one list, which grows as the loop runs, so after
            // the loop span i can see all image sources along with its own index i.
            List<String> imageUrlList = new ArrayList<>();
            int length = spannableStringBuilder.length();
            ImageSpan[] findImgSpans = spannableStringBuilder.getSpans(0, length, ImageSpan.class);
            for (int i = 0; i < findImgSpans.length; i++) {
                ImageSpan imgSpan = findImgSpans[i];
                String imgSrc = imgSpan.getSource();
                int start = spannableStringBuilder.getSpanStart(imgSpan);
                int end = spannableStringBuilder.getSpanEnd(imgSpan);

                imageUrlList.add(imgSrc);
                ImageClickSpan clickable = new ImageClickSpan(textView.getContext(), imageUrlList, i);
                clickable.setLinkListener(linkListener);

                // Any clickable span that overlaps the image range, such as a surrounding link, is
                // removed so the image click is the only one there.
                ClickableSpan[] clickableSpans = spannableStringBuilder.getSpans(start, end, ClickableSpan.class);
                if (clickableSpans != null) {
                    for (ClickableSpan span : clickableSpans) {
                        spannableStringBuilder.removeSpan(span);
                    }
                }
                spannableStringBuilder.setSpan(clickable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Collected after the image pass, so links that overlapped an image have already been
            // removed.
            URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);

            if (urlSpans != null) {
                for (URLSpan span : urlSpans) {
                    int start = spannableStringBuilder.getSpanStart(span);
                    int end = spannableStringBuilder.getSpanEnd(span);
                    spannableStringBuilder.removeSpan(span);
                    LinkSpan clickable = new LinkSpan(textView.getContext(), span.getURL());
                    clickable.setLinkListener(linkListener);
                    // The new LinkSpan covers the same range, and EXCLUSIVE_INCLUSIVE lets it grow
                    // with text inserted at its end.
                    spannableStringBuilder.setSpan(clickable, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }

            textView.setText(this.transformer != null ? this.transformer.transform(spannableStringBuilder) : spannableStringBuilder);
        }
    }

    public interface SpannedTransformer {
        CharSequence transform(SpannableStringBuilder builder);
    }
}
