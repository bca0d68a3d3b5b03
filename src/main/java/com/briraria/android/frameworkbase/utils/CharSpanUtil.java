/*
 * Offers static helpers that each copy the given text into a new SpannableString, attach one
 * styling span over the half-open range [start, end), and return the copy. The SpannableString
 * constructor copies spans from a Spanned source, so a result can be passed back in to layer
 * further styles; the test method builds a multi-styled string this way. Every helper applies the
 * same range check and throws a RuntimeException naming start and end when it fails. Only
 * setTextSize also reports the length.
 */
package com.briraria.android.frameworkbase.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class CharSpanUtil {
    /**
     * 文本添加下划线
     *
     * @param str      需要处理的文本
     * @param start    需要处理的起始位置
     * @param end      需要处理的结束位置
     * @param listener 点击响应的事件
     * @return
     */
    public static SpannableString setTextUnderline(CharSequence str, int start, int end, ClickableSpan listener) {
        // The check requires 0 <= start < length and end <= length, so empty text always throws
        // while a range ending at the last character passes. For "abc", (2, 3) passes and (3, 3)
        // throws.
        if (start >= 0 && start < str.length() && end <= str.length()) {
            SpannableString ss = new SpannableString(str);
            // INCLUSIVE_EXCLUSIVE makes text later inserted at start join the span, while text
            // inserted at end does not. Every helper except setTextAppearance uses this flag.
            ss.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                // The ClickableSpan covers the same range as the underline. It receives taps only
                // when the TextView uses LinkMovementMethod, as the test method sets.
                ss.setSpan(listener, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }

    /**
     * 文本修改字体
     *
     * @param str    需要处理的文本
     * @param start  需要处理的起始位置
     * @param end    需要处理的结束位置
     * @param family such as：serif，sans-serif，monospace
     * @return
     */
    public static SpannableString setTextTypeface(CharSequence str, int start, int end, String family) {
        if (start >= 0 && start < str.length() && end <= str.length()) {
            SpannableString ss = new SpannableString(str);
            // Only the font family changes; size, color and style come from the TextView or from
            // other spans.
            ss.setSpan(new TypefaceSpan(family), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }

    /**
     * 文本的样式：加粗、斜体等
     *
     * @param str   需要处理的文本
     * @param start 需要处理的起始位置
     * @param end   需要处理的结束位置
     * @return
     */
    public static SpannableString setTextStyle(CharSequence str, int start, int end, int style) {
        if (start >= 0 && start < str.length() && end <= str.length()) {
            SpannableString ss = new SpannableString(str);
            // style takes Typeface constants such as Typeface.BOLD, Typeface.ITALIC or
            // Typeface.BOLD_ITALIC.
            ss.setSpan(new StyleSpan(style), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }

    /**
     * 改变文本的尺寸
     *
     * @param str    需要处理的文本
     * @param start  需要处理的起始位置
     * @param end    需要处理的结束位置
     * @param size   字体的尺寸
     * @param isdips true表示单位是"dip"，否则是"px"
     * @return
     */
    public static SpannableString setTextSize(CharSequence str, int start, int end, int size, boolean isdips) {
        if (start >= 0 && start < str.length() && end <= str.length()) {
            SpannableString ss = new SpannableString(str);
            // With isdips true the size is in density-independent pixels and scaled by screen
            // density, so 30 on a density-2 screen draws at 60 px. With false, 30 means raw
            // pixels.
            ss.setSpan(new AbsoluteSizeSpan(size, isdips), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end + " string length == " + str.length());
        }
    }

    /**
     * 设置字体的尺寸：相对于系统尺寸的缩放
     *
     * @param str   需要处理的文本
     * @param start 需要处理的起始位置
     * @param end   需要处理的结束位置
     * @param size  字体的缩放倍数
     * @return
     */
    public static SpannableString scaleTextSize(CharSequence str, int start, int end, float size) {
        if (start >= 0 && start < str.length() && end <= str.length()) {
            SpannableString ss = new SpannableString(str);
            // RelativeSizeSpan multiplies the size already in effect, so 1.5 turns 14 px text into
            // 21 px, and values below 1 shrink it.
            ss.setSpan(new RelativeSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }

    /**
     * 设置字体的前景颜色
     *
     * @param str   需要处理的文本
     * @param start 需要处理的起始位置
     * @param end   需要处理的结束位置
     * @param color 设置的颜色
     * @return
     */
    public static SpannableString setTextForegroundColor(CharSequence str, int start, int end, int color) {
        if (start >= 0 && start < str.length() && end <= str.length()) {
            SpannableString ss = new SpannableString(str);
            // color is a packed ARGB int, as returned by Color.parseColor.
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }

    /**
     * 设置文本的背景颜色
     *
     * @param str   需要处理的文本
     * @param start 需要处理的起始位置
     * @param end   需要处理的结束位置
     * @param color
     * @return
     */
    public static SpannableString setTextBackgroundColor(CharSequence str, int start, int end, int color) {
        if (start >= 0 && start < str.length() && end <= str.length()) {
            SpannableString ss = new SpannableString(str);
            // Paints behind the range only; the text's own color is untouched.
            ss.setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }

    /**
     * 添加删除线
     *
     * @param str   需要处理的文本
     * @param start 需要处理的起始位置
     * @param end   需要处理的结束位置
     * @return
     */
    public static SpannableString setTextStrikethrough(CharSequence str, int start, int end) {
        if (start >= 0 && start < str.length() && end <= str.length()) {
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }

    /**
     * 设置文本上下　superscript　上标　　subscript　下标
     *
     * @param str   需要处理的文本
     * @param start 需要处理的起始位置
     * @param end   需要处理的结束位置
     * @param isSub true表示是下标，false表示上标. superscript、subscript
     * @return
     */
    public static SpannableString setTextScript(CharSequence str, int start, int end, boolean isSub) {
        if ((start >= 0 && start < str.length() && end <= str.length())) {
            SpannableString ss = new SpannableString(str);
            // true selects SubscriptSpan and false selects SuperscriptSpan. Both move the baseline
            // without changing the text size.
            if (isSub) {
                ss.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }

    /**
     * 设置文本的超链接
     *
     * @param str   needed 需要处理的文本
     * @param start 需要处理的起始位置
     * @param end   需要处理的结束位置
     * @return
     */
    public static SpannableString setTextUrl(CharSequence str, int start, int end, String link) {
        if ((start >= 0 && start < str.length() && end <= str.length())) {
            SpannableString ss = new SpannableString(str);
            // URLSpan opens link through an intent when tapped, which also needs
            // LinkMovementMethod on the TextView.
            ss.setSpan(new URLSpan(link), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }

    /**
     * 设置文本的字体系列、样式、尺寸和颜色
     *
     * @param str         需要处理的文本
     * @param start       需要处理的起始位置
     * @param end         需要处理的结束位置
     * @param family      字体系列
     * @param textStyle
     * @param textSize
     * @param colorRes
     * @param linkColorRes
     * @return
     */
    public static SpannableString setTextAppearance(Context context, CharSequence str, int start, int end, String family, int textStyle, int textSize, int colorRes, int linkColorRes) {
        if ((start >= 0 && start < str.length() && end <= str.length())) {
            SpannableString ss = new SpannableString(str);

            ColorStateList textcolor = null;
            // the value cannot be 0
            XmlResourceParser xppcolor = context.getResources().getXml(colorRes);
            try {
                // A parse failure is only printed and textcolor stays null. A null color leaves
                // the text color unchanged by TextAppearanceSpan.
                textcolor = ColorStateList.createFromXml(context.getResources(), xppcolor);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each parser is closed after its parse attempt, whether or not the parse succeeded.
            xppcolor.close();

            ColorStateList linkedcolor = null;
            // The link color follows the same path as the text color: linkColorRes must name an
            // XML color state list, and a failed parse leaves linkedcolor null.
            XmlResourceParser xpplinkcolor = context.getResources().getXml(linkColorRes);
            try {
                linkedcolor = ColorStateList.createFromXml(context.getResources(), xpplinkcolor);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            xpplinkcolor.close();

            // Unlike the other helpers, EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary
            // outside the span.
            ss.setSpan(new TextAppearanceSpan(family, textStyle, textSize, textcolor, linkedcolor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            throw new RuntimeException("文本处理越界 start == " + start + " end == " + end);
        }
    }


    /**
     * Demonstrates chaining on a 39-character string. The window starts at [0, 3) and moves 3
     * characters per call, so the eleven calls style [0, 3) through [30, 33), and the last six
     * characters stay plain.
     */
    private void test(final Context context, TextView view) {
        String str = "111222333444555666777888999000aaaaaabbb";
        int interval = 3;
        int start = 0;
        int end = start + interval;


        // Each later call passes in the previous result, so spans from earlier windows survive
        // into every returned copy.
        SpannableString spanStr = CharSpanUtil.setTextSize(str, start, end, 30, false);
        start = end;
        end = start + interval;

        // Uses the same size, 30, as the previous window but in dip, so pixel and density-scaled
        // sizes sit side by side.
        spanStr = CharSpanUtil.setTextSize(spanStr, start, end, 30, true);
        start = end;
        end = start + interval;

        spanStr = CharSpanUtil.setTextBackgroundColor(spanStr, start, end, Color.parseColor("#ff0000"));
        start = end;
        end = start + interval;

        spanStr = CharSpanUtil.setTextForegroundColor(spanStr, start, end, Color.parseColor("#ff0000"));
        start = end;
        end = start + interval;

        spanStr = CharSpanUtil.setTextUrl(spanStr, start, end, "http://www.baidu.com");
        start = end;
        end = start + interval;

        spanStr = CharSpanUtil.setTextScript(spanStr, start, end, true);
        start = end;
        end = start + interval;

        spanStr = CharSpanUtil.setTextStrikethrough(spanStr, start, end);
        start = end;
        end = start + interval;

        spanStr = CharSpanUtil.setTextStyle(spanStr, start, end, Typeface.BOLD_ITALIC);
        start = end;
        end = start + interval;

        spanStr = CharSpanUtil.setTextTypeface(spanStr, start, end, "serif");
        start = end;
        end = start + interval;

        spanStr = CharSpanUtil.setTextTypeface(spanStr, start, end, "sans-serif");
        start = end;
        end = start + interval;

        spanStr = CharSpanUtil.setTextUnderline(spanStr, start, end, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(context, "wahahahah", Toast.LENGTH_LONG).show();
            }
        });
        start = end;
        end = start + interval;

        view.append(spanStr);
        // Without LinkMovementMethod, the URL and clickable spans would draw but ignore taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
