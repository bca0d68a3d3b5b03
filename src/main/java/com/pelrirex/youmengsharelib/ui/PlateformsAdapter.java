/*
 * Binds a list of SharePlatform values to grid cells, each a text label with the platform's icon
 * drawn above it at 40dp square. The constructor converts 40dp to pixels once. getView resolves
 * each icon id through the two getDrawable overloads and sets its bounds before attaching it to
 * the label.
 */
package com.pelrirex.youmengsharelib.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrirex.youmengsharelib.R;
import com.pelrirex.youmengsharelib.SharePlatform;

import java.util.List;

/**
 * 平台列表的Adapter
 */
public class PlateformsAdapter extends BaseAdapter {

    private Context mContext;
    private List<SharePlatform> platformList;
    private LayoutInflater mInflater;
    // 资源文件的高宽
    private float mDrawableSizeWidth, mDrawableSizeHeight;

    public PlateformsAdapter(Context context, List<SharePlatform> list) {
        mContext = context;
        platformList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // dip2px rounds to the nearest pixel: 40dp at density 1.5 gives 40*1.5+0.5 = 60.5,
        // truncated to 60.
        mDrawableSizeWidth = dip2px(context, 40.0f);
        mDrawableSizeHeight = dip2px(context, 40.0f);
    }

    @Override
    public int getCount() {
        return platformList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SharePlatform sharePlat = platformList.get(position);
        View view = mInflater.inflate(R.layout.grid_item_share_platform, null);
        TextView tv = (TextView) view.findViewById(R.id.tvPlatform);
        tv.setText(sharePlat.getName());
        Drawable topDrawable = getDrawable(sharePlat.getDrawableId(), mDrawableSizeWidth, mDrawableSizeHeight);
        // setCompoundDrawables draws with the bounds already set, which is why getDrawable sets
        // them; a null drawable leaves only the text.
        tv.setCompoundDrawables(null, topDrawable, null, null);
        // The platform is kept as the view's tag, while the fragments look it up by position in
        // their own list.
        view.setTag(sharePlat);
        return view;
    }

    private Drawable getDrawable(int drawableId, float width, float height) {
        Drawable drawable = null;
        // Ids of zero or below are treated as no icon and give null.
        if (drawableId > 0) {
            drawable = getDrawable(mContext.getResources().getDrawable(drawableId), width, height);
        }
        return drawable;
    }

    private Drawable getDrawable(Drawable drawable, float width, float height) {
        if (drawable != null) {
            // A negative size falls back to the drawable's minimum size; the adapter always passes
            // the non-negative 40dp values.
            float drawableWidth = width >= 0 ? width : drawable.getMinimumWidth();
            float drawableHeight = height >= 0 ? height : drawable.getMinimumHeight();
            drawable.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
        }
        return drawable;
    }

    private static int dip2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
