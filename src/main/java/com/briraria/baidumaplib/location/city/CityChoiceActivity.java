/*
 * Shows a city picker screen: the full city list parsed from a JSON asset, and a current-city
 * field filled by the location service. createDataView loads the list and then builds the views;
 * onStart creates a location service, registers the listener and starts locating, and onStop
 * unregisters and stops it. Located results update the field and are broadcast within this app's
 * package. Each state change (working, success, fail, idle) is written as one text record in the
 * preferences file location_info, and each write replaces the last.
 */
package com.briraria.baidumaplib.location.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.io.FileUtil;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;
import com.briraria.baidumaplib.R;
import com.briraria.baidumaplib.location.entity.CityEntity;
import com.briraria.baidumaplib.location.service.LocationService;
import com.briraria.baidumaplib.location.utils.GsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 城市选择页
 */

public class CityChoiceActivity extends BaseActivity implements View.OnClickListener{
    private ListView mLvAllCity;
    private List<CityEntity.AllBean> mAllCityList;
    private static final String FILE_NAME = "city.txt";
    private TextView mTvCurrentCity;
    private LocationService locationService;
    private static final String CITY_NAME = "city_name";
    /** The action of the broadcast that carries a located city's name in the extra "city_name". */
    public static final String ACTION_CITY_LOCATED = "com.briraria.baidumaplib.location.action.CITY_LOCATED";
    /**
     * Last city name and code from the listener; null until the first location arrives, and read
     * by saveLocationInfo.
     */
    private String mCityName;
    private String mCityCode;
    /**
     * Used both as the preferences file name and as the key of the saved location record.
     */
    private static final String LOCATION_INFO = "location_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_city_choice, null);
        // initData must run first, because the adapter set in initView reads mAllCityList for its
        // count.
        initData();
        initView(view);
        return view;
    }

    /**
     * 显示请求字符串
     *
     * @param str
     */
    public void showResult(final String str, BDLocation location) {
        try {
            if (null != mTvCurrentCity) {
                // Types 61, 161 and 66 count as success; any type not tested here or below leaves
                // the field and the saved state unchanged.
                if (61 == location.getLocType() || 161 == location.getLocType() || 66 == location.getLocType()){
                    mTvCurrentCity.setText(str);
                    //保存定位到的信息
                    saveLocationInfo(getString(R.string.location_state_success));
                    // setPackage limits delivery to receivers in this app's own package.
                    Intent intent = new Intent(ACTION_CITY_LOCATED).setPackage(getPackageName());
                    intent.putExtra(CITY_NAME,str);
                    sendBroadcast(intent);
                }else if (BDLocation.TypeServerError == location.getLocType() || 63 == location.getLocType()
                        || BDLocation.TypeCriteriaException == location.getLocType()){
                    //定位失败
                    mTvCurrentCity.setText(getString(R.string.city_choice_fail));
                    //保存定位信息
                    saveLocationInfo(getString(R.string.location_state_fail));
                }
            }
        } catch (Exception e) {
            // Any exception thrown while updating is printed and swallowed, so the screen keeps
            // its previous text.
            e.printStackTrace();
        }
    }

    protected void onStart() {
        super.onStart();
        /***
         * 初始化定位sdk
         */
        locationService = new LocationService(getBaseContext());
        locationService.registerListener(mListener);
        // The "from" extra picks the options: absent or 0 uses the default option, 1 uses
        // getOption, and any other value sets no option before starting.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        //开始执行定位的功能
        new LocationRunnable().run();
    }

    protected void onStop() {
        super.onStop();
        locationService.unregisterListener(mListener);
        // No results arrive while the screen is stopped; the idle state then overwrites whichever
        // state was saved last.
        locationService.stop();
        //保存当前是定位的空闲状态
        saveLocationInfo(getString(R.string.location_state_idle));
    }


    /***
     * 百度定位的Listener
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null locations and server errors are dropped, so mCityName and mCityCode keep their
            // previous values.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                //获取定位到的城市
                mCityName = location.getCity();
                mCityCode = location.getCityCode();
                showResult(mCityName, location);
            }
        }
    };

    private void initData() {

        String jsonSrc = getJsonFile();
        // The getAll list backs both the adapter rows and the item-click toast.
        CityEntity cityEntity = GsonUtils.parseJSON(jsonSrc, CityEntity.class);
        mAllCityList = cityEntity.getAll();
    }

    /**
     * 获取assert中的文件
     */
    private String getJsonFile() {
        String result = "";
        BufferedReader bf = null;
        try {
            // Lines are joined without separators because readLine strips line endings; on an
            // IOException the text read so far, possibly empty, is returned.
            InputStream is = getResources().getAssets().open(FILE_NAME);
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            bf = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bf.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader closes the asset stream too, after a read error as well.
            FileUtil.closeQuietly(bf);
        }
        return result;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mLvAllCity = (ListView) view.findViewById(R.id.lv_ctch_allcity);
        mTvCurrentCity = (TextView) view.findViewById(R.id.tv_ctch_currentcity);
        AllCityAdapter allCityAdapter = new AllCityAdapter();
        mLvAllCity.setAdapter(allCityAdapter);
        mLvAllCity.setOnItemClickListener(new AllCityListViewOnItemClickListener());
        //保存定位工作中的状态
        saveLocationInfo(getString(R.string.location_state_working));
        mTvCurrentCity.setOnClickListener(new CurrentCityOnClickListener());
    }

    @Override
    public void onClick(View v) {
        // Only the view with id rlty_ctch_back closes the screen; other clicks are ignored.
        if (v.getId() == R.id.rlty_ctch_back) {
            finish();
        }
    }

    private class AllCityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllCityList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; getView and the click listener read
            // mAllCityList by position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every position; convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.item_city_name, null);
            TextView tvCityName = (TextView) view.findViewById(R.id.tv_item_cityname);
            tvCityName.setText(mAllCityList.get(position).getCity().getName());
            return view;
        }
    }

    private class AllCityListViewOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Toast.makeText(CityChoiceActivity.this, mAllCityList.get(position).getCity().getName(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private class CurrentCityOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            //保存定位到的信息
            saveLocationInfo(getString(R.string.location_state_success));
            //开始执行定位功能
            locationService.start();
            Toast.makeText(getBaseContext(), "当前城市 : " + mTvCurrentCity.getText(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 执行定位的任务
     */
    private class LocationRunnable implements Runnable{

        @Override
        public void run() {
            // onStart calls run() directly, so start() runs on the calling thread rather than on a
            // new one.
            locationService.start();
        }
    }

    /**
     *保存定位信息
     */
    private void saveLocationInfo(String locationState) {
        // The timestamp uses the device's default time zone and ends with a space before the next
        // field.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        Date curDate = new Date();
        String location_time = formatter.format(curDate);
        // Before any location arrives, mCityName and mCityCode are null, and concatenation writes
        // them as the text null.
        String location_data = "最近定位的时间: " + location_time + "\t 定位城市名称:" +
                mCityName + "\t定位城市的Code:" + mCityCode + "\t定位工作的状态:" + locationState;
        // Same file and key on every call, so only the latest state is kept; saveString commits
        // synchronously on the calling thread.
        SharePreferenceUtil.saveString(this, LOCATION_INFO, LOCATION_INFO, location_data);
    }
}
