/*
 * Lets the user take a photo or pick album images, then uploads each chosen file through
 * QiniuFileUploader and reports each resulting URL or failure to the host's listeners. The host is
 * either a FragmentActivity or a Fragment, held through soft references. Each dialog, permission
 * request and launch goes through whichever host is present, preferring the activity. Clicks on
 * registered views, or calls to popupChooseDialog, open a two-item action list whose choices call
 * takePhoto or choosePhoto. These either request missing permissions or start the camera or album
 * picker. The host must forward its onActivityResult and onRequestPermissionsResult calls here,
 * because results only come back through those callbacks and the request codes are private to this
 * class.
 */
package net.lanrolia.mall.community;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.utils.FileManager;
import com.briraria.android.frameworkbase.dialog.IOSAlertListFragment;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.SLog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lanrolia.mall.common.web.AddPictureDialogFragment;

/**
 * 图片选择
 * 功能：
 * 通过拍照或从相册选择图片，上传后通过监听接口返回图片的网络地址
 * 使用方法：
 * 1. 在Activity或Fragment中创建实例对象pictureChooseHelper
 * 2. 在使用pictureChooseHelper的地方根据需求实现 OnPictureReturnSuccessListener、OnPictureReturnFailureListener接口
 * 3.在核心Activity的onActivityResult()中添加pictureChooseHelper.onActivityResult()
 * 4. 在控件点击后的方法中调用pictureChooseHelper.popupChooseDialog(getFragmentManager())
 */
public class PictureChooseHelper {

    /**
     * Called once per uploaded picture with a single URL and whatever currView holds when the
     * upload finishes.
     */
    public interface OnPictureReturnSuccessListener {
        void OnPictureReturnSuccess(View view, String... urls);
    }


    /**
     * errorNo is either the HTTP layer's own code or one of QiniuFileUploader's ERR_INVALIDE_TOKEN
     * and ERR_FAILURE.
     */
    public interface OnPictureReturnFailureListener {
        void OnPictureReturnFailure(View view, Throwable t, int errorNo, String strMsg);
    }

    /**
     * Upper limit handed to the album picker as intent_max_num. Every constructor overwrites it: 9
     * for the activity form without a count, 6 for the fragment form.
     */
    public int maxPicForChoose = 6;
    /**
     * Permission request codes that onRequestPermissionsResult uses to rerun the action that
     * asked.
     */
    private static final int PERMISSIONS_REQUEST_TAKE_PHOTO = 1;
    private static final int PERMISSIONS_REQUEST_CHOSE_PHOTO = 2;
    /**
     * Activity request codes that onActivityResult uses to tell a camera result from an album
     * result.
     */
    private static final int TAKE_PHOTO_IMAGE = 201;
    private static final int PICK_UP_IMAGE = 202;
    private Uri mTakePhotoUri;
    /**
     * Plain file path of the pending camera photo, set in createNewPictureUri and read when the
     * camera returns. A second takePhoto before that result replaces it.
     */
    private String mTakePhotoPath;
    /**
     * Last clicked target view, passed to every listener call. It stays null when the dialog is
     * opened through popupChooseDialog without a click.
     */
    private View currView;
    private String chooseUpload;
    /**
     * Only one of these two references is set, depending on the constructor. Once the host is
     * collected, get() returns null.
     */
    private SoftReference<FragmentActivity> mActivityRef;
    private SoftReference<Fragment> mFragmentRef;
    public OnPictureReturnSuccessListener pictureReturnSuccessListener;
    public OnPictureReturnFailureListener pictureReturnFailureListener;
    private List<View> targetViews = new ArrayList<>();
    /**
     * Set to 1 for a photo, or to the list size for an album pick, before the uploads start.
     */
    public int selectedCount = 0;//存放选择的图片数量
    /**
     * Set true before each album upload starts and false when any upload callback arrives.
     */
    boolean uploading = false;

