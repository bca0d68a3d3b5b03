/*
 * Feeds list responses into a RecyclerViewBaseActivity or RecyclerViewBaseFragment host that owns
 * an adapter. On success it clears or appends adapter data, sets the host state, then sets the
 * footer load state from the parser's hasMore and hides the pull-to-refresh view. On failure it
 * puts the host in EMPTY_ERROR. Each constructor sets exactly one of the two host fields, and that
 * field decides which host is updated. Failed responses go through the same JSON error
 * normalization as DataRequestListener before onFailure is called.
 */
package com.briraria.android.framework.httprequest.responsecallbacks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.activity.RecyclerViewBaseActivity;
import com.briraria.android.baseuicomponent.fragment.RecyclerViewBaseFragment;
import com.briraria.android.baseuicomponent.refreshable.IRefreshable;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.framework.httprequest.ResponseParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于recyclerViewBaseActivity/Fragment 的网络请求callback类
 */
public class ListDataRequestListener<E> extends RequestListener<E>{
    public static final int ERR_CODE_INVALID_NET = -1;
    public static final int ERR_CODE_PARSE = -2;
    public static final int ERR_CODE_INTERNAL_SERVER = -3;

    private static final String INTERNAL_SERVER_ERROR = "REST/INTERNAL_SERVER_ERROR";
    private static final String ERR_STR_INVALID_NET = "网络不可用，请检查网络";
    private static final String ERR_STR_PARSE = "数据解析异常";
    private static final String ERR_STR_INTERNAL_SERVER = "未知错误";

    /**
     * Exactly one of the two host fields is non-null, depending on which constructor was used.
     */
    private RecyclerViewBaseFragment mFragContext;
    private RecyclerViewBaseActivity mActContext;
    /**
     * Set only when the host implements IRefreshable; otherwise hiding the refresh view is skipped
     * everywhere.
     */
    private IRefreshable mRefreshable;

    private boolean mClearData = false;//数据处理单元，true：清空所有现有的数据，显示返回的数据，为false：追加返回的数据

    public ListDataRequestListener(RecyclerViewBaseActivity context, @NonNull IResponseDataParser dataParser){
        super(dataParser);
        mActContext = context;
        if(context instanceof IRefreshable){
            mRefreshable = (IRefreshable)context;
        }
    }

    public ListDataRequestListener(RecyclerViewBaseActivity context, Class clazz){
        super(new ResponseParser(clazz));
        mActContext = context;
        if(context instanceof IRefreshable){
            mRefreshable = (IRefreshable)context;
        }
    }

    public ListDataRequestListener(RecyclerViewBaseFragment context, @NonNull IResponseDataParser parser){
        super(parser);
        mFragContext = context;
        if(context instanceof IRefreshable){
            mRefreshable = (IRefreshable)context;
        }
    }

    public ListDataRequestListener(RecyclerViewBaseFragment context, Class clazz){
        super(new ResponseParser(clazz));
        mFragContext = context;
        if(context instanceof IRefreshable){
            mRefreshable = (IRefreshable)context;
        }
    }

    /**
     * Only the Class-based constructors accept clearData; the parser-based ones always append.
     */
    public ListDataRequestListener(RecyclerViewBaseActivity context, Class clazz, boolean clearData){
        this(context, clazz);
        mClearData = clearData;
    }

    public ListDataRequestListener(RecyclerViewBaseFragment context, Class clazz, boolean clearData){
        this(context, clazz);
        mClearData = clearData;
    }

    /**
     * No progress dialog is shown here, unlike DataRequestListener.
     */
    @Override
    public void onStart(Context context, String url) {

    }

    @Override
    public void onSuccess(Object listData) {
        // getData must return a List or null, or this cast throws ClassCastException. VolleyHttp
        // sends null for empty or unrecognized bodies, so nothing is added but the footer state is
        // still updated.
        List<E> list = (List<E>)listData;
        if(mFragContext != null){
            updateFragmentViews(list);
        }else if(mActContext != null){
            updateActivityViews(list);
        }
    }

