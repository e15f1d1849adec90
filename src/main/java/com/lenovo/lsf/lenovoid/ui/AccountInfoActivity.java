/*
 * Shows the signed-in account's profile and security screen and handles changes to the avatar.
 * Each onResume reads the current account name, binds views and listeners, hides rows based on
 * limited mode and config flags, and starts background tasks. Each task is kept in a field so that
 * it is not started twice, and onDestroy cancels it. Clicks are debounced and dispatched by view
 * id to other screens. The avatar path runs camera (request 1) or gallery (request 2), then crop
 * (request 3) into cropUri, then decode, scale and upload. The static accessors give the helper
 * task and listener classes access to this activity's state and private helpers.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lenovo.lsf.account.qrcode.ui.CaptureActivity;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.SubAccountInfo;
import com.lenovo.lsf.lenovoid.receiver.CloseSdkReceiver;
import com.lenovo.lsf.lenovoid.ui.widget.AvatarDrawable;
import com.lenovo.lsf.lenovoid.userauth.LocalUserAuth;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.DialogHelper;
import com.lenovo.lsf.lenovoid.utility.LogUtils;
import com.lenovo.lsf.lenovoid.utility.LoginModeHelper;
import com.lenovo.lsf.lenovoid.utility.PreferencesHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AccountInfoActivity extends BaseActivity
  implements View.OnClickListener
{
  public TextView realnameState;
  public TextView guardHighlight;
  public TextView guardState;
  public UploadAvatarTask uploadTask;
  public AvatarDrawable avatarDrawable;
  public LoadBindInfoTask bindInfoTask;
  public RelativeLayout safeLayout;
  public LoadAccountInfoTask accountInfoTask;
  public ImageView arrowView;
  public String nickName;
  public String firstName;
  public LinearLayout accountInfoLayout;
  /**
   * Time of the last click onClick accepted, used to drop repeated taps.
   */
  public long lastClickTime;
  /**
   * Chooses between the security-question screen and the password guide in the phone and mail
   * rows, and feeds updateSafeRate.
   */
  public boolean hasSecurityQuestion;
  /**
   * When true, the real-name row shows a tip instead of opening the verification screen.
   */
  public boolean isRealnameVerified;
  public LoadPortraitTask portraitTask;
  public LoadSecurityTask securityTask;
  public CloseSdkReceiver closeReceiver;
  public ImageView accountLogo;
  public TextView aliasView;
  public PreferencesHelper preferencesHelper;
  public boolean hasBindInfo;
  public String account;
  public TextView accountName;
  public TextView activateButton;
  public LoadUserInfoTask userInfoTask;
  public RefreshAccountTask refreshTask;
  public LoadRealnameTask realnameTask;
  public SubAccountInfo subAccountInfo;
  public Button logoutButton;
  public Button qrcodeButton;
  public ImageButton backButton;
  public TextView safeRate;
  public TextView safeRateTips;
  public TextView h5InfoView;
  public RelativeLayout safePhoneLayout;
  public TextView safePhoneSubtitle;
  public TextView safePhoneState;
  public RelativeLayout safeMailLayout;
  public TextView safeMailSubtitle;
  public TextView safeMailState;
  public RelativeLayout changePwdLayout;
  public RelativeLayout realnameLayout;
  public RelativeLayout guardLayout;
  public RelativeLayout moreLayout;
  /**
   * Copied from lenovoSetBean.show_uki in onCreate when that bean exists. Gates the avatar picker,
   * the cached-portrait load and the portrait task.
   */
  public boolean showUki = true;
  /**
   * Fixed JPEG under filesDir/image that the crop app writes into. It is deleted once its bitmap
   * is read or the crop launch fails.
   */
  public File cropFile = null;
  /**
   * FileProvider URI for cropFile, built once in onCreate and handed to the crop app as its output
   * target.
   */
  public Uri cropUri = null;

  // Accessors used by the helper tasks and listeners of this screen.

  public static UploadAvatarTask setUploadTask(AccountInfoActivity activity, UploadAvatarTask task) {
    activity.uploadTask = task;
    return task;
  }

  public static AvatarDrawable getAvatarDrawable(AccountInfoActivity activity) {
    return activity.avatarDrawable;
  }

  public static PreferencesHelper getPreferencesHelper(AccountInfoActivity activity) {
    return activity.preferencesHelper;
  }

  public static LoadUserInfoTask getUserInfoTask(AccountInfoActivity activity) {
    return activity.userInfoTask;
  }

  public static TextView getActivateButton(AccountInfoActivity activity) {
    return activity.activateButton;
  }

  public static TextView getSafeMailSubtitle(AccountInfoActivity activity) {
    return activity.safeMailSubtitle;
  }

  public static TextView getSafeMailState(AccountInfoActivity activity) {
    return activity.safeMailState;
  }

  public static TextView getSafePhoneSubtitle(AccountInfoActivity activity) {
    return activity.safePhoneSubtitle;
  }

  public static TextView getSafePhoneState(AccountInfoActivity activity) {
    return activity.safePhoneState;
  }

  /**
   * Picks one of three security levels from two flags: both bind info and a security question give
   * strong, neither gives weak, exactly one gives normal. For example, hasBindInfo=true and
   * hasSecurityQuestion=false shows the normal text and tip.
   */
  public static void updateSafeRate(AccountInfoActivity activity) {
    boolean hasBindInfo = activity.hasBindInfo;
    if (hasBindInfo && activity.hasSecurityQuestion) {
      activity.safeRate.setText(ResourceHelper.getResourceId(activity, "string", "info_rate_strong"));
      activity.safeRateTips.setText(ResourceHelper.getResourceId(activity, "string", "info_rate_strong_tip"));
    } else if (!hasBindInfo && !activity.hasSecurityQuestion) {
      activity.safeRate.setText(ResourceHelper.getResourceId(activity, "string", "info_rate_weak"));
      activity.safeRateTips.setText(ResourceHelper.getResourceId(activity, "string", "info_rate_weak_tip"));
    } else {
      activity.safeRate.setText(ResourceHelper.getResourceId(activity, "string", "info_rate_normal"));
      activity.safeRateTips.setText(ResourceHelper.getResourceId(activity, "string", "info_rate_normal_tip"));
    }
  }

  public static TextView getAliasView(AccountInfoActivity activity) {
    return activity.aliasView;
  }

  public static String getNickName(AccountInfoActivity activity) {
    return activity.nickName;
  }

  public static String getFirstName(AccountInfoActivity activity) {
    return activity.firstName;
  }

  public static TextView getGuardState(AccountInfoActivity activity) {
    return activity.guardState;
  }

  public static TextView getGuardHighlight(AccountInfoActivity activity) {
    return activity.guardHighlight;
  }

  public static RelativeLayout getRealnameLayout(AccountInfoActivity activity) {
    return activity.realnameLayout;
  }

  public static ImageView getArrowView(AccountInfoActivity activity) {
    return activity.arrowView;
  }

  public static TextView getRealnameState(AccountInfoActivity activity) {
    return activity.realnameState;
  }

  public static String getAccount(AccountInfoActivity activity) {
    return activity.account;
  }

  public static ImageView getAccountLogo(AccountInfoActivity activity) {
    return activity.accountLogo;
  }

  public static LoadUserInfoTask setUserInfoTask(AccountInfoActivity activity, LoadUserInfoTask task) {
    activity.userInfoTask = task;
    return task;
  }

  public static String setAccount(AccountInfoActivity activity, String account) {
    activity.account = account;
    return account;
  }

  public static RefreshAccountTask setRefreshTask(AccountInfoActivity activity, RefreshAccountTask task) {
    activity.refreshTask = task;
    return task;
  }

  public static SubAccountInfo setSubAccountInfo(AccountInfoActivity activity, SubAccountInfo info) {
    activity.subAccountInfo = info;
    return info;
  }

  public static boolean setHasBindInfo(AccountInfoActivity activity, boolean hasBindInfo) {
    activity.hasBindInfo = hasBindInfo;
    return hasBindInfo;
  }

  /**
   * Exposes the private maskAccount so helper classes can format account names the same way as the
   * header.
   */
  public static String getMaskedAccount(AccountInfoActivity activity, String account) {
    return activity.maskAccount(account);
  }

  public static LoadSecurityTask setSecurityTask(AccountInfoActivity activity, LoadSecurityTask task) {
    activity.securityTask = task;
    return task;
  }

  public static LoadBindInfoTask setBindInfoTask(AccountInfoActivity activity, LoadBindInfoTask task) {
    activity.bindInfoTask = task;
    return task;
  }

  public static LoadRealnameTask setRealnameTask(AccountInfoActivity activity, LoadRealnameTask task) {
    activity.realnameTask = task;
    return task;
  }

  public static LoadAccountInfoTask setAccountInfoTask(AccountInfoActivity activity, LoadAccountInfoTask task) {
    activity.accountInfoTask = task;
    return task;
  }

  public static LoadPortraitTask setPortraitTask(AccountInfoActivity activity, LoadPortraitTask task) {
    activity.portraitTask = task;
    return task;
  }

  /**
   * Lets a helper start the cached-portrait thread without reaching the private method.
   */
  public static void startCachePortraitLoad(AccountInfoActivity activity) {
    activity.loadCachePortrait();
  }

  /**
   * Lets a helper encode the avatar with the private bitmapToBase64, which returns null on
   * failure.
   */
  public static String encodeBitmap(AccountInfoActivity activity, Bitmap bitmap) {
    return activity.bitmapToBase64(bitmap);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
 {
    super.onCreate(savedInstanceState);
    setContentView(ResourceHelper.getResourceId(this, "layout", "activity_account_info"));
    // The package name is the prefix of the FileProvider authority used for every shared image URI
    // in this class.
    String packageName = getPackageName();
    // All avatar images live in an "image" folder inside the app's private files directory,
    // created here if absent.
    File rootPath = new File(getFilesDir(), "image");
    LogUtils.info("AccountInfoActivity", "api>21---" + rootPath);
    if (!rootPath.exists())
      rootPath.mkdirs();
    this.cropFile = new File(rootPath, "portrait_lenovoid_crop.jpg");
    // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority and
    // a path covering the folder is configured.
    this.cropUri = FileProvider.getUriForFile(this, packageName + ".lenovoid.fileprovider", this.cropFile);
    // lenovoSetBean comes from BaseActivity; if it is null, showUki keeps its default of true.
    if (this.lenovoSetBean != null)
      this.showUki = this.lenovoSetBean.show_uki;
  }

  @Override
  public void onDestroy()
 {
    // Each running task is cancelled with interruption and cleared. The receiver registered in
    // onResume is unregistered. Any exception is swallowed so that super.onDestroy still runs.
    try {
      if (this.refreshTask != null) {
        this.refreshTask.cancel(true);
        this.refreshTask = null;
      }
      if (this.securityTask != null) {
        this.securityTask.cancel(true);
        this.securityTask = null;
      }
      if (this.portraitTask != null) {
        this.portraitTask.cancel(true);
        this.portraitTask = null;
      }
      if (this.bindInfoTask != null) {
        this.bindInfoTask.cancel(true);
        this.bindInfoTask = null;
      }
      if (this.realnameTask != null) {
        this.realnameTask.cancel(true);
        this.realnameTask = null;
      }
      if (this.accountInfoTask != null) {
        this.accountInfoTask.cancel(true);
        this.accountInfoTask = null;
      }
      if (this.uploadTask != null) {
        this.uploadTask.cancel(true);
        this.uploadTask = null;
      }
      if (this.userInfoTask != null) {
        this.userInfoTask.cancel(true);
        this.userInfoTask = null;
      }
      if (this.closeReceiver != null)
        unregisterReceiver(this.closeReceiver);
    }
    catch (Exception ignored)
   {
    }
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    // Traced example: last accepted click at 1000 ms and a new click at 1400 ms give a gap of 400,
    // so it is dropped and lastClickTime stays 1000. A click at 1600 ms gives 600 and is accepted.
    // The absolute value also rejects clicks just after the clock moves back.
    long currentTime = System.currentTimeMillis();
    // Clicks within 500 ms of the last accepted one are ignored
    boolean fastClick = Math.abs(currentTime - this.lastClickTime) < 500L;
    if (!fastClick)
      this.lastClickTime = currentTime;
    if ((!fastClick) && (!isFinishing())) {
      int id = v.getId();
      // The back button is checked before the network test, so leaving the screen works offline.
      // Every other action below needs a connection.
      if (id == ResourceHelper.getViewId(this, "id", "base_title_imb")) {
        finish();
        return;
      }
      if (!ResourceHelper.isNetworkAvailable(this)) {
        ResourceHelper.showNetworkError(this);
        return;
      }
      if (id == ResourceHelper.getViewId(this, "id", "tv_account_h5_info")) {
        Intent accountH5InfoIntent = new Intent(this, AccountH5InfoActivity.class);
        startActivity(accountH5InfoIntent);
      }
      else if (id == ResourceHelper.getViewId(this, "id", "rl_info_safephone")) {
        // An account containing "@" is treated as a mail account. In limited mode the phone row
        // then opens the safe-mail screen, and on a phone account it opens the rename screen. With
        // a security question, the question screen is opened for result first: code 5 leads to
        // safe mail and code 4 leads to the rename screen in onActivityResult. Without one, the
        // password guide opens.
        if (this.account.contains("@")) {
          if (LoginModeHelper.isLimitedMode(this))
            openSafeMail();
          else if (this.hasSecurityQuestion)
            openSafeQuestion(5);
          else
            openPwdGuide();
        }
        else if (LoginModeHelper.isLimitedMode(this))
          openUpdateAccountName();
        else if (this.hasSecurityQuestion)
          openSafeQuestion(4);
        else
          openPwdGuide();
      }
      else if (id == ResourceHelper.getViewId(this, "id", "rl_info_safemail")) {
        // Mirrors the phone row with the targets swapped. On a mail account this row leads to the
        // rename flow (directly or through code 4). On a phone account it leads to safe mail
        // (directly or through code 5).
        if (this.account.contains("@")) {
          if (LoginModeHelper.isLimitedMode(this))
            openUpdateAccountName();
          else if (this.hasSecurityQuestion)
            openSafeQuestion(4);
          else
            openPwdGuide();
        }
        else if (LoginModeHelper.isLimitedMode(this))
          openSafeMail();
        else if (this.hasSecurityQuestion)
          openSafeQuestion(5);
        else
          openPwdGuide();
      }
      else if (id == ResourceHelper.getViewId(this, "id", "rl_info_changepwd")) {
        // The current account is passed along, and the extra asks the next screen not to let the
        // user switch accounts.
        Intent changePasswordIntent = new Intent(this, ChangePasswordFirstActivity.class);
        changePasswordIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        changePasswordIntent.putExtra("disable_account_change", true);
        changePasswordIntent.putExtra("current_account", this.account);
        startActivity(changePasswordIntent);
      }
      else if (id == ResourceHelper.getViewId(this, "id", "rl_info_realname")) {
        if (this.isRealnameVerified) {
          ResourceHelper.showTip(this, "realname_already");
        }
        else {
          Intent realnameIntent = new Intent(this, RealnameAuthActivity.class);
          startActivity(realnameIntent);
        }
      }
      else if (id == ResourceHelper.getViewId(this, "id", "rl_info_guard")) {
        // The sub-account name is added only when subAccountInfo has been loaded and holds a
        // sub-account.
        Intent idAuthIntent = new Intent(this, IdAuthActivty.class);
        idAuthIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        idAuthIntent.putExtra("current_account", this.account);
        if ((this.subAccountInfo != null) && (this.subAccountInfo.getSubAccount() != null))
          idAuthIntent.putExtra("subUname", this.subAccountInfo.getSubAccount().getName());
        startActivity(idAuthIntent);
      }
      else if (id == ResourceHelper.getViewId(this, "id", "rl_info_morethings")) {
        // this entry has no action
      }
      else if (id == ResourceHelper.getViewId(this, "id", "bt_logout")) {
        // Asks for confirmation before logging out; LogoutClickListener receives the dialog's
        // button clicks.
        DialogHelper.showConfirmDialog(this, "myaccount_string_logout", ResourceHelper.getResourceId(this, "string", "logout_are_you_sure_logout_lenovo_account"), null, ResourceHelper.getResourceId(this, "string", "lenovouser_btn_ok"), ResourceHelper.getResourceId(this, "string", "lenovouser_btn_cancel"), true, new LogoutClickListener(this), false, true);
      }
      else if (id == ResourceHelper.getViewId(this, "id", "btn_activate")) {
        // Stays true only when an account name exists and the network is reachable. Each failure
        // shows its own toast and starts nothing.
        boolean isConnected = true;
        if (TextUtils.isEmpty(this.account))
        {
          ResourceHelper.showToast(this, "lenovouser_login_error7");
          isConnected = false;
        }
        else if (!ResourceHelper.isNetworkAvailable(this)) {
          ResourceHelper.showToast(this, "lenovouser_register_sendfailure");
          isConnected = false;
        }
        if (isConnected) {
          boolean isPhone = (this.account == null) || (!this.account.contains("@"));
          if (isPhone) {
            Intent activationbyPhoneIntent = new Intent(this, ActivationbyPhoneActivity.class);
            activationbyPhoneIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activationbyPhoneIntent.putExtra("current_account", this.account);
            startActivity(activationbyPhoneIntent);
          }
          else {
            Intent activationbyMailIntent = new Intent(this, ActivationbyMailActivity.class);
            activationbyMailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activationbyMailIntent.putExtra("current_account", this.account);
            startActivity(activationbyMailIntent);
          }
        }
      }
      else if (id == ResourceHelper.getViewId(this, "id", "account_logo")) {
        // Only when avatars are enabled is a picker dialog inflated with camera and gallery rows.
        // Both rows route back into this onClick.
        if (this.showUki) {
          View dialogView = getLayoutInflater().inflate(ResourceHelper.getResourceId(this, "layout", "avatar_get_picture"), null);
          View cameraView = dialogView.findViewById(ResourceHelper.getViewId(this, "id", "camera_info"));
          View galleryView = dialogView.findViewById(ResourceHelper.getViewId(this, "id", "gallery_info"));
          // Devices without a camera feature get no camera row, so openCamera is never offered
          // there.
          if (!getPackageManager().hasSystemFeature("android.hardware.camera"))
            cameraView.setVisibility(View.GONE);
          else
            cameraView.setOnClickListener(this);
          galleryView.setOnClickListener(this);
          DialogHelper.showDialog(this, "lenovo_avatar", -1, dialogView, -1, ResourceHelper.getResourceId(this, "string", "login_entrance_onekey_logining_dialog_cancle"), false, null, false);
        }
      }
      else if (id == ResourceHelper.getViewId(this, "id", "camera_info")) {
        // The picker dialog is closed first. On API 23+ the camera permission is requested with
        // code 223 if it is missing, and onRequestPermissionsResult then opens the camera or
        // explains the denial.
        DialogHelper.dismissDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[] { "android.permission.CAMERA" }, 223);
          else
            openCamera();
        }
        else
          openCamera();
      }
      else if (id == ResourceHelper.getViewId(this, "id", "gallery_info")) {
        try {
          // Opens an image picker over external media for request code 2. A launch failure shows a
          // toast, and the picker dialog is dismissed in both cases.
          Intent cropIntent = new Intent("android.intent.action.PICK", null);
          cropIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
          startActivityForResult(cropIntent, 2);
        }
        catch (Exception e) {
          Toast.makeText(this, ResourceHelper.getResourceId(this, "string", "gallery_failure"), Toast.LENGTH_SHORT).show();
        }
        DialogHelper.dismissDialog();
      }
      else if (id == ResourceHelper.getViewId(this, "id", "bt_qrcode")) {
        // The QR scanner also needs the camera. A missing permission on API 23+ is requested with
        // code 224, and the scanner opens from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[] { "android.permission.CAMERA" }, 224);
          else {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivity(intent);
          }
        }
        else {
          Intent intent = new Intent(this, CaptureActivity.class);
          startActivity(intent);
        }
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled camera, gallery, crop or question screen does nothing.
    if (resultCode == RESULT_OK)
      switch (requestCode) {
      // The camera wrote to portrait_lenovoid.jpg through the URI given in openCamera. The same
      // URI is rebuilt here and sent to the cropper.
      case 1:
        File rootPath = new File(getFilesDir(), "image");
        if (!rootPath.exists())
          rootPath.mkdirs();
        File cameraFile = new File(rootPath, "portrait_lenovoid.jpg");
        Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".lenovoid.fileprovider", cameraFile);
        LogUtils.info("AccountInfoActivity", "URI:----" + photoUri);
        cropImage(photoUri);
        break;
      // The picked image is copied into the app's own portrait file, so the cropper receives a
      // FileProvider URI that cropImage can grant. A null data intent skips this step.
      case 2:
        if (data != null) {
          LogUtils.debug("AccountInfoActivity", "imaguri=====" + data.getData());
          File rootPath1 = new File(getFilesDir(), "image");
          if (!rootPath1.exists())
            rootPath1.mkdirs();
          File cameraFile1 = new File(rootPath1, "portrait_lenovoid.jpg");
          Uri photoUri1 = FileProvider.getUriForFile(this, getPackageName() + ".lenovoid.fileprovider", cameraFile1);
          LogUtils.info("AccountInfoActivity", "URI:----" + photoUri1);
          copyUriToFile(cameraFile1, data.getData());
          cropImage(photoUri1);
        }
        break;
      // Reads the cropped JPEG from cropUri and then deletes cropFile whether or not decoding
      // succeeded. Nothing is uploaded if the decode returned null or the device is offline.
      case 3:
        if (this.cropUri != null) {
          LogUtils.debug("AccountInfoActivity", "imaguri=====" + this.cropUri);
          Bitmap photo = null;
          try {
            InputStream input = getContentResolver().openInputStream(this.cropUri);
            if (input != null) {
              photo = BitmapFactory.decodeStream(input);
              input.close();
            }
          } catch (final Exception e) {
            e.printStackTrace();
          }
          if (this.cropFile.exists())
            this.cropFile.delete();
          if (photo != null) {
            if (!ResourceHelper.isNetworkAvailable(this)) {
              ResourceHelper.showNetworkError(this);
            } else {
              // createScaledBitmap forces exactly 200x200 without keeping proportions. For
              // example, 400x300 and 150x250 both become 200x200, while 180x180 is left as is.
              if ((photo.getWidth() > 200) || (photo.getHeight() > 200))
                photo = Bitmap.createScaledBitmap(photo, 200, 200, true);
              // The drawable is prepared at 44 dp before the upload starts. The task is kept in
              // uploadTask so that onDestroy can cancel it.
              this.avatarDrawable = new AvatarDrawable(photo, AccountTypeUtil.dip2px(this, 44.0F));
              this.uploadTask = new UploadAvatarTask(this);
              this.uploadTask.execute(new Bitmap[] { photo });
            }
          }
        }
        break;
      // Request codes 4 and 5 come from openSafeQuestion. A passed security question continues to
      // the rename screen or the safe-mail screen respectively.
      case 4:
        openUpdateAccountName();
        break;
      case 5:
        openSafeMail();
        break;
      // Result code 8 ends this screen when the launched activity reports success.
      case 8:
        finish();
      }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == 223) {
      // An empty result array, which comes back when the request is interrupted, counts as a
      // denial.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
        openCamera();
      else
        DialogHelper.showDialog(this, null, ResourceHelper.getResourceId(this, "string", "no_such_permission_camera"), null, -1, ResourceHelper.getResourceId(this, "string", "lenovouser_btn_ok"), true, null, true);
    }
    else if (requestCode == 224) {
      // Same grant test as for 223, but a grant opens the QR scanner instead of the camera.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
        startActivity(new Intent(this, CaptureActivity.class));
      else
        DialogHelper.showDialog(this, null, ResourceHelper.getResourceId(this, "string", "no_such_permission_camera"), null, -1, ResourceHelper.getResourceId(this, "string", "lenovouser_btn_ok"), true, null, true);
    }
    else {
      // Request codes not handled here go to the base class.
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onRestart()
 {
    super.onRestart();
    // Status 1 means not signed in. In the package named below the status comes from
    // LocalUserAuth; elsewhere a null stored user name counts as 1 and any name as 2. Returning to
    // a signed-out screen closes it.
    int loginStatus;
    if ("com.lenovo.lsf.user".equals(getPackageName())) {
      loginStatus = LocalUserAuth.getStatus(this);
    } else if (NormalUserAuth.getUserName(this) == null) {
      LogUtils.info("NormalSingleUserAuth", "getStatus offline");
      loginStatus = 1;
    } else {
      loginStatus = 2;
    }
    if (loginStatus == 1) {
      LogUtils.info("BaseActivity", "not login, close the activity");
      finish();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtils.debug("AccountInfoActivity", "onResume");
    // The close receiver is created and registered only once per instance, on the first resume. On
    // API 33+ it is registered as not exported, so only this app's broadcasts reach it.
    if (this.closeReceiver == null) {
      this.closeReceiver = new CloseSdkReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("CLOSE_SDK_ALL_ACTIVITIES");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        registerReceiver(this.closeReceiver, filter, RECEIVER_NOT_EXPORTED);
      else
        registerReceiver(this.closeReceiver, filter);
    }
    // The account is reread on every resume. If no name is stored, the screen closes before any
    // view is touched.
    if ("com.lenovo.lsf.user".equals(getPackageName()))
      this.account = LocalUserAuth.getUserName(this);
    else
      this.account = NormalUserAuth.getUserName(this);
    if (this.account == null) {
      LogUtils.info("AccountInfoActivity", "curAccountName == null");
      finish();
      return;
    }
    // Views and listeners are looked up again on each resume; the IDs are resolved by name through
    // ResourceHelper.
    this.backButton = ((ImageButton)findViewById(ResourceHelper.getViewId(this, "id", "base_title_imb")));
    this.backButton.setOnClickListener(this);
    this.safeRate = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_account_saferate")));
    this.safeRateTips = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_account_saferate_tips")));
    this.safeLayout = ((RelativeLayout)findViewById(ResourceHelper.getViewId(this, "id", "rl_account_safe")));
    this.safeLayout.setOnClickListener(this);
    this.accountLogo = ((ImageView)findViewById(ResourceHelper.getViewId(this, "id", "account_logo")));
    this.accountLogo.setOnClickListener(this);
    this.aliasView = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_alias")));
    this.accountName = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_account")));
    // The header shows the masked form, for example an 11-digit phone number with its middle four
    // digits replaced by asterisks.
    this.accountName.setText(maskAccount(this.account));
    this.h5InfoView = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_account_h5_info")));
    this.h5InfoView.setOnClickListener(this);
    this.activateButton = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "btn_activate")));
    this.activateButton.setOnClickListener(this);
    this.safePhoneLayout = ((RelativeLayout)findViewById(ResourceHelper.getViewId(this, "id", "rl_info_safephone")));
    this.safePhoneLayout.setOnClickListener(this);
    this.safePhoneSubtitle = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_safephone_subtitle")));
    this.safePhoneState = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_safephone_state")));
    this.safeMailLayout = ((RelativeLayout)findViewById(ResourceHelper.getViewId(this, "id", "rl_info_safemail")));
    this.safeMailLayout.setOnClickListener(this);
    this.safeMailSubtitle = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_safemail_subtitle")));
    this.safeMailState = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_safemail_state")));
    this.changePwdLayout = ((RelativeLayout)findViewById(ResourceHelper.getViewId(this, "id", "rl_info_changepwd")));
    this.changePwdLayout.setOnClickListener(this);
    TextView changePwdSubtitle = (TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_changepwd_subtitle"));
    TextView changePwdState = (TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_changpwd_state"));
    this.realnameLayout = ((RelativeLayout)findViewById(ResourceHelper.getViewId(this, "id", "rl_info_realname")));
    this.realnameLayout.setOnClickListener(this);
    TextView realnameSubtitle = (TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_realname_subtitle"));
    this.realnameState = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_realname_state")));
    this.arrowView = ((ImageView)findViewById(ResourceHelper.getViewId(this, "id", "iv_toNext")));
    this.guardLayout = ((RelativeLayout)findViewById(ResourceHelper.getViewId(this, "id", "rl_info_guard")));
    this.guardLayout.setOnClickListener(this);
    this.guardHighlight = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_guard_highlight")));
    this.guardState = ((TextView)findViewById(ResourceHelper.getViewId(this, "id", "tv_guard_state")));
    this.moreLayout = ((RelativeLayout)findViewById(ResourceHelper.getViewId(this, "id", "rl_info_morethings")));
    this.moreLayout.setOnClickListener(this);
    this.accountInfoLayout = ((LinearLayout)findViewById(ResourceHelper.getViewId(this, "id", "ll_account_info")));
    this.accountInfoLayout.setOnClickListener(this);
    this.logoutButton = ((Button)findViewById(ResourceHelper.getViewId(this, "id", "bt_logout")));
    this.qrcodeButton = ((Button)findViewById(ResourceHelper.getViewId(this, "id", "bt_qrcode")));
    this.logoutButton.setOnClickListener(this);
    this.qrcodeButton.setOnClickListener(this);
    // Here lenovoSetBean is read directly. The QR button follows has_qrcode, but limited mode
    // hides it again further down.
    if (this.lenovoSetBean.has_qrcode)
      this.qrcodeButton.setVisibility(View.VISIBLE);
    else {
      this.qrcodeButton.setVisibility(View.GONE);
    }
    // Outside limited mode with phone login enabled, the mail row is hidden unless mail login is
    // also enabled. In limited mode, or with phone login off, the real-name and phone rows are
    // hidden instead.
    if ((!LoginModeHelper.isLimitedMode(this)) && (this.lenovoSetBean.login_coo_phone)) {
      if (!this.lenovoSetBean.login_coo_mail)
        this.safeMailLayout.setVisibility(View.GONE);
    }
    else {
      this.realnameLayout.setVisibility(View.GONE);
      this.safePhoneLayout.setVisibility(View.GONE);
    }
    // With both phone and mail login off, the phone and mail rows are shown again. For example,
    // not limited with both flags false first hides the real-name and phone rows, then this step
    // restores phone and mail, so only real-name stays hidden.
    if ((!this.lenovoSetBean.login_coo_phone) && (!this.lenovoSetBean.login_coo_mail)) {
      this.safeMailLayout.setVisibility(View.VISIBLE);
      this.safePhoneLayout.setVisibility(View.VISIBLE);
    }
    // Limited mode also drops the guard row, the security-rate block and the QR button, whatever
    // the flags above decided.
    if (LoginModeHelper.isLimitedMode(this)) {
      this.guardLayout.setVisibility(View.GONE);
      this.safeLayout.setVisibility(View.GONE);
      this.qrcodeButton.setVisibility(View.GONE);
    }
    // When offline the method stops here, so no task starts and the alias and portrait are not
    // refreshed until a later resume.
    if (!ResourceHelper.isNetworkAvailable(this)) {
      ResourceHelper.showNetworkError(this);
      return;
    }
    // Each task starts only while its field is null, so a task that is still held is not started
    // again on the next resume. The bind-info and real-name tasks are skipped in limited mode.
    if (this.accountInfoTask == null) {
      this.accountInfoTask = new LoadAccountInfoTask(this);
      this.accountInfoTask.execute(new Void[0]);
    }
    if ((!LoginModeHelper.isLimitedMode(this)) && (this.bindInfoTask == null)) {
      this.bindInfoTask = new LoadBindInfoTask(this);
      this.bindInfoTask.execute(new Void[0]);
    }
    if ((!LoginModeHelper.isLimitedMode(this)) && (this.realnameTask == null)) {
      this.realnameTask = new LoadRealnameTask(this);
      this.realnameTask.execute(new Void[0]);
    }
    if (this.showUki)
      loadCachePortrait();
    this.preferencesHelper = new PreferencesHelper(this);
    // The cached alias applies only when the user id saved in preferences equals the current one.
    // This keeps a name stored for another account from showing. Normal mode shows the nick name
    // and limited mode shows the first name, and an empty value leaves the view unchanged.
    String userId = NormalUserAuth.getUserId(this);
    String accountId = this.preferencesHelper.getString(this, "Userid", "");
    this.nickName = this.preferencesHelper.getString(this, "nick_name", "");
    this.firstName = this.preferencesHelper.getString(this, "firstname", "");
    if (!LoginModeHelper.isLimitedMode(this)) {
      if ((!TextUtils.isEmpty(this.nickName)) && (!TextUtils.isEmpty(userId)) && (userId.equals(accountId)))
        this.aliasView.setText(this.nickName);
    }
    else if ((!TextUtils.isEmpty(this.firstName)) && (!TextUtils.isEmpty(userId)) && (userId.equals(accountId))) {
      this.aliasView.setText(this.firstName);
    }
    // The refresh, security and portrait tasks use the same null guard. The portrait task also
    // requires showUki.
    if (this.refreshTask == null) {
      this.refreshTask = new RefreshAccountTask(this);
      this.refreshTask.execute(new Void[0]);
    }
    if (this.securityTask == null) {
      this.securityTask = new LoadSecurityTask(this);
      this.securityTask.execute(new Void[0]);
    }
    if ((this.portraitTask == null) && (this.showUki)) {
      this.portraitTask = new LoadPortraitTask(this);
      this.portraitTask.execute(new Void[0]);
    }
  }

  private String maskAccount(String account) {
    try {
      // For a phone account, outside limited mode, each run of 3+4+4 digits keeps its outer
      // groups: "13812345678" becomes "138****5678". In limited mode no mask is applied.
      boolean isPhone = !account.contains("@");
      if (isPhone) {
        if (!LoginModeHelper.isLimitedMode(this))
          account = account.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
      }
      else {
        int index = account.indexOf("@");
        String[] strs = account.split("@");
        if (index <= 4)
          account = strs[0].substring(0, 1) + "***" + "@" + strs[1];
        else if (index >= 7)
          account = strs[0].substring(0, 3) + "*****" + strs[0].substring(index - 3, index) + "@" + strs[1];
        else
          account = strs[0].substring(0, 2) + "**" + strs[0].substring(index - 2, index) + "@" + strs[1];
      }
    }
    catch (Exception ex)
   {
    }
    return account;
  }

  /**
   * Each call starts a new untracked thread running CachePortraitLoader, so onDestroy does not
   * cancel it.
   */
  private void loadCachePortrait() {
    LogUtils.debug("AccountInfoActivity", "loadCachePortrait");
    new Thread(new CachePortraitLoader(this)).start();
  }

  private void openSafeMail() {
    // subAccountInfo is filled in by a helper through setSubAccountInfo. Until then a tap does not
    // navigate.
    if (this.subAccountInfo != null) {
      String bindAccountName = null;
      boolean bindDeputyAccount = false;
      // A non-empty sub-account name marks the request as binding a deputy account and is passed
      // on; otherwise the name extra stays null.
      if ((this.subAccountInfo.getSubAccount() != null) && (!TextUtils.isEmpty(this.subAccountInfo.getSubAccount().getName()))) {
        bindAccountName = this.subAccountInfo.getSubAccount().getName();
        bindDeputyAccount = true;
      }
      Intent setSafemailOrBindPhoneNumIntent = new Intent(this, SetSafemailOrBindPhoneNumActivity.class);
      setSafemailOrBindPhoneNumIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      setSafemailOrBindPhoneNumIntent.putExtra("current_account", this.account);
      setSafemailOrBindPhoneNumIntent.putExtra("isBindDeputyAccount", bindDeputyAccount);
      setSafemailOrBindPhoneNumIntent.putExtra("bindAccountName", bindAccountName);
      // toSet is added when either the mail or the phone state text currently reads the unbound
      // string.
      if ((this.safeMailState.getText().toString().trim().equals(getString(ResourceHelper.getResourceId(this, "string", "info_unbind")))) || (this.safePhoneState.getText().toString().trim().equals(getString(ResourceHelper.getResourceId(this, "string", "info_unbind")))))
      {
        setSafemailOrBindPhoneNumIntent.putExtra("toSet", true);
      }
      startActivity(setSafemailOrBindPhoneNumIntent);
    }
    else if ((!this.hasBindInfo) && (this.refreshTask == null)) {
      this.refreshTask = new RefreshAccountTask(this);
      this.refreshTask.execute(new Void[0]);
    }
  }

  private void openUpdateAccountName() {
    Intent updateAccountNameIntent = new Intent(this, UpdateAccountNameActivityStepSecond.class);
    updateAccountNameIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    updateAccountNameIntent.putExtra("current_account", this.account);
    startActivity(updateAccountNameIntent);
  }

  /**
   * Opened for result. The request code, 4 or 5, decides in onActivityResult which screen follows
   * a successful answer.
   */
  private void openSafeQuestion(int requestCode) {
    Intent safeQuestionIntent = new Intent(this, SafeQuestionActivity.class);
    safeQuestionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    safeQuestionIntent.putExtra("current_account", this.account);
    safeQuestionIntent.putExtra("modify", true);
    startActivityForResult(safeQuestionIntent, requestCode);
  }

  private void openPwdGuide() {
    Intent pwdGuideIntent = new Intent(this, PwdGuideActivity.class);
    pwdGuideIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    pwdGuideIntent.putExtra("current_account", this.account);
    // The sub-account name is included only when sub-account info has been loaded.
    if ((this.subAccountInfo != null) && (this.subAccountInfo.getSubAccount() != null))
      pwdGuideIntent.putExtra("subUname", this.subAccountInfo.getSubAccount().getName());
    startActivity(pwdGuideIntent);
  }

  private void openCamera() {
    try {
      // Asks the camera app to write its photo to portrait_lenovoid.jpg through a FileProvider
      // URI. onActivityResult case 1 reads that same file. Any launch failure is logged and shown
      // as a toast.
      Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
      cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
      File rootPath = new File(getFilesDir(), "image");
      if (!rootPath.exists())
        rootPath.mkdirs();
      cameraIntent.setFlags(3);
      File cameraFile = new File(rootPath, "portrait_lenovoid.jpg");
      cameraIntent.putExtra("output", FileProvider.getUriForFile(this, getPackageName() + ".lenovoid.fileprovider", cameraFile));
      startActivityForResult(cameraIntent, 1);
    }
    catch (Exception e) {
      e.printStackTrace();
      LogUtils.error("AccountInfoActivity", e.toString());
      Toast.makeText(this, ResourceHelper.getResourceId(this, "string", "camera_failure"), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Requests a square 200x200 JPEG crop. With return-data false the image is not returned in the
   * result intent but written to cropUri, which case 3 of onActivityResult reads.
   */
  public void cropImage(Uri uri)
 {
    try {
      Intent intent = new Intent("com.android.camera.action.CROP");
      intent.setFlags(3);
      intent.setDataAndType(uri, "image/*");
      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", 200);
      intent.putExtra("outputY", 200);
      intent.putExtra("return-data", false);
      intent.putExtra("output", this.cropUri);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      // Write access to cropUri is granted to every app that can handle the crop, because it is not
      // known in advance which one the user will pick.
      List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      // Any app that can handle the crop intent is granted access to cropUri, since the one the
      // user picks is unknown in advance.
      for (ResolveInfo resolveInfo : resInfoList) {
        String packageName = resolveInfo.activityInfo.packageName;
        grantUriPermission(packageName, this.cropUri, 3);
      }
      startActivityForResult(intent, 3);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      if (this.cropFile.exists())
        this.cropFile.delete();
    }
  }

  /**
   * Replaces dst with the bytes behind src, copied in 1024-byte chunks until read returns 0 or
   * less. Errors are swallowed, so the caller still goes on to crop whatever the file holds.
   */
  private void copyUriToFile(File dst, Uri src)
{
    FileOutputStream outputStream = null;
    InputStream inputStream = null;
    try {
      // dst is deleted and recreated before writing, so the file always starts empty.
      if (dst.exists())
        dst.delete();
      dst.createNewFile();
      outputStream = new FileOutputStream(dst);
      inputStream = getContentResolver().openInputStream(src);
      byte[] buffer = new byte[1024];
      // A null stream from the content resolver writes nothing and leaves dst empty.
      if (inputStream != null) {
        int len;
        while ((len = inputStream.read(buffer)) > 0)
          outputStream.write(buffer, 0, len);
        outputStream.close();
        inputStream.close();
        return;
      }
    }
    catch (Exception e) {
    }
    finally {
      try {
        if (outputStream != null)
          outputStream.close();
        if (inputStream != null)
          inputStream.close();
      } catch (Exception ignored) {
      }
    }
    try {
      if (outputStream != null)
        outputStream.close();
      if (inputStream != null)
        inputStream.close();
    } catch (Exception e) {
    }
  }

  /**
   * Returns null for a null bitmap or when encoding fails. Base64.DEFAULT inserts line breaks into
   * the output.
   */
  private String bitmapToBase64(Bitmap bitmap) {
    String result = null;
    ByteArrayOutputStream stream = null;
    try {
      if (bitmap != null) {
        stream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. ByteArrayOutputStream.close has no effect, so
        // toByteArray still returns the data after close.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.flush();
        stream.close();
        result = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (stream != null) {
          stream.flush();
          stream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }
}
