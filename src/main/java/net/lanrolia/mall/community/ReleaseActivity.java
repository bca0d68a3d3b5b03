/*
 * Screen for writing and publishing a community post with a title, body, post type and picture
 * tiles. The type comes from the launching intent or from a chooser screen returned through
 * onActivityResult. Pictures come back from PictureChooseHelper and are kept by the inner Adapter,
 * which redraws the FlexboxLayout on every change. Publishing runs validation first, then fetches
 * the current account to check the block flag, and only then posts the article JSON. The publish
 * button stays unclickable from validation until a request fails.
 */
package net.lanrolia.mall.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;
import com.briraria.android.frameworkbase.utils.DimensionUtil;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.ui.EditTextHelper;

import java.util.ArrayList;
import java.util.List;

import net.lanrolia.mall.R;
import net.lanrolia.mall.account.Account;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.btnChoseType)
    IconTextArrowButton btnChoseType;
    @Bind(R.id.flxContainer)
    FlexboxLayout flxContainer;

    private Button btnRight;

    /**
     * Created in onCreate before the adapter is attached, because the adapter's add tile is handed
     * to this helper while it draws.
     */
    PictureChooseHelper pictureChooseHelper;

    /**
     * Request code for the type chooser; onActivityResult uses it to tell the chooser's result
     * apart from results meant for the picture helper.
     */
    public static final int REQ_CODE_GET_TYPE = 120;

    /**
     * Holds the picture URLs in order; reqRelease reads them to build the photo list.
     */
    Adapter adapter = new Adapter();

    /**
     * Opens the screen with a type already chosen, so the user can publish without visiting the
     * chooser.
     */
    public static void start(Context context, String type, String typeName) {
        Intent starter = new Intent(context, ReleaseActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("typeName", typeName);
        context.startActivity(starter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ReleaseActivity.class);
        context.startActivity(starter);
    }

    /**
     * Type id sent as article_type. It is null when launched without extras, and checkAndRelease
     * refuses to publish until a type is set.
     */
    String articalType;
    String articalTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        articalType = getIntent().getStringExtra("type");
        articalTypeName = getIntent().getStringExtra("typeName");

        // Shows the preset type's name on the button only when a type id came with the intent.
        if (!TextUtils.isEmpty(articalType)) {
            btnChoseType.setSubText(articalTypeName);
        }

        // Limits the title to 20 characters.
        EditTextHelper.setMaxLength(etTitle, 20);

        setTitle("发布帖子");
        getCustomToolbar().addLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The returned button is kept so the publish flow can disable it and enable it again.
        btnRight = getCustomToolbar().addRightButton("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRelease();
            }
        });

        btnRight.setTextColor(Color.parseColor("#fcbc2c"));


        // Every URL the helper returns is appended to the adapter list, followed by one redraw. A
        // failure only shows a toast and leaves the list unchanged.
        pictureChooseHelper = new PictureChooseHelper(this,
                new PictureChooseHelper.OnPictureReturnSuccessListener() {
                    @Override
                    public void OnPictureReturnSuccess(View imgView, String... urls) {
                        Log.e("urls.length", ""+urls.length);
                        if (urls != null && urls.length > 0) {
                            for (String url : urls) {
                                adapter.dataList.add(url);
                            }
                            adapter.notifyDataChange();
                        }

                    }
                }, new PictureChooseHelper.OnPictureReturnFailureListener() {
            @Override
            public void OnPictureReturnFailure(View imgView, Throwable t, int
                    errorNo, String strMsg) {
                EasyToast.showToast(ReleaseActivity.this, "文件上传失败！");
            }
        });

        // This must follow the helper's creation. setTargetView redraws at once, and the add tile
        // it draws calls pictureChooseHelper.
        adapter.setTargetView(this, flxContainer);

    }

    /**
     * Checks run in order: trimmed title, type, trimmed content. The first one that fails shows
     * its toast and returns before the button is touched.
     */
    private void checkAndRelease() {
        if (etTitle.getText().toString().trim().length() <= 0) {
            EasyToast.showToast(this, "请输入标题");
            return;
        }

        if (TextUtils.isEmpty(articalType)) {
            EasyToast.showToast(this, "请选择帖子类型");
            return;
        }

        if (etContent.getText().toString().trim().length() <= 0) {
            EasyToast.showToast(this, "请输入内容");
            return;
        }
        // Disabled to stop duplicate posts while requests run; the failure paths enable it again.
        btnRight.setClickable(false);
        // Runs the block check, which decides whether reqRelease is called.
        isBlock();


    }

    /**
     * Fetches the current account from UrlCenter.USER. A block flag of 0 continues to reqRelease;
     * any other value shows a toast instead. A network failure makes the publish button clickable
     * again.
     */
    private void isBlock() {
        MyHttpRequest request = new MyHttpRequest(this);
        request.get(UrlCenter.USER, null, new DataRequestListener<Account>(Account.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(Account acct) {
                super.onSuccess(acct);
                if (acct.getIs_block()==0){
                    reqRelease();
                }else {
                    EasyToast.showToast(ReleaseActivity.this,"您已被加入黑名单，不能发布帖子，请联系管理员");
                }


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                btnRight.setClickable(true);
            }

        });

    }

    /**
     * Builds the post body from the title, content and type. It adds photo_json only when at least
     * one picture exists, with each URL paired with width and height set to the string "0".
     */
    private void reqRelease() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_title", etTitle.getText());
            jsonObject.put("article_content", etContent.getText());
            jsonObject.put("article_type", articalType);


            if (adapter != null && adapter.dataList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String str : adapter.dataList) {
                    JSONObject photoJson = new JSONObject();
                    photoJson.put("photo_url", str);
                    photoJson.put("width", "0");
                    photoJson.put("height", "0");
                    jsonArray.put(photoJson);
                }
                jsonObject.put("photo_json", jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        IHttpRequest request = new MyHttpRequest(this);
        // On success the response must hold an integer coin, shown in the toast. finish runs even
        // when parsing fails.
        request.post(UrlCenter.COMMUNITY_ARTICLE, jsonObject, new DataRequestListener<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int coin = jsonObject.getInt("coin");

                    setState(CompState.DATA);
                    EasyToast.showToast(ReleaseActivity.this, "发布成功,获得金币" + coin + "个");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Shows the server's message and makes the publish button clickable again so the
                // user can retry.
                EasyToast.showToast(ReleaseActivity.this, strMsg);
                btnRight.setClickable(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picture helper first; the type check below acts only on an OK
        // result for REQ_CODE_GET_TYPE.
        pictureChooseHelper.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_GET_TYPE) {
            ChoseTypeActivity.CommunityArticalType choosenType = (ChoseTypeActivity.CommunityArticalType) data.getSerializableExtra("type");
            if (choosenType != null) {
                // The numeric id is turned into a string because articalType is sent as text.
                articalType = choosenType.getCommunity_type_id() + "";
                articalTypeName = choosenType.getType_name();
                btnChoseType.setSubText(articalTypeName);
            }
        }

    }

    @OnClick(R.id.btnChoseType)
    void onBtnChoseTypeClicked() {
        ChoseTypeActivity.start(this, REQ_CODE_GET_TYPE);
    }

    @Override
    public View createDataView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_community_release, viewGroup, false);
    }

    /**
     * Keeps the picture list and redraws it as square tiles in the flex container, with one add
     * tile after the last picture.
     */
    public class Adapter {
        List<String> dataList = new ArrayList<>();
        public static final int TYPE_ADD = 0;
        public static final int TYPE_IMG = 1;

        public Context context;
        public FlexboxLayout flexContainer;

        public void setTargetView(Context context, FlexboxLayout flexContainer) {
            this.context = context;
            this.flexContainer = flexContainer;
            notifyDataChange();
        }

        /**
         * Clears the container and inflates every tile again, so each redraw rebuilds the
         * positions and delete handlers.
         */
        void notifyDataChange() {
            flexContainer.removeAllViews();
            int count = getCount();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int posi = 0; posi < count; posi++) {
                View view = getView(inflater, posi);
                flexContainer.addView(view);
            }
        }

        /**
         * One slot more than the list size, for the add tile; two pictures give a count of 3.
         */
        int getCount() {
            return dataList == null ? 1 : dataList.size() + 1;
        }

        int getType(int posi) {
            // The slot at index size is the add tile. With two pictures, positions 0 and 1 are
            // images and 2 is the add tile.
            return dataList != null && dataList.size() == posi ? TYPE_ADD : TYPE_IMG;
        }

        View getView(LayoutInflater inflater, final int posi) {
            // The tile side is the screen width minus 16 dip, converted to pixels and divided by
            // 5, so each tile is a fifth of that width. Height equals width.
            float defWidthDip = DimensionUtil.getScreenWidthDip()-16;
            int defWidth = DimensionUtil.dip2px(context, defWidthDip)/5;
            int defHeight = defWidth;
            View itemView;
            if (getType(posi) == TYPE_ADD) {
                itemView = inflater.inflate(R.layout.grid_item_community_release, null);
                itemView.findViewById(R.id.btnDelete).setVisibility(View.GONE);
                itemView.setLayoutParams(new FlexboxLayout.LayoutParams(defWidth, defHeight));
                // Only the add tile goes to the picture helper, with its delete button hidden.
                pictureChooseHelper.addTargetView(itemView);
            } else {
                itemView = inflater.inflate(R.layout.grid_item_community_release, null);
                itemView.setLayoutParams(new FlexboxLayout.LayoutParams(defWidth, defHeight));

                ImageView imageView = (ImageView) itemView.findViewById(R.id.ivImage);
                if (context != null) {
                    Glide.with(getApplicationContext())
                            .load(dataList.get(posi))
                            .into(imageView);
                }

                ImageButton btn = (ImageButton) itemView.findViewById(R.id.btnDelete);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured here stays valid because every delete or add
                        // redraws all tiles.
                        delete(posi);
                    }
                });
            }
            return itemView;
        }

        void delete(int posi) {
            dataList.remove(posi);
            notifyDataChange();
        }

        void add(String url) {
            dataList.add(url);
            notifyDataChange();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to the picture helper before the base class handles them.
        pictureChooseHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
