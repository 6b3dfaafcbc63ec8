/*
 * Rewrites article HTML with regular expressions so it can be shown in an app web page. Image tags
 * become lazy-load tags with a placeholder src, a data-echo URL for a compressed copy, a "lazy"
 * class and a computed size style, while audio, video and figcaption tags get fixed markup or
 * normalized attributes. Each handler finds tags with matches(), splits each tag into name=value
 * strings with REGEX_ATTRIBUTES, edits the tag text with String.replace and puts the edited tag
 * back into the whole content. handleHtmlShell then wraps the result in a template read from the
 * app assets, filling in font-size and content placeholders. The class holds no state, and all its
 * members are static.
 */
package com.fensatro.en.util;

import android.content.Context;

import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.news.newsdetail.bean.NewsImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlStyleHelper {
    /**
     * Matches an opening img tag whose src value is quoted; group 1 holds that value, and the
     * optional alt group must follow src directly. A tag with no whitespace after img, or with an
     * unquoted src, is not matched, so it is left as it is.
     */
    private static final String REGEX_IMG_TAGS = "<\\s*img\\s+[^>]*?src\\s*=\\s*['\"](.*?)['\"]\\s*(alt=['\"](.*?)['\"])?[^>]*?\\/?\\s*>";
    /**
     * Finds each name=value pair in a tag and returns the full text as written, quotes included,
     * such as src="a.jpg". The value ends before the next whitespace-led name=, a quote or a >.
     * Handlers test these strings with startsWith, so each one must begin with the attribute name.
     */
    private static final String REGEX_ATTRIBUTES = "(\\S+)=[\"']?((?:.(?!\\s+(?:\\S+)=|[>\"']))*.)[\"']?";
    /**
     * Pulls the quoted value out of one attribute string with the quotes kept, so callers strip
     * the first and last character.
     */
    private static final String REGEX_ATTRIBUTE_VALUE = "[\"']((?:.(?!\\s+(?:\\S+)=|[>\"']))*.)[\"']";
    private static final String DATA_ECHO_ATTRIBUTES_START = "data-echo=";
    private static final String CLASS_ATTRIBUTES_START = "class=";
    /**
     * Kept with its quotes so it can follow class= directly.
     */
    private static final String CLASS_ATTRIBUTES = "\"lazy\"";
    private static final String STYLE_ATTRIBUTES_START = "style=";
    /**
     * Template whose IMAGE_WIDTH and IMAGE_HEIGHT tokens are filled in per image. With imageWidth
     * 400 and a computed height of 300 it reads width: 400px; height: 300px;, and with no known
     * height the height value is left blank.
     */
    private static final String STYLE_ATTRIBUTES = "\"max-width: 100%; width: IMAGE_WIDTHpx; height: IMAGE_HEIGHT; \"";
    private static final String SRC_ATTRIBUTES_START = "src=";
    /**
     * Bundled placeholder used as src, while the real image URL goes into data-echo.
     */
    private static final String SRC_ATTRIBUTES = "file:///android_asset/web/image/loading.png";
    private static final String HEIGHT_ATTRIBUTES_START = "height=";
    private static final String WIDTH_ATTRIBUTES_START = "width=";
    private static final String POSTER_ATTRIBUTES_START = "poster=";

    private static final String FIG_CAPTION_STYLE_ATTRIBUTES = "\"display: table-caption max-width: 100%\"";
    /**
     * Holds two quote characters, so height= plus this gives height="".
     */
    private static final String EMPTY = "\"\"";

    private static final String QUOTE = "\"";
    private static final String PX = "px";
    private static final String FULL_WIDTH = "\"100%\"";
    private static final String BLANK = " ";

    private static final String REGEX_VIDEO_TAGS = "<\\s*video\\s+[^>]*?>";
    /**
     * Replacement opening video tag. It contains exactly one >, and the original src, width,
     * height and poster attributes are inserted before it.
     */
    private static final String VIDEO_TAG = "<video class=\"vjs-matrix video-js vjs-fluid\" controls preload=\"auto\" id=\"rmrb-video-player\" webkit-playsinline playsinline x5-video-player-type=\"h5\" x5-video-player-fullscreen=\"true\" data-setup='{}'>";
    private static final String REGEX_AUDIO_TAGS = "<\\s*audio\\s+[^>]*?>";
    /**
     * Replacement audio tag ending in />, and the original src attribute is inserted before that
     * ending.
     */
    private static final String AUDIO_TAG = "<audio class=\"edui-upload-audio\" controls=\"\" controlsList=\"nodownload\" max-width=\"100%\"/>";

    /**
     * Needs whitespace after figcaption, so a bare <figcaption> with no attributes is not matched.
     */
    private static final String REGEX_FIG_CAPTION_TAG = "<\\s*figcaption\\s+[^>]*?>";

    /**
     * Every method checks this before TAG_END_NOT_CLOSE. A tag ending in /> also ends in >, so
     * inserting before > would leave the new attribute after the slash.
     */
    private static final String TAG_END_CLOSE = "/>";
    private static final String TAG_END_NOT_CLOSE = ">";

    /**
     * Turns each img tag into a lazy-load tag sized from imageList. Returns null for null or empty
     * content, and the content unchanged when no img tag matches. Take src a.jpg, imageWidth 400
     * and a list entry of 1000 by 750. The tag ends up with the placeholder as src, a style of
     * width 400px and height 300px, class="lazy", and data-echo holding the quoted compressed URL.
     */
    public static String handleImageLazyLoad(String content, ArrayList<NewsImage> imageList, int imageWidth) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        String parseContent = content;
        //获取到所有图片的标签
        ArrayList<String> matches = matches(REGEX_IMG_TAGS, content);
        if (matches != null && matches.size() != 0) {
            for (String match : matches) {
                String replacedMatch = match;
                //获取到图片的所有属性
                ArrayList<String> attributes = matches(REGEX_ATTRIBUTES, replacedMatch);
                // A tag with no attributes is kept unchanged.
                if (attributes == null || attributes.size() == 0) {
                    continue;
                }
                int iHeight = 0;
                // originStyle and originDataEcho hold a style or data-echo attribute met before
                // src, while the new values are not known yet. The src branch rewrites them once
                // it has worked out style and jsonSrc.
                String originStyle = null;
                String style = null;
                String jsonSrc = null;
                String originDataEcho = null;
                for (String attribute : attributes) {
                    //替换src属性源
                    if (attribute.startsWith(SRC_ATTRIBUTES_START)) {
                        String srcValue = match(REGEX_ATTRIBUTE_VALUE, attribute);
                        // Length above 3 skips empty or one-character values. The value still
                        // carries its quotes, which the substring removes.
                        if (srcValue != null && srcValue.length() > 3) {
                            String picPath = srcValue.substring(1, srcValue.length() - 1);
                            //根据数据结果获取图片的高度
                            iHeight = getImageHeight(imageList, picPath, imageWidth);
                            //赋值宽度
                            style = STYLE_ATTRIBUTES.replace("IMAGE_WIDTH", String.valueOf(imageWidth));
                            //赋值高度：如果未获取到高度值，则使用空字符串，让高度自适应
                            if (iHeight > 0) {
                                style = style.replace("IMAGE_HEIGHT", iHeight + PX);
                            } else {
                                style = style.replace("IMAGE_HEIGHT", "");
                            }
                            // A style attribute seen before src is swapped now for the computed
                            // style.
                            if (originStyle != null) {
                                replacedMatch = replacedMatch.replace(originStyle, STYLE_ATTRIBUTES_START + style);
                            }
                            // The data-echo URL asks for a compressed copy at 1.3 times the
                            // display width, truncated by the int cast.
                            jsonSrc = CompressImageUtil.getCompressImageUrl(true, picPath, (int) (imageWidth * 1.3f));
                            jsonSrc = QUOTE + jsonSrc + QUOTE;
                            // Replaces every occurrence of the path in the tag, so a data-echo
                            // that held the same path now holds the placeholder text too.
                            replacedMatch = replacedMatch.replace(picPath, SRC_ATTRIBUTES);
                            if (originDataEcho != null) {
                                // That earlier replace is why the stored data-echo text is looked
                                // up with the path already swapped for the placeholder; the
                                // original text no longer exists in the tag.
                                replacedMatch = replacedMatch.replace(originDataEcho.replace(picPath, SRC_ATTRIBUTES), DATA_ECHO_ATTRIBUTES_START + jsonSrc);
                            }
                        }
                    }
                    // An HTML width attribute becomes 100% and an HTML height becomes empty, which
                    // leaves the sizing to the inserted style.
                    if (attribute.startsWith(WIDTH_ATTRIBUTES_START)) {
                        replacedMatch = replacedMatch.replace(attribute, WIDTH_ATTRIBUTES_START + FULL_WIDTH);
                    }
                    if (attribute.startsWith(HEIGHT_ATTRIBUTES_START)) {
                        replacedMatch = replacedMatch.replace(attribute, HEIGHT_ATTRIBUTES_START + EMPTY);
                    }
                    // A style attribute is rewritten only if src came first; otherwise it is
                    // remembered in originStyle.
                    if (attribute.startsWith(STYLE_ATTRIBUTES_START)) {
                        if (style != null) {
                            replacedMatch = replacedMatch.replace(attribute, STYLE_ATTRIBUTES_START + style);
                        } else {
                            originStyle = attribute;
                        }
                    } else {
                        // On any other attribute, once the style is known and the tag still lacks
                        // style=, the style is appended just before the tag end. The contains
                        // check stops it being added twice.
                        if (!replacedMatch.contains(STYLE_ATTRIBUTES_START)) {
                            if (style != null) {
                                if (replacedMatch.endsWith(TAG_END_CLOSE)) {
                                    replacedMatch = replacedMatch.replace(TAG_END_CLOSE, BLANK + STYLE_ATTRIBUTES_START + style + TAG_END_CLOSE);
                                } else if (replacedMatch.endsWith(TAG_END_NOT_CLOSE)) {
                                    replacedMatch = replacedMatch.replace(TAG_END_NOT_CLOSE, BLANK + STYLE_ATTRIBUTES_START + style + TAG_END_NOT_CLOSE);
                                }
                            }
                        }
                    }
                    // An existing class is forced to lazy. A tag without class= gets class="lazy"
                    // appended on its first non-class attribute, whether or not src has been seen.
                    if (attribute.startsWith(CLASS_ATTRIBUTES_START)) {
                        replacedMatch = replacedMatch.replace(attribute, CLASS_ATTRIBUTES_START + CLASS_ATTRIBUTES);
                    } else {
                        if (!replacedMatch.contains(CLASS_ATTRIBUTES_START)) {
                            if (replacedMatch.endsWith(TAG_END_CLOSE)) {
                                replacedMatch = replacedMatch.replace(TAG_END_CLOSE, BLANK + CLASS_ATTRIBUTES_START + CLASS_ATTRIBUTES + TAG_END_CLOSE);
                            } else if (replacedMatch.endsWith(TAG_END_NOT_CLOSE)) {
                                replacedMatch = replacedMatch.replace(TAG_END_NOT_CLOSE, BLANK + CLASS_ATTRIBUTES_START + CLASS_ATTRIBUTES + TAG_END_NOT_CLOSE);
                            }
                        }
                    }

                    // data-echo follows the same pattern as style: it is rewritten if jsonSrc is
                    // known, remembered if not, and appended when absent.
                    if (attribute.startsWith(DATA_ECHO_ATTRIBUTES_START)) {
                        if (jsonSrc != null) {
                            replacedMatch = replacedMatch.replace(attribute, DATA_ECHO_ATTRIBUTES_START + jsonSrc);
                        } else {
                            originDataEcho = attribute;
                        }
                    } else {
                        if (!replacedMatch.contains(DATA_ECHO_ATTRIBUTES_START)) {
                            if (jsonSrc != null) {
                                if (replacedMatch.endsWith(TAG_END_CLOSE)) {
                                    replacedMatch = replacedMatch.replace(TAG_END_CLOSE, BLANK + DATA_ECHO_ATTRIBUTES_START + jsonSrc + TAG_END_CLOSE);
                                } else if (replacedMatch.endsWith(TAG_END_NOT_CLOSE)) {
                                    replacedMatch = replacedMatch.replace(TAG_END_NOT_CLOSE, BLANK + DATA_ECHO_ATTRIBUTES_START + jsonSrc + TAG_END_NOT_CLOSE);
                                }
                            }
                        }
                    }
                }
                // String.replace swaps every occurrence of this exact tag text in the content at
                // once.
                parseContent = parseContent.replace(match, replacedMatch);
            }
            return parseContent;
        } else {
            return parseContent;
        }
    }

    /**
     * Same rewrite as handleImageLazyLoad, except that heights come from PictureBean entries
     * matched by url through getPictureHeight. The order of steps and the attribute rules are
     * identical in both methods.
     */
    public static String handlePictureLazyLoad(String content, ArrayList<PictureBean> imageList, int imageWidth) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        String parseContent = content;
        //获取到所有图片的标签
        ArrayList<String> matches = matches(REGEX_IMG_TAGS, content);
        if (matches != null && matches.size() != 0) {
            for (String match : matches) {
                String replacedMatch = match;
                //获取到图片的所有属性
                ArrayList<String> attributes = matches(REGEX_ATTRIBUTES, replacedMatch);
                if (attributes == null || attributes.size() == 0) {
                    continue;
                }
                int iHeight = 0;
                String originStyle = null;
                String style = null;
                String jsonSrc = null;
                String originDataEcho = null;
                for (String attribute : attributes) {
                    //替换src属性源
                    if (attribute.startsWith(SRC_ATTRIBUTES_START)) {
                        String srcValue = match(REGEX_ATTRIBUTE_VALUE, attribute);
                        if (srcValue != null && srcValue.length() > 3) {
                            String picPath = srcValue.substring(1, srcValue.length() - 1);
                            //根据数据结果获取图片的高度
                            iHeight = getPictureHeight(imageList, picPath, imageWidth);
                            //赋值宽度
                            style = STYLE_ATTRIBUTES.replace("IMAGE_WIDTH", String.valueOf(imageWidth));
                            //赋值高度：如果未获取到高度值，则使用空字符串，让高度自适应
                            if (iHeight > 0) {
                                style = style.replace("IMAGE_HEIGHT", iHeight + PX);
                            } else {
                                style = style.replace("IMAGE_HEIGHT", "");
                            }
                            if (originStyle != null) {
                                replacedMatch = replacedMatch.replace(originStyle, STYLE_ATTRIBUTES_START + style);
                            }
                            jsonSrc = CompressImageUtil.getCompressImageUrl(true, picPath, (int) (imageWidth * 1.3f));
                            jsonSrc = QUOTE + jsonSrc + QUOTE;
                            replacedMatch = replacedMatch.replace(picPath, SRC_ATTRIBUTES);
                            if (originDataEcho != null) {
                                replacedMatch = replacedMatch.replace(originDataEcho.replace(picPath, SRC_ATTRIBUTES), DATA_ECHO_ATTRIBUTES_START + jsonSrc);
                            }
                        }
                    }
                    if (attribute.startsWith(WIDTH_ATTRIBUTES_START)) {
                        replacedMatch = replacedMatch.replace(attribute, WIDTH_ATTRIBUTES_START + FULL_WIDTH);
                    }
                    if (attribute.startsWith(HEIGHT_ATTRIBUTES_START)) {
                        replacedMatch = replacedMatch.replace(attribute, HEIGHT_ATTRIBUTES_START + EMPTY);
                    }
                    if (attribute.startsWith(STYLE_ATTRIBUTES_START)) {
                        if (style != null) {
                            replacedMatch = replacedMatch.replace(attribute, STYLE_ATTRIBUTES_START + style);
                        } else {
                            originStyle = attribute;
                        }
                    } else {
                        if (!replacedMatch.contains(STYLE_ATTRIBUTES_START)) {
                            if (style != null) {
                                if (replacedMatch.endsWith(TAG_END_CLOSE)) {
                                    replacedMatch = replacedMatch.replace(TAG_END_CLOSE, BLANK + STYLE_ATTRIBUTES_START + style + TAG_END_CLOSE);
                                } else if (replacedMatch.endsWith(TAG_END_NOT_CLOSE)) {
                                    replacedMatch = replacedMatch.replace(TAG_END_NOT_CLOSE, BLANK + STYLE_ATTRIBUTES_START + style + TAG_END_NOT_CLOSE);
                                }
                            }
                        }
                    }
                    if (attribute.startsWith(CLASS_ATTRIBUTES_START)) {
                        replacedMatch = replacedMatch.replace(attribute, CLASS_ATTRIBUTES_START + CLASS_ATTRIBUTES);
                    } else {
                        if (!replacedMatch.contains(CLASS_ATTRIBUTES_START)) {
                            if (replacedMatch.endsWith(TAG_END_CLOSE)) {
                                replacedMatch = replacedMatch.replace(TAG_END_CLOSE, BLANK + CLASS_ATTRIBUTES_START + CLASS_ATTRIBUTES + TAG_END_CLOSE);
                            } else if (replacedMatch.endsWith(TAG_END_NOT_CLOSE)) {
                                replacedMatch = replacedMatch.replace(TAG_END_NOT_CLOSE, BLANK + CLASS_ATTRIBUTES_START + CLASS_ATTRIBUTES + TAG_END_NOT_CLOSE);
                            }
                        }
                    }

                    if (attribute.startsWith(DATA_ECHO_ATTRIBUTES_START)) {
                        if (jsonSrc != null) {
                            replacedMatch = replacedMatch.replace(attribute, DATA_ECHO_ATTRIBUTES_START + jsonSrc);
                        } else {
                            originDataEcho = attribute;
                        }
                    } else {
                        if (!replacedMatch.contains(DATA_ECHO_ATTRIBUTES_START)) {
                            if (jsonSrc != null) {
                                if (replacedMatch.endsWith(TAG_END_CLOSE)) {
                                    replacedMatch = replacedMatch.replace(TAG_END_CLOSE, BLANK + DATA_ECHO_ATTRIBUTES_START + jsonSrc + TAG_END_CLOSE);
                                } else if (replacedMatch.endsWith(TAG_END_NOT_CLOSE)) {
                                    replacedMatch = replacedMatch.replace(TAG_END_NOT_CLOSE, BLANK + DATA_ECHO_ATTRIBUTES_START + jsonSrc + TAG_END_NOT_CLOSE);
                                }
                            }
                        }
                    }
                }
                parseContent = parseContent.replace(match, replacedMatch);
            }
            return parseContent;
        } else {
            return parseContent;
        }
    }


    /**
     * Replaces each opening audio tag that has a src attribute with the fixed AUDIO_TAG, carrying
     * over only the src text; tags without src stay as they are. For <audio src="a.mp3" loop>,
     * src="a.mp3" is inserted before AUDIO_TAG's closing />. Returns null for null or empty
     * content.
     */
    public static String handleVideoStyle(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        String parseContent = content;
        ArrayList<String> matches = matches(REGEX_AUDIO_TAGS, content);
        if (matches != null && matches.size() != 0) {
            for (String match : matches) {
                String url = null;
                ArrayList<String> attributes = matches(REGEX_ATTRIBUTES, match);
                if (attributes != null && attributes.size() > 0) {
                    for (String attribute : attributes) {
                        // If a tag has more than one src attribute, the last one is used.
                        if (attribute.startsWith(SRC_ATTRIBUTES_START)) {
                            url = attribute;
                        }
                    }
                }
                if (url != null) {
                    parseContent = parseContent.replace(match, AUDIO_TAG.replace(TAG_END_CLOSE, BLANK + url + TAG_END_CLOSE));
                }
            }
            return parseContent;
        } else {
            return parseContent;
        }
    }

    /**
     * Replaces every opening video tag with VIDEO_TAG, copying the tag's src, width, height and
     * poster attribute text. The closing tag and anything between the tags are left untouched.
     * Returns null for null or empty content.
     */
    public static String handleAudioStyle(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        String parseContent = content;
        ArrayList<String> matches = matches(REGEX_VIDEO_TAGS, content);
        if (matches != null && matches.size() != 0) {
            for (String match : matches) {
                String src = "", width = "", height = "", poster = "";
                ArrayList<String> attributes = matches(REGEX_ATTRIBUTES, match);
                if (attributes != null && attributes.size() > 0) {
                    for (String attribute : attributes) {
                        if (attribute.startsWith(SRC_ATTRIBUTES_START)) {
                            src = attribute;
                        }
                        if (attribute.startsWith(WIDTH_ATTRIBUTES_START)) {
                            width = attribute;
                        }
                        if (attribute.startsWith(HEIGHT_ATTRIBUTES_START)) {
                            height = attribute;
                        }
                        if (attribute.startsWith(POSTER_ATTRIBUTES_START)) {
                            poster = attribute;
                        }
                    }
                }
                // An attribute that is missing adds an empty string, which leaves only an extra
                // space. For <video src="v.mp4" width="640">, the new tag gets src="v.mp4" and
                // width="640", followed by two bare blanks before the >.
                parseContent = parseContent.replace(match, VIDEO_TAG.replace(TAG_END_NOT_CLOSE, BLANK + src + BLANK + width + BLANK + height + BLANK + poster + TAG_END_NOT_CLOSE));
            }
            return parseContent;
        } else {
            return parseContent;
        }
    }

    /**
     * Normalizes figcaption opening tags that have attributes. A style becomes the fixed caption
     * style, width becomes 100% and height becomes empty. A tag without any of these keeps its
     * text, since replacing absent text changes nothing.
     */
    public static String handleFigCaptionStyle(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        String parseContent = content;
        ArrayList<String> matches = matches(REGEX_FIG_CAPTION_TAG, content);
        if (matches != null && matches.size() != 0) {
            String style = null, width = null, height = null;
            for (String match : matches) {
                String replacedMatch = match;
                ArrayList<String> attributes = matches(REGEX_ATTRIBUTES, match);
                if (attributes != null && attributes.size() > 0) {
                    for (String attribute : attributes) {
                        if (attribute.startsWith(STYLE_ATTRIBUTES_START)) {
                            style = attribute;
                        }
                        if (attribute.startsWith(WIDTH_ATTRIBUTES_START)) {
                            width = attribute;
                        }
                        if (attribute.startsWith(HEIGHT_ATTRIBUTES_START)) {
                            height = attribute;
                        }
                    }
                }
                if (style != null) {
                    replacedMatch = replacedMatch.replace(style, STYLE_ATTRIBUTES_START + FIG_CAPTION_STYLE_ATTRIBUTES);
                }
                if (width != null) {
                    replacedMatch = replacedMatch.replace(width, WIDTH_ATTRIBUTES_START + FULL_WIDTH);
                }
                if (height != null) {
                    replacedMatch = replacedMatch.replace(height, HEIGHT_ATTRIBUTES_START + EMPTY);
                }
                parseContent = parseContent.replace(match, replacedMatch);
            }
            return parseContent;
        } else {
            return parseContent;
        }
    }

    /**
     * Finds the first entry whose path equals picPath and whose width and height are both
     * positive, then scales the display width by its height-to-width ratio. For 1000 by 750 with
     * imageWidth 400, 0.75 times 400 gives 300. Returns 0 when no entry qualifies, and callers
     * treat that as an unknown height.
     */
    private static int getImageHeight(ArrayList<NewsImage> imageList, String picPath, int imageWidth) {
        for (NewsImage image : imageList) {
            if (image.getPicPath().equals(picPath) && image.getWidth() > 0 && image.getHeight() > 0) {
                float ratio = (image.getHeight() * 1.0f) / (image.getWidth() * 1.0f);
                int resultHeight = (int) (ratio * imageWidth);
                return resultHeight;
            }
        }
        return 0;
    }

    /**
     * Same lookup as getImageHeight, keyed by the PictureBean url.
     */
    private static int getPictureHeight(ArrayList<PictureBean> imageList, String picPath, int imageWidth) {
        for (PictureBean image : imageList) {
            if (image.getUrl().equals(picPath) && image.getWidth() > 0 && image.getHeight() > 0) {
                float ratio = (image.getHeight() * 1.0f) / (image.getWidth() * 1.0f);
                int resultHeight = (int) (ratio * imageWidth);
                return resultHeight;
            }
        }
        return 0;
    }

    /**
     * Returns null when content is null or the template cannot be read. Content is filled in last,
     * so placeholder words that appear inside the article are not replaced.
     */
    public static String handleHtmlShell(Context context, String content, int textSize) {
        if (content == null) {
            return null;
        }
        String htmlShell = getHtmlShell(context);
        if (htmlShell != null) {
            htmlShell = htmlShell.replace("CONTENT_FONT_SIZE", String.valueOf(textSize));
            // The integer product comes first, then the double division: textSize 16 gives 112 /
            // 8.0, written as 14.0.
            htmlShell = htmlShell.replace("CITE_FONT_SIZE", String.valueOf(textSize * 7 / 8.0));
            htmlShell = htmlShell.replace("NEWS_CONTENT", content);
        }
        return htmlShell;
    }

    /**
     * Reads the whole template asset into memory in 4096-byte chunks and decodes it with the
     * platform default charset. Returns null on an IOException.
     */
    private static String getHtmlShell(Context context) {
        try {
            InputStream inputStream = context.getResources().getAssets().open("web/html/newsDetail.html");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int len = 0;
            byte[] buff = new byte[4096];
            while ((len = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, len);
            }
            inputStream.close();
            return outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns every non-overlapping whole-pattern match in order. The list is empty when nothing
     * matches, and null if compiling or matching throws, so callers check for both. The pattern is
     * compiled again on each call.
     */
    private static ArrayList<String> matches(String pattern, String string) {
        try {
            Pattern pattern1 = Pattern.compile(pattern);
            Matcher matcher = pattern1.matcher(string);
            ArrayList<String> matches = new ArrayList<>();
            while (matcher.find()) {
                matches.add(matcher.group());
            }
            return matches;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first whole-pattern match, or null when there is none or an exception is thrown.
     */
    private static String match(String pattern, String string) {
        try {
            Pattern pattern1 = Pattern.compile(pattern);
            Matcher matcher = pattern1.matcher(string);
            while (matcher.find()) {
                return matcher.group();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
