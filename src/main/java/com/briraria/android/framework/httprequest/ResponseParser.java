/*
 * Parses one response body into the success flag, code, message and data that the getters then
 * return unchanged. setJsonString clears the earlier result, checks for an object with a code key,
 * and sends only a successful body through parseData and toList, which use Gson and the class
 * given at construction. Every call sets mHasMore again, so it is true only before the first call
 * or after a page that is not the last. One instance may be reused for body after body.
 */
package com.briraria.android.framework.httprequest;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the server's envelope {"code":0,"message":"ok","data":...}. Code 0 is success. The data
 * becomes:
 * - the payload's JSON text when the class is String;
 * - a List of the class for an array, or for a page {page_no,page_size,total_pages,total_count,items};
 * - otherwise one instance of the class.
 * On a failure code, getMessage() returns the whole body {"code":..,"message":..}, which is the
 * form the listeners' error translation reads, and getCode() the code when it is a number.
 */
public class ResponseParser implements IResponseDataParser {
    private static final int CODE_SUCCESS = 0;
    /**
     * Kept when the code is present but not a number, and when the body is not an envelope at all,
     * since each call resets mCode to this value.
     */
    private static final int CODE_NOT_A_NUMBER = -3;

    /**
     * A raw Class, so getData returns Object and the caller casts to the type it passed in.
     */
    private final Class mClazz;
    private final Gson mGson = new Gson();

    private boolean mMyRules;
    private boolean mSuccessful;
    private int mCode;
    private String mMessage;
    private Object mData;
    /**
     * Starts true so a caller can ask for the first page before any response has been read.
     */
    private boolean mHasMore = true;

    public ResponseParser(Class clazz) {
        mClazz = clazz;
    }

    @Override
    public void setJsonString(String json) {
        // Reset first so nothing from an earlier body carries into this one. mHasMore is set on
        // each path below instead.
        mMyRules = false;
        mSuccessful = false;
        mData = null;
        mMessage = null;
        mCode = CODE_NOT_A_NUMBER;
        try {
            Object body = new JSONTokener(json).nextValue();
            // A JSON array, a bare string, or an object without code is not this envelope, and
            // isMyRules stays false. An empty body makes nextValue throw and is handled by the
            // catch.
            if (!(body instanceof JSONObject) || !((JSONObject) body).has("code")) {
                mHasMore = false;
                return;
            }
            JSONObject envelope = (JSONObject) body;
            mMyRules = true;
            Object code = envelope.get("code");
            if (code instanceof Number) {
                mCode = ((Number) code).intValue();
            }
            // A string code such as "0" is not a success: mCode stays -3 and the body is treated
            // as a failure.
            mSuccessful = code instanceof Number && mCode == CODE_SUCCESS;
            if (!mSuccessful) {
                // Failures skip data parsing, so getData returns null for them.
                mMessage = json;
                mHasMore = false;
                return;
            }
            mMessage = envelope.optString("message");
            mData = parseData(envelope.opt("data"));
        } catch (JSONException | RuntimeException e) {
            mMyRules = false;
            mSuccessful = false;
            mHasMore = false;
        }
    }

    private Object parseData(Object data) throws JSONException {
        // Cleared first so that only a page object can turn paging back on.
        mHasMore = false;
        if (data == null || data == JSONObject.NULL) {
            return null;
        }
        // With String the payload comes back as JSON text, even for an array or a page. A JSON
        // string payload comes back without its quotes.
        if (mClazz == String.class) {
            return data.toString();
        }
        if (data instanceof JSONArray) {
            return toList((JSONArray) data);
        }
        if (data instanceof JSONObject) {
            JSONObject obj = (JSONObject) data;
            if (obj.has("items") && obj.has("page_no")) {
                // For example, page_no 2 with total_pages 3 gives true, and page 3 of 3 gives
                // false. A missing total_pages reads as 0, so it gives false.
                mHasMore = obj.optInt("page_no") < obj.optInt("total_pages");
                // If items is not an array, optJSONArray returns null and toList gives an empty
                // list.
                return toList(obj.optJSONArray("items"));
            }
        }
        // Any other payload, including a bare number or a string, is passed to Gson as JSON text
        // for the target class.
        return mGson.fromJson(data.toString(), mClazz);
    }

    private List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is converted separately through its own JSON text.
                list.add(mGson.fromJson(array.get(i).toString(), mClazz));
            }
        }
        return list;
    }

    @Override
    public boolean isMyRules() {
        return mMyRules;
    }

    @Override
    public boolean isSuccessful() {
        return mSuccessful;
    }

    @Override
    public Object getData() {
        return mData;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public boolean hasMore() {
        return mHasMore;
    }
}
