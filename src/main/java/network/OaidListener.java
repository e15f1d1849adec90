/*
 * Receives the OAID from the identifier SDK through OnSupport and passes it on to a
 * DeviceIdCallback. The untyped helper, application and callback fields are cast to OaidHelper,
 * Application and DeviceIdCallback there. This means the three-argument constructor must have
 * filled them before OnSupport runs.
 */
package network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import device.DeviceIdCallback;
import device.OaidHelper;

/**
 * 使用这个类进行oaid获取的接口监听
 * **/
public class OaidListener<T> implements IIdentifierListener {

    /**
     *  操作帮助类
     * **/
    public Object helper;

    /**
     * 当前Application对象
     * **/
    public T application;

    /**
     *  回调对象
     * **/
    public Object callback;

    /**
     *  作为请求响应时：映射后的响应体，以及出错时的错误描述
     * **/
    public Object appObject;
    public Object error;

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // 获取返回得到的oaid
        String result = supplier.getOAID();
        // 判断当前的oaid是否有效
        if(!((OaidHelper)helper).isInvalidOaid(result)) {
            Log.i("LeDeviceBiz", "Get the oaid and return the result :" + result );
            // 对结果进行持久化操作
            Application ap = (Application)application;
            if(ap != null) {
                // 获取当前的持久化句柄，将oaid写入到本地
                 SharedPreferences sp = ap.getSharedPreferences("device_id_file", Context.MODE_PRIVATE);
                 SharedPreferences.Editor editor = sp.edit();
                 editor.putString("sp_device_oaid", result);
                 // commit writes synchronously, so the value is stored before the callback below
                 // fires.
                 editor.commit();
            }

            // 立刻进行回调，得到oaid
            ((DeviceIdCallback)callback).initAvatarSuccess(result, "phone");
        } else {
            // 回调本地保存的第三方oaid
            Application ap = (Application)application;
            // An invalid OAID is replaced by whatever is stored under sp_third_oaid, or by an
            // empty string if nothing was saved. The callback is still made, with the same phone
            // source tag.
            result = ap.getSharedPreferences("device_id_file", Context.MODE_PRIVATE).getString("sp_third_oaid", "");
            ((DeviceIdCallback)callback).initAvatarSuccess(result, "phone");
        }
    }



    public OaidListener(){

    }

    public OaidListener(OaidHelper helper, Application application, DeviceIdCallback callback){
        this.helper = helper;
        this.application = (T)application;
        this.callback = callback;
    }
}