    /**
     * @param activity                     发起选择的Activity
     * @param pictureReturnSuccessListener 图片上传成功后通知调用者的接口
     * @param failureListener              图片上传失败后通知调用者的接口
     */
    public PictureChooseHelper(FragmentActivity activity, PictureChooseHelper.OnPictureReturnSuccessListener pictureReturnSuccessListener, PictureChooseHelper.OnPictureReturnFailureListener failureListener) {
        // Activity hosts default to 9 pictures, while fragment hosts default to 6.
        this(activity, pictureReturnSuccessListener, failureListener, 9);
    }

    public PictureChooseHelper(FragmentActivity activity, PictureChooseHelper.OnPictureReturnSuccessListener pictureReturnSuccessListener, PictureChooseHelper.OnPictureReturnFailureListener failureListener, int maxPicForChoose) {
        // mFragmentRef stays null for activity hosts, so getActivity() being non-null picks the
        // activity branch everywhere below.
        this.mActivityRef = new SoftReference<>(activity);
        this.pictureReturnSuccessListener = pictureReturnSuccessListener;
        this.pictureReturnFailureListener = failureListener;
        this.maxPicForChoose = maxPicForChoose;
    }

    public PictureChooseHelper(Fragment fragment, PictureChooseHelper.OnPictureReturnSuccessListener pictureReturnSuccessListener, PictureChooseHelper.OnPictureReturnFailureListener failureListener) {
        this(fragment, pictureReturnSuccessListener, failureListener, 6);
    }

    public PictureChooseHelper(Fragment fragment, PictureChooseHelper.OnPictureReturnSuccessListener pictureReturnSuccessListener, PictureChooseHelper.OnPictureReturnFailureListener failureListener, int maxPicForChoose) {
        this.mFragmentRef = new SoftReference<>(fragment);
        this.pictureReturnSuccessListener = pictureReturnSuccessListener;
        this.pictureReturnFailureListener = failureListener;
        this.maxPicForChoose = maxPicForChoose;
    }

    /**
     * Returns null when the helper was built for a fragment or when the activity has been
     * collected.
     */
    private FragmentActivity getActivity() {
        return mActivityRef != null ? mActivityRef.get() : null;
    }


    private Fragment getFragment() {
        return mFragmentRef != null ? mFragmentRef.get() : null;
    }

    /**
     * Prefers the activity and otherwise falls back to the fragment's context.
     */
    private Context getContext() {
        return getActivity() != null ? getActivity() : getFragment().getContext();
    }