    /**
     * 这里default的策略是，当收到网络的响应错误时候，默认将更新RecyclerView状态
     */
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // The host's setState turns a LOADING footer into ERROR; the refresh indicator is hidden as
        // after a response.
        if(mFragContext != null){
            // The state is set to EMPTY_ERROR for every error code; strMsg is not used here.
            mFragContext.setState(CompState.EMPTY_ERROR);
        }else if (mActContext != null){
            mActContext.setState(CompState.EMPTY_ERROR);
        }
        if(mRefreshable != null){
            mRefreshable.hideRefreshView();
        }
    }

    /**
     * 当收到服务器返回的错误的时候，按如下Json格式解析错误信息
     * {
     *   "code":20000,
     *   "message":"message text"
     * }
     */
    @Override
    public void onDeliverFailureResponse(Throwable t, int errCode, String errStr) {
        String errMsg;
        // Same mapping as DataRequestListener: -1 with an empty body means no network. A JSON
        // {code,message} body keeps the status and uses the message, except 403, which uses the
        // fixed authorization text. Anything else becomes ERR_CODE_PARSE.
        if(errCode == ERR_CODE_INVALID_NET && TextUtils.isEmpty(errStr)){//设置网络异常状态码
            errMsg = ERR_STR_INVALID_NET;
            errCode = ERR_CODE_INVALID_NET;
        }else{
            try {
                JSONObject jobj = new JSONObject(errStr);
                String code = jobj.optString("code");
                String message = jobj.optString("message");
                if(TextUtils.isEmpty(code) || TextUtils.isEmpty(message)) {
                    errMsg = ERR_STR_PARSE;
                    errCode = ERR_CODE_PARSE;
                    Log.w("Http", "解析异常， error code 或者 error message 为空");
                }else {
                    if(errCode == 400){//非法请求
                        errMsg = message;
                    }else if(errCode == 403){
                        errMsg = "授权失败";
                    }else{
                        errMsg = TextUtils.isEmpty(message) ? ERR_STR_INTERNAL_SERVER : message;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errMsg = ERR_STR_PARSE;
                errCode = ERR_CODE_PARSE;
                Log.w("Http", "解析异常， 服务器返回的数据非json格式");
            }
        }
        // Always reaches onFailure, so the host shows EMPTY_ERROR and the refresh view is hidden.
        this.onFailure(t, errCode, errMsg);
    }

    private void updateFragmentViews(List<E> list){
        // Old rows are removed and the view is told before new rows are inserted, so the insert
        // positions computed below start from zero.
        if(mClearData){
            mFragContext.getAdapter().getData().clear();
            mFragContext.getAdapter().notifyDataSetChanged();
        }
        // For a null or empty list nothing is inserted and the state is not switched to DATA. With
        // clearData set, the adapter is then left empty.
        if(list != null && list.size()>0){
            mFragContext.getAdapter().getData().addAll(list);
            // The start index is the size after adding minus the new count. For example, 10
            // existing rows plus 5 new gives 15 - 5 = 10, so rows 10 to 14 are reported as
            // inserted.
            mFragContext.getAdapter().notifyItemRangeInserted(mFragContext.getAdapter().getData().size() - list.size(), list.size());//更新适配器的数据
            mFragContext.setState(CompState.DATA);
        }
        // Runs even when nothing was added, so a final empty page still moves the footer to
        // FINISH.
        updateViews(mFragContext);
    }

    private void updateActivityViews(List<E> list){
        if(mClearData){
            mActContext.getAdapter().getData().clear();
            mActContext.getAdapter().notifyDataSetChanged();
        }
        if(list != null && list.size()>0){
            mActContext.getAdapter().getData().addAll(list);
            // Same index arithmetic as the fragment path.
            mActContext.getAdapter().notifyItemRangeInserted(mActContext.getAdapter().getData().size() - list.size(), list.size());
            mActContext.setState(CompState.DATA);
        }
        updateViews(mActContext);
    }
    /**
     * 更新视图中尾部的加载显示和下啦刷新显示
     */
    public void updateViews(ILoadable loadable){
        // Reads the parser that just parsed this response, since VolleyHttp loads the body into it
        // with setJsonString before calling onSuccess.
        if(getResponseDataParser().hasMore()){
            loadable.changeLoadState(LoadState.IDLE);
        }else{
            loadable.changeLoadState(LoadState.FINISH);
        }
        if(mRefreshable != null){
            mRefreshable.hideRefreshView();
        }
    }
}
