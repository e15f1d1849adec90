/*
 * Lets the game's JavaScript side ask for a photo from the gallery or the camera, optionally
 * cropped, and receive it back as a compressed JPEG in Base64. selectPhoto or takePhoto parse the
 * JSON options into static fields, then checkPermissions either requests the missing permissions
 * or launches the album or camera activity through the saved AppActivity. The activity must
 * forward its results to onActivityResult and onRequestPermissionsResult on the getInstance
 * object, which routes by request code, may launch the crop activity, and finally decodes,
 * compresses and encodes the image and evaluates a window['FMJava'] call on the game thread. All
 * state is held in static fields shared across these steps, so initComUtils must run first, and a
 * second request started before the first returns overwrites the fields the first still reads.
 */
package com.cocos.game;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/*
* 安卓终于的工具类, 裁剪, 相册, 相机, 照片质量压缩, base64转码照片的一些逻辑
* */

public class CommonUtils {

    /**
     * Activity used for every permission check, content resolver query and startActivityForResult;
     * it stays null until initComUtils, so no entry point may be called before that.
     */
    private static AppActivity instance = null;
    /**
     * Lazily created by getInstance; the non-static methods onActivityResult,
     * onRequestPermissionsResult and startPhotoZoom are reached through it.
     */
    static CommonUtils s_common;

    // 裁剪状态:
    //      0 : 不裁剪,
    //      1 : 裁剪
    public static Integer needClip = 0;
    // 裁剪之后图片的像素大小
    public static Integer clipX = 0;
    /**
     * startPhotoZoom passes an output size only when both clipX and clipY are nonzero, so leaving
     * either at 0 lets the crop app choose the size.
     */
    public static Integer clipY = 0;
    // 照片类型: 1:相册, 2 相机
    public static Integer photoType = 1;

    private static Integer type = null;


    // 请求码(startActivityForResult 第二个参数)
    // 唤起相机
    public static final int REQUEST_CODE_CAMERA = 110;
    // 唤起系统相册
    public static final int REQUEST_CODE_ALBUM = 111;
    // 唤起裁剪activity
    public static final int REQUEST_CODE_CROP = 112;


    // 启动相机app
    public static Uri mCameraUri = null;
    /**
     * Set only on the pre-Android-10 camera path, where the photo is later read back from this
     * file; from Android 10 the image is found through mCameraUri instead.
     */
    public static String mCameraImagePath = null;
    // 启动裁剪功能app, 返回的uri就是裁剪后图片的uri
    public static Uri uriClipUri = null;


    // 需要的权限List
    static List<String> permissionList = new ArrayList<>();