    /**
     * Each click stores the clicked view as currView before the dialog opens, which ties the later
     * upload callbacks to that view.
     */
    public void addTargetView(View view) {
        targetViews.add(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currView = view;
                addPicture(view);
            }
        });
    }

    /**
     * Activity hosts use their support FragmentManager; fragment hosts use the manager the
     * fragment is attached to.
     */
    private void addPicture(View view){
        FragmentManager fm; //为了拿到fm进行事务管理
        if ( getActivity() != null) {
             fm = getActivity().getSupportFragmentManager();
        } else {
             fm = getFragment().getFragmentManager();
        }
        popupChooseDialog(fm);
    }

    /**
     * Position 0 takes a photo and 1 opens the album; any other position only dismisses. The
     * dialog is dismissed after the action has been started.
     */
    public void popupChooseDialog(final FragmentManager fm) {
        String[] actionArr = new String[]{"拍照", "从相册中选择"};
        final IOSAlertListFragment diaFrag = new IOSAlertListFragment();
        diaFrag.setActionList(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        choosePhoto();
                        break;
                    default:
                        break;
                }
                diaFrag.dismiss();
            }
        }, actionArr).show(fm);
    }


    /**
     * Same dialog as the overload above, but it first replaces the album limit with maxPic. That
     * limit then also applies to later dialogs opened through the other overload.
     */
    public void popupChooseDialog(final FragmentManager fm, int maxPic, final String chooseUpload) {
        maxPicForChoose = maxPic;
        this.chooseUpload = chooseUpload;
        String[] actionArr = new String[]{"拍照", "从相册中选择"};
        final IOSAlertListFragment diaFrag = new IOSAlertListFragment();
        diaFrag.setActionList(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        choosePhoto();
                        break;
                    default:
                        break;
                }
                diaFrag.dismiss();
            }
        }, actionArr).show(fm);
    }

    /**
     * 拍照
     */
    void takePhoto() {
        // Collects only the permissions still missing, so the request asks for just those. When
        // both are already granted it goes straight to the camera.
        List<String> needPermissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // No camera starts on this path. Once the user answers, onRequestPermissionsResult calls
        // takePhoto again under PERMISSIONS_REQUEST_TAKE_PHOTO.
        if (needPermissions.size() > 0) {
            String[] needPerArray = needPermissions.toArray(new String[needPermissions.size()]);
            if (getActivity() != null) {
                ActivityCompat.requestPermissions(getActivity(), needPerArray, PERMISSIONS_REQUEST_TAKE_PHOTO);
            } else if (getFragment() != null) {
                getFragment().requestPermissions(needPerArray, PERMISSIONS_REQUEST_TAKE_PHOTO);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file behind this URI is kept in a field because onActivityResult reads the photo
            // from there. With EXTRA_OUTPUT set, the camera writes to this location rather than
            // returning the image in the result intent.
            mTakePhotoUri = createNewPictureUri(getContext());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
            if (getActivity() != null) {// activity 和fragment 返回时有启动方式和方法去处理
                // The result returns to whichever host launched the intent, and that host must
                // pass it on to onActivityResult.
                getActivity().startActivityForResult(intent, TAKE_PHOTO_IMAGE);
            } else if (getFragment() != null) {
                getFragment().startActivityForResult(intent, TAKE_PHOTO_IMAGE);
            }

        }
    }

    private Uri createNewPictureUri(Context context) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imageFilePath = new File(FileManager.getImagePath(context) + File.separator + "IMG_" + timeStamp + ".jpg");

            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imageFilePath);
            mTakePhotoPath = imageFilePath.getPath();
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imageFilePath = new File(FileManager.getImagePath(context) + File.separator + "IMG_" + timeStamp + ".jpg");

            uri = Uri.fromFile(imageFilePath);
            mTakePhotoPath = imageFilePath.getPath();
        }
        return uri;
    }

    /**
     * 相册选择
     */
    void choosePhoto() {
        // Without storage permission it shows a toast and requests the permission. If the
        // permission is granted, onRequestPermissionsResult reruns choosePhoto.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            EasyToast.showToast(getContext(), "权限还没有授予");
            if (getActivity() != null) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CHOSE_PHOTO);
            } else if (getFragment() != null) {
                getFragment().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CHOSE_PHOTO);
            }
        } else {

            Intent intent = new Intent(getContext(), SelectAlbumActivity.class);
            intent.putExtra("intent_img_num", 0);
            // maxPicForChoose is read at launch time, so changes from setMaxPic or the
            // three-argument dialog apply to the next album launch.
            intent.putExtra("intent_max_num", maxPicForChoose);
            if (getActivity() != null) {
                getActivity().startActivityForResult(intent, PICK_UP_IMAGE);
            } else if (getFragment() != null) {
                getFragment().startActivityForResult(intent, PICK_UP_IMAGE);
            }
        }
    }


    /***
     * 处理拍照或相册选择返回的图片，并上传
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without any listener call.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PHOTO_IMAGE) {
                // The file's own path: on API 24+ the camera's Uri is a content:// one, which the
                // uploader can't open.
                String picturePath = mTakePhotoPath;
                // A camera result always counts as exactly one picture.
                selectedCount = 1;
                // Only a fragment host of type AddPictureDialogFragment is told an upload is
                // starting; activity hosts get no such call.
                if (getFragment() instanceof AddPictureDialogFragment) {
                    AddPictureDialogFragment addPictureDialogFragment = (AddPictureDialogFragment) getFragment();
                    addPictureDialogFragment.onStartUpload();
                }
                // The uploader fetches a token before uploading, so the callback arrives
                // asynchronously and calls exactly one of the two listeners, if it is set.
                QiniuFileUploader.uploadFile(getContext(), picturePath, new DataRequestListener<String>(String.class) {
                    @Override
                    public void onSuccess(String useUrl) {
                        if (pictureReturnSuccessListener != null) {
                            pictureReturnSuccessListener.OnPictureReturnSuccess(currView, useUrl);
                        }
                        uploading = false;
                    }

                    @Override
                    public void onFailure(Throwable error, int errorNo, String strMsg) {
                        if (pictureReturnFailureListener != null) {
                            pictureReturnFailureListener.OnPictureReturnFailure(currView, error, errorNo, strMsg);
                        }
                        uploading = false;
                    }

                });
            } else if (requestCode == PICK_UP_IMAGE) {
                // The picker returns paths under INTENT_SELECTED_PICTURE. A null or empty list
                // ends here with no callback.
                ArrayList<String> pathList = data.getExtras().getStringArrayList("INTENT_SELECTED_PICTURE");
                if (pathList == null || pathList.size() <= 0) {
                    return;
                }
                selectedCount = pathList.size();//选择多张图片时逐张上传
                // Each path starts its own upload without waiting for the previous one, so three
                // paths give three separate success or failure calls, in whatever order they
                // finish.
                for (String path : pathList) {
                    File file = new File(path);
                    // Existence is only logged; a missing file is still passed to the uploader.
                    if (file.exists()) {
                        SLog.e(path + " file exist");
                    }
                    uploading = true;
                    QiniuFileUploader.uploadFile(getContext(), path, new DataRequestListener<String>(String.class) {
                        @Override
                        public void onSuccess(String useUrl) {
                            if (pictureReturnSuccessListener != null) {
                                pictureReturnSuccessListener.OnPictureReturnSuccess(currView, useUrl);
                            }
                            uploading = false;
                        }

                        @Override
                        public void onFailure(Throwable error, int errorNo, String strMsg) {
                            if (pictureReturnFailureListener != null) {
                                pictureReturnFailureListener.OnPictureReturnFailure(currView, error, errorNo, strMsg);
                            }
                            uploading = false;
                        }
                    });
                }
            }
        }
    }



    /**
     * Both checks run independently, and a code belonging to another feature matches neither and
     * is ignored. On a grant the original action reruns, and it checks permissions again before
     * launching anything.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_TAKE_PHOTO) {
            if (acceptAllPermissions(permissions, grantResults)) {
                takePhoto();
            } else {
                Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == PERMISSIONS_REQUEST_CHOSE_PHOTO) {
            if (acceptAllPermissions(permissions, grantResults)) {
                choosePhoto();
            } else {
                Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * True only when grantResults holds entries and all are granted; a null or empty one (an
     * interrupted request) returns false. permissions is never read.
     */
    boolean acceptAllPermissions(String[] permissions, int[] grantResults) {
        boolean allAccept = false;
        if (grantResults != null && grantResults.length > 0) {
            for (int resultCode : grantResults) {
                if (resultCode != PackageManager.PERMISSION_GRANTED) {
                    // allAccept is still false here, so a single denied entry is enough to return
                    // false.
                    return allAccept;
                }
            }
        }
        return grantResults != null && grantResults.length > 0;
    }

    /**
     * Takes effect on the next album launch; the three-argument popupChooseDialog overwrites it as
     * well.
     */
    public void setMaxPic(int maxPic) {
        this.maxPicForChoose = maxPic;
    }
}
