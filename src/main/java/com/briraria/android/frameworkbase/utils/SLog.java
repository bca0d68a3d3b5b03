/*
 * Wraps android.util.Log in static methods that drop a message when logging is off or its tag is
 * hidden, and append the caller's file and line to each message that is emitted. Each level has a
 * tagged form with optional String.format arguments and a message-only form that uses the default
 * tag. State lives in static fields, first set by the static block and later changed by init,
 * enable and hide. Hidden tags are only ever added.
 */
package com.briraria.android.frameworkbase.utils;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class SLog {
    private static boolean         sEnable     = false;
    private static String          sDefaultTag = "default_tag";
    private static final Set<String> mHideTagSet = new HashSet<>();

    static {
        // Static initializers run in textual order, so these assignments override the field
        // initializers above and are the values in effect before init.
        sEnable = true;
        sDefaultTag = "default_tag_xxx";
        hide("gamma_tag");
    }

    /**
     * enable and the default tag are replaced, but tagsForHide is added to the existing hidden
     * set, so tags hidden earlier stay hidden, including the one from the static block.
     */
    public static void init(boolean enable, String defaultTag, String... tagsForHide) {
        sEnable = enable;
        sDefaultTag = defaultTag;
        if(tagsForHide != null){
            for (String tagForHide : tagsForHide) {
                mHideTagSet.add(tagForHide);
            }
        }
    }

    public static void hide(String tag){
        mHideTagSet.add(tag);
    }

    public static void enable(boolean enable){
        sEnable = enable;
    }

    public static void e(String tag, String msg, Object... params){
        if(shouldLogOut(tag)) {
            // Formatting happens only when arguments are given, so a message-only call may contain
            // a literal %. With arguments, e("t", "x=%d", 5) logs "x=5" followed by the caller's
            // location.
            if (params != null && params.length > 0) {
                Log.e(tag, String.format(msg, params) + getLogInWhere());
            } else {
                Log.e(tag, msg + getLogInWhere());
            }
        }
    }

    public static void e(String msg) {
        // The default tag is checked against the hidden set like any other tag.
        e(sDefaultTag, msg);
    }

    public static void d(String tag, String msg, Object... params){
        if(shouldLogOut(tag)) {
            if (params != null && params.length > 0) {
                Log.d(tag, String.format(msg, params) + getLogInWhere());
            } else {
                Log.d(tag, msg + getLogInWhere());
            }
        }
    }

    public static void d(String msg){
        d(sDefaultTag, msg);
    }

    public static void w(String tag, String msg, Object... params){
        if(shouldLogOut(tag)) {
            if (params != null && params.length > 0) {
                Log.w(tag, String.format(msg, params) + getLogInWhere());
            } else {
                Log.w(tag, msg + getLogInWhere());
            }
        }
    }
    public static void w(String msg){
        w(sDefaultTag, msg);
    }

    public static void i(String tag, String msg, Object... params){
        if(shouldLogOut(tag)) {
            if (params != null && params.length > 0) {
                Log.i(tag, String.format(msg, params) + getLogInWhere());
            } else {
                Log.i(tag, msg + getLogInWhere());
            }
        }
    }
    public static void i(String msg){
        i(sDefaultTag, msg);
    }

    public static void v(String tag, String msg, Object... params){
        if(shouldLogOut(tag)) {
            if (params != null && params.length > 0) {
                Log.v(tag, String.format(msg, params) + getLogInWhere());
            } else {
                Log.v(tag, msg + getLogInWhere());
            }
        }
    }
    public static void v(String msg){
        v(sDefaultTag, msg);
    }

    private static boolean shouldLogOut(String tag){
        return sEnable && !mHideTagSet.contains(tag);
    }

    private static String getLogString() {
        // Builds one tab-indented "at" line per frame of the current thread's stack, including
        // SLog's own frames.
        StringBuffer err = new StringBuffer();
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            err.append("\tat ");
            err.append(stack[i].toString());
            err.append("\n");
        }
        return err.toString();
    }

    // 返回调用SLog的代码所在的文件名和行号
    private static String getLogInWhere() {
        // The stack runs from the innermost frame outward, so SLog's frames come before the
        // caller's. shouldTrace records whether the previous frame belonged to SLog, and the first
        // non-SLog frame after one is taken. For [Thread.getStackTrace, getLogInWhere, d, d,
        // onCreate], the first frame is passed over, the SLog frames set the flag, and onCreate is
        // returned.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StackTraceElement targetStackTrace = null;
        boolean shouldTrace = false;
        for (StackTraceElement stackTraceElement : stacks) {
            boolean isLogMethod = stackTraceElement.getClassName().equals(SLog.class.getName());
            if (shouldTrace && !isLogMethod) {
                targetStackTrace = stackTraceElement;
                break;
            }
            shouldTrace = isLogMethod;
        }
        // Produces a tab followed by (File.java:line), which the callers append directly after the
        // message text.
        String logPlace = "\t(" + targetStackTrace.getFileName() + ":"
                + targetStackTrace.getLineNumber() + ")";
        return logPlace;
    }

    /**
     * With the static block's settings, gamma_tag messages are suppressed from the start. Once
     * alpha_tag is hidden, its i call is suppressed too, while the other calls log.
     */
    public void test(){
        SLog.e("default");
        SLog.e("alpha_tag", "alpha message");
        SLog.e("beta_tag", "beta message");
        SLog.e("gamma_tag", "gamma message");

        SLog.e("haha", "default");
        SLog.hide("alpha_tag");

        SLog.i("default");
        SLog.i("alpha_tag", "alpha message");
        SLog.i("beta_tag", "beta message");
        SLog.i("gamma_tag", "gamma message");

        SLog.i("haha", "default");
    }
}