    // 相册需要的权限
    static String[] needPermissions1 = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    // 相机需要的权限
    static String[] needPermissions2 = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };


    // 对外接口, 调用相册
    public static void selectPhoto(String jsonString) {
        // Type 1 selects the album branch and the two-permission storage set.
        useSystem(jsonString, 1);
    }

    // 对外接口, 拍照
    public static void takePhoto(String jsonString) {
        // Type 2 selects the camera branch and adds the CAMERA permission to the set.
        useSystem(jsonString, 2);
    }


    /**
     * type:1 相册
     * type:2 相机
     */
    public static void useSystem(String jsonString, Integer photoType) {
        // clipX and clipY are reset first, but needClip is not, so it keeps its value from an
        // earlier request when the JSON lacks it.
        clipX = clipY = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getInt throws on the first missing or non-numeric key, and the exception is only
            // printed: keys read before it keep their new values and later ones keep the values
            // from above, e.g. JSON with needClip and clipX but no clipY leaves clipY at 0.
            needClip = jsonObject.getInt("needClip");
            clipX = jsonObject.getInt("clipX");
            clipY = jsonObject.getInt("clipY");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // checkPermissions, onActivityResult and startPhotoZoom all read this static field, so it
        // must be set before checkPermissions runs.
        CommonUtils.photoType = photoType;
        checkPermissions();
    }


    /*
    * 保存当前 Activity
    * */
    public static void initComUtils(AppActivity ivty) {

        // Must receive the hosting activity before selectPhoto or takePhoto is called.
        instance = ivty;
    }


    /*
    * 单例初始化对象
    * */
    public static CommonUtils getInstance() {

        // The object is created on the first call and the same one is returned after that.
        if (s_common == null) {
            s_common = new CommonUtils();
        }

        return s_common;
    }

    // 创建图片文件,返回文件路径
    private static File createImageFile() throws IOException {
        //生成文件名称
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        // The name is a timestamp with one-second resolution in yyyyMMdd_HHmmss form, so two
        // photos taken in the same second get the same file name.
        String imageFileName = time + ".jpg";
        //生成文件路径
        String storageDirStr = Environment.getExternalStorageDirectory().getAbsolutePath();
        File path = new File(File.separator + storageDirStr);
        if (!path.exists()) {  //如果目录不存在
            path.mkdirs();     //创建出目录
        }

        File image = new File(path, imageFileName);

        //判断当前存储环境的可用性
        String state = EnvironmentCompat.getStorageState(image);
        // Returns null instead of a file when storage is not mounted; callCamera then launches no
        // camera.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            image = null;
        }

        return image;
    }


    /**
     * Inserts an empty MediaStore image row and returns its content Uri for the camera or crop app
     * to write into; the display name is the current time in milliseconds, and insert may return
     * null, in which case nothing is launched.
     */
    private static Uri createImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "" + System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  //在 Android 10 及以上版本,相对路径
            // RELATIVE_PATH is only written from Android 10, where this column exists.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/preventpro");
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        return instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    public static void checkPermissions() {

        // The album uses the two storage permissions; photoType 2 switches to the set that adds
        // CAMERA.
        String[] needPermissions = needPermissions1;
        if(photoType==2){
            needPermissions = needPermissions2;
        }
        // Rebuilt on every call, so a permission granted since the last attempt is not requested
        // again.
        permissionList = new ArrayList<>();
        int len = needPermissions.length;
        for (int i = 0; i < len; i++) {
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (ContextCompat.checkSelfPermission(
                    instance,
                    needPermissions[i]) != PackageManager.PERMISSION_GRANTED) {

                permissionList.add(needPermissions[i]);
            }
        }

        // With nothing missing the activity launches at once; otherwise it is requested, and
        // onRequestPermissionsResult calls this method again to launch once the grant arrives.
        if (permissionList.size() == 0) {

            Log.i("pickImg", "已经获取到所有权限");

            if(photoType==1){

                goPhotoAlbum();
            }else {
                callCamera();
            }

        } else {
            //请求权限方法
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
            // Request code 1002 must match the value tested in onRequestPermissionsResult, or the
            // grant never leads to a launch.
            ActivityCompat.requestPermissions(instance, permissions, 1002);
        }
    }


    public static void callCamera() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no installed app handles ACTION_IMAGE_CAPTURE nothing is launched, and JS never
        // gets a callback.
        if (takePhotoIntent.resolveActivity(instance.getPackageManager()) != null) {
            // 如果存在实现相机拍照功能的相机activity
            Uri photoUri=null;
            // From Android 10 the output target is a MediaStore Uri; older versions write to a
            // timestamped file at the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  //在 Android 10 及以上版本,相对路径,且跟系统保持一致
                photoUri = createImageUri();

            }else{
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    // getAbsolutePath():获得抽象路径名的绝对路径名字符串
                    mCameraImagePath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //在7.0以上使用FileProvider, authorities需与manifest中provider的配置一致

                        photoUri = FileProvider.getUriForFile(
                                instance,
                                "com.valrovio.wzx.FileProvider",
                                photoFile);

                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }

                }
            }
            System.out.println("photoUri = " + photoUri);
            // Stored even when null, because onActivityResult and startPhotoZoom read the camera
            // result back from this Uri.
            mCameraUri = photoUri;
            if (photoUri != null) {
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The camera app needs this grant to write the photo into a Uri owned by this app.
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                instance.startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
            }
        }
    }


    //版本号 >= 4.4 的处理
    private String changeUriToPath(Uri uri) {

        String imagePath = null;
        // Resolves a Uri to a file path through the MediaStore DATA column; media documents are
        // looked up by id, e.g. document id "image:42" is split to "42" and queried as "_id=42".
        // Any other authority or scheme returns null.
        if (DocumentsContract.isDocumentUri(instance, uri)) {
            //如果是Document类型的Uri，则用Document Id去处理
            String docId = DocumentsContract.getDocumentId(uri); /* 获取图片的uri地址 */
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                /* 如果是media类型的uri，获取字符串中的 Id */
                String id = docId.split(":")[1]; /* 解析出数字格式的Id */
                String selection = MediaStore.Images.Media._ID + "=" + id; /* 组合选择条件 */
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection); /* 获取图片真实的路径 */

            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document ids are parsed as a number and appended to the public
                // downloads Uri; a non-numeric id throws NumberFormatException.
                Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)); /* 如果是downloads类型的uri，则获取Document的Id, 再获取图片真实路径 */
                imagePath = getImagePath(downloadUri, null);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是内容型Uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            /* 如果是file类型的Uri，直接获取图片真实的路径 */
            imagePath = uri.getPath();
        }
        return imagePath; /* 返回图片的路径 */
    }

    //压缩图片
    private Bitmap compressImage(Bitmap image) {

        // Returns null for a null bitmap, which happens whenever decodeFile could not read the
        // path.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (image != null) {
            image.compress(Bitmap.CompressFormat.JPEG, 30, baos);

            int quality = 100;
            // The size check uses whole kilobytes, so a 100 KB cap means output up to 102,399
            // bytes still passes. The first pass at quality 30 only decides whether the loop runs;
            // each loop pass re-encodes from quality 100 and steps down by 10, down to quality 0.
            while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            // The compressed JPEG is decoded back to a Bitmap, so its pixel size is unchanged and
            // only the compression artifacts carry over to bitmapToBase64, which encodes it again.
            return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        }
        return null;

    }

    //版本号 < 4.4
    private String handleImageBeforeKitkat(Intent intent) {

        Uri uri = intent.getData();
        return getImagePath(uri, null);
    }

    //版本号 >= 4.4
    private String handleImageOnKitkat(Intent intent) {

        return changeUriToPath(intent.getData());
    }

    //查询获取uri的真实地址 版本号 >= 4.4的，调用该方法获取路径
    private String getImagePath(Uri uri, String selection) {

        // Queries every column and takes DATA from the first row only; an empty result or a null
        // cursor leaves the path null, and the cursor is closed before returning.
        String path = null;
        Cursor cursor = instance.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // A provider without a DATA column, like an empty cursor, leaves the path null.
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = column < 0 ? null : cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }

    public static void onNewIntent(Intent intent) {
        // Only logs; nothing else reacts to a new intent.
        Log.d("RtmSdk", "=========== onNewIntent ");
    }

    // 唤起相册
    public static void goPhotoAlbum() {

        // The picked image arrives as the result intent's data Uri, which onActivityResult turns
        // into a path.
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        instance.startActivityForResult(i, REQUEST_CODE_ALBUM);
    }

    /**
     * Routes by request code, and any result other than RESULT_OK, such as a cancel, falls through
     * without any JS call. Uncropped images go to onPickImageArrive and cropped ones to
     * onImageArrive, each with the escaped path and the Base64 text.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("相机/相册/裁剪回调", requestCode + "、" + resultCode);

        String imagePath = null; /* 图片的路径 */
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {

            /* 相册 */
            if (data != null) {
                // With cropping on, the image is sent only after the crop returns under
                // REQUEST_CODE_CROP.
                if (needClip == 1) {

                    startPhotoZoom(data.getData()); /* 调用裁剪功能 */
                } else {
                    if (resultCode == Activity.RESULT_OK) {
                        imagePath = handleImageOnKitkat(data); /* 获取图片的路径 */
                    }
                    // A provider that gives no file path leaves nothing to read, so nothing is
                    // sent, as for a cancelled pick.
                    if (imagePath == null) {
                        return;
                    }

                    File img = new File(imagePath);
                    Bitmap bp = BitmapFactory.decodeFile(imagePath); /* 解析图片 */
                    Bitmap bpScale = compressImage(bp);/* 压缩图片 */
                    String base64Image = bitmapToBase64(bpScale); /* 图片转化为base64 */

                    // Only the path is escaped for the single-quoted JS literal; NO_WRAP Base64
                    // contains no quotes or backslashes, and a null Base64 is formatted as the
                    // text null inside the quotes.
                    String callFuncStr = String.format("window['FMJava'].onPickImageArrive('%s', '%s')", escapeJs(imagePath), base64Image);
                    send2JsCommonUtils(callFuncStr);
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {

            /* 摄像头  */


            if (needClip == 1) {
                // startPhotoZoom uses this Uri for both the input and the output of a camera crop,
                // so the crop overwrites the original photo.
                startPhotoZoom(mCameraUri); /* 调用裁剪功能 */
            } else {
                // From Android 10 the photo lives in MediaStore and its path is found through
                // changeUriToPath; older versions read the file path saved by callCamera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imagePath = changeUriToPath(mCameraUri);
                    Bitmap bp = BitmapFactory.decodeFile(imagePath); /* 解析图片 */
                    Bitmap bpScale = compressImage(bp);/* 压缩图片 */
                    String base64Image = bitmapToBase64(bpScale); /* 图片转化为base64 */
                    String callFuncStr = String.format("window['FMJava'].onPickImageArrive('%s', '%s')", escapeJs(imagePath), base64Image);
                    send2JsCommonUtils(callFuncStr);

                } else {
                    Bitmap bp = BitmapFactory.decodeFile(mCameraImagePath); /* 解析图片 */
                    Bitmap bpScale = compressImage(bp);/* 压缩图片 */
                    String base64Image = bitmapToBase64(bpScale); /* 图片转化为base64 */
                    // Logs the whole Base64 string, which can be long.
                    Log.i("pickImg ", "base64Image222 = " + base64Image);

                    // 调用js

                    String callFuncStr = String.format("window['FMJava'].onPickImageArrive('%s', '%s')", escapeJs(mCameraImagePath), base64Image);
                    send2JsCommonUtils(callFuncStr);
                }
            }

        } else if (requestCode == REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK) {

            /* 裁剪 */


            Log.i("pickImg", "裁剪完成" + (data != null ? data.getData() : null));

            // 拿到base64
            if (photoType == 1) {

                if (resultCode == Activity.RESULT_OK) {
                    // Album crops are read from the output Uri chosen in startPhotoZoom, not from
                    // the result intent.
                    imagePath = changeUriToPath(uriClipUri); /* 获取图片的路径 */
                }

                File img = new File(imagePath);
                Bitmap bp = BitmapFactory.decodeFile(imagePath); /* 解析图片 */
                bp = compressImage(bp);/* 压缩图片 */
                String base64Image = bitmapToBase64(bp); /* 图片转化为base64 */
                // 调用js

                Log.d("clip   裁剪", imagePath + "--" + base64Image);
                String callFuncStr = String.format("window['FMJava'].onImageArrive('%s', '%s')", escapeJs(imagePath), base64Image);
                send2JsCommonUtils(callFuncStr);


            } else if (photoType == 2) {


                // Camera crops were written back over the camera Uri, so the original capture
                // location is read again here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imagePath = changeUriToPath(mCameraUri);
                    Bitmap bp = BitmapFactory.decodeFile(imagePath); /* 解析图片 */
                    Bitmap bpScale = compressImage(bp);/* 压缩图片 */
                    String base64Image = bitmapToBase64(bpScale); /* 图片转化为base64 */
                    Log.d("clip   裁剪 1", imagePath + "--" + base64Image);
                    String callFuncStr = String.format("window['FMJava'].onImageArrive('%s', '%s')", escapeJs(imagePath), base64Image);
                    send2JsCommonUtils(callFuncStr);

                } else {

                    imagePath = mCameraImagePath;
                    Bitmap bp = BitmapFactory.decodeFile(imagePath); /* 解析图片 */
                    Bitmap bpScale = compressImage(bp);/* 压缩图片 */
                    String base64Image = bitmapToBase64(bpScale); /* 图片转化为base64 */
                    Log.d("clip   裁剪 2", imagePath + "--" + base64Image);

                    String callFuncStr = String.format("window['FMJava'].onImageArrive('%s', '%s')", escapeJs(imagePath), base64Image);
                    send2JsCommonUtils(callFuncStr);
                }

            }

        }
    }


    /**
     * 安卓6.0权限回调
     */

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Arrays are logged through their default toString, so only their type and hash appear.
        Log.d("权限申请结果", requestCode + "-" + permissions + "-" + grantResults);

        // Only the first result is tested; checkPermissions then rechecks every permission and
        // launches only when none is missing, otherwise it requests the rest again.
        if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            checkPermissions();
        }
    }


    /**
     * 裁剪功能调用系统的裁剪方法,需要传入的参数有目标图片路径,裁剪比例,输出图片路径
     */

    public void startPhotoZoom(Uri uri) {
        Log.i("裁剪 --pickImg uri=====", "" + uri);
        // Only a crop activity that handles this action string can be launched.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例,这里设置的是正方形（长宽比为1:1）
        //判断是否是华为手机
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9999);
            intent.putExtra("aspectY", 9998);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // outputX outputY 是裁剪后图片宽高
        if (clipX != 0 && clipY != 0) {
            intent.putExtra("outputX", clipX);
            intent.putExtra("outputY", clipY);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For the camera the crop app must both read and overwrite the photo Uri, so it gets
            // both grants through ClipData, and the output Uri is set to that same Uri.
            if (photoType == 2) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ClipData clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri);
                intent.setClipData(clipData);
                uriClipUri = uri;

            } else if (photoType == 1) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uriClipUri = createImageUri();
                    // The crop app writes to this app-owned Uri, so it needs the write grant,
                    // carried by the ClipData as for camera photos.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uriClipUri));
                } else {

                    // Between Android 7 and 9 album crops go to a fixed clip.jpg at the storage
                    // root, so each crop replaces the previous one.
                    uriClipUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/clip.jpg");
                }
            }

        } else {
            uriClipUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/clip.jpg");
        }

        // Every branch sets uriClipUri before this line, so the crop output target is always
        // passed.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriClipUri);

        // With no bitmap returned in the intent, the cropped image must be read back from
        // uriClipUri.
        intent.putExtra("return-data", false);// 设置为不返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        instance.startActivityForResult(intent, REQUEST_CODE_CROP);


    }


    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String imageToBase64(String path) {

        // Returns null for a null or empty path, and also when opening or reading the file throws.
        if (TextUtils.isEmpty(path)) {

            return null;
        }
        FileInputStream inputStream = null;
        String imgBase64 = null;
        try {

            inputStream = new FileInputStream(path);
            // available() is taken as the file size so that one read fills the whole buffer.
            byte[] buffer = new byte[inputStream.available()];

            inputStream.read(buffer); /* 读取文件中的内容到buffer字节流中 */

            // NO_CLOSE only matters for Base64 streams, so encodeToString uses the default line
            // wrapping here and the text has line breaks, unlike bitmapToBase64.
            imgBase64 = Base64.encodeToString(buffer, Base64.NO_CLOSE);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            try {

                if (inputStream != null) {

                    inputStream.close();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return imgBase64;
    }


    /**
     * 改变图片质量，进一步压缩
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Returns null for a null bitmap; otherwise it re-encodes at a fixed JPEG quality of 30.
        String imgBase64 = null;

        if (bitmap != null) {

            ByteArrayOutputStream byteArrayOutputStream = null;
            try {

                byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream); /* 将bitmap转化为字节数组输出流 */
                // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                // returns all the written bytes.
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();

                byte[] buffer = byteArrayOutputStream.toByteArray(); /* 转化为字节数组 */

                // NO_WRAP keeps the Base64 text on one line, so it fits inside the single JS
                // string literal built in onActivityResult.
                imgBase64 = Base64.encodeToString(buffer, Base64.NO_WRAP);


            } catch (IOException e) {
                e.printStackTrace();
                Log.i("pickImg", "io exception111");
            } finally {

                if (byteArrayOutputStream != null) {
                    try {

                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                    } catch (IOException e) {

                        Log.i("pickImg", "io exception222");
                        e.printStackTrace();
                    }
                }
            }
        }

        return imgBase64;
    }

    // 转义反斜杠和单引号, 以便安全地放入 JS 单引号字符串中
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled; e.g. a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void send2JsCommonUtils(String callFuncStr) {

        // The JS call is queued to the Cocos game thread, and evalString runs there.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(callFuncStr);
                Log.i("changeHeadpic", "crop返回path,base64,callFuncStr = " + callFuncStr);
            }
        });

    }


}
