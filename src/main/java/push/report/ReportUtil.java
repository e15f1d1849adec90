/*
 * Static helpers for a push and payment component. They convert notify messages between positional
 * JSON arrays and objects, and submit report commands to the dispatcher. They build analytics
 * parameter strings from the static appId, mchId and oaid fields plus device data, and map JSON to
 * objects and back by reflection; mapJsonToObject relies on setFieldValue for each field. They
 * also read a custom entry from an APK signing block: readJsonMap calls readChannelInfo, which
 * finds the block with findSigningBlock and splits it with parseSigningBlock. buildBaseParams
 * caches the resolved oaid in its static field, so later calls reuse it.
 */
package push.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.device.Pair;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;

import apk.ApkSigningBlockException;

import command.ReportCommand;

import common.JsonMapUtil;
import common.PackageUtil;
import common.PushLog;

import device.DeviceUtil;

import dispatch.ReportDispatcher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import message.NotifyItem;
import message.NotifyMessage;

import network.DebugLog;
import network.FieldKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import manager.PayManager;

public class ReportUtil {

    public static String extraSuffix = "";
    /**
     * buildBaseParams reads mchId and appId as the Mchid and Appid values. If either is still null
     * then, appendParams writes it as the text null.
     */
    public static String mchId;
    public static String privateKey;
    public static String appId;
    /** 开放匿名设备识别符 */
    public static String oaid;

    public static int cachedIndex = -1;

    /**
     * 解析打包成JSON数组的notify消息
     */
    public static NotifyMessage parseNotifyMessage(String json) {
        // Null or empty input returns null. A malformed array or a missing mandatory index is
        // caught below instead, and the partly filled message is returned, not null.
        NotifyMessage message = new NotifyMessage();

            try {
                if (TextUtils.isEmpty(json)) {
                    PushLog.debug("MessageConvertUtil","notify msg pack to obj is null");
                    return null;
                }
                // Indices 0 to 10 are mandatory. If one is absent or can't be coerced, getInt,
                // getString or getBoolean throws JSONException, which stops filling at that index.
                JSONArray jsonarray = new JSONArray(json);
                message.setField0(jsonarray.getInt(0));
                message.setField1(jsonarray.getString(1));
                message.setField2(jsonarray.getString(2));
                message.setField3(jsonarray.getString(3));
                message.setField4(jsonarray.getInt(4));
                message.setField5(jsonarray.getString(5));
                message.setField6(jsonarray.getString(6));
                message.setField7(jsonarray.getString(7));
                message.setField8(jsonarray.getString(8));
                message.setField9(jsonarray.getInt(9));
                message.setField10(jsonarray.getBoolean(10));
                // Later indices are optional and are read in groups gated by the array length, so
                // shorter arrays still parse. For example, a 17-element array fills fields up to
                // 16 and leaves 17 to 21 at their defaults. Index 11 holds JSON text, or a nested
                // object whose getString result is its JSON text, and is reparsed into a map.
                if (jsonarray.length() > 11) {
                    String str = jsonarray.getString(11);
                    message.setField11(JsonMapUtil.toMap(new JSONObject(str)));
                }
                // Indices 12 to 15 are read together, and only when the array has more than 15
                // entries.
                if (jsonarray.length() > 15) {
                    message.setField12(jsonarray.getInt(12));
                    message.setField13(jsonarray.getString(13));
                    message.setField14(jsonarray.getBoolean(14));
                    message.setField15(jsonarray.getString(15));
                }
                if (jsonarray.length() > 16) {
                    message.setField16(jsonarray.getInt(16));
                }
                if (jsonarray.length() > 18) {
                    message.setField17(jsonarray.getInt(17));
                    message.setField18(jsonarray.getString(18));
                }
                if (jsonarray.length() > 19) {
                    message.setField19(jsonarray.getInt(19));
                }

                if (jsonarray.length() > 20) {
                    message.setField20(jsonarray.getInt(20));
                }
                if (jsonarray.length() > 21) {
                    message.setField21(jsonarray.getInt(21));
                }
            } catch (JSONException e) {
                PushLog.error("MessageConvertUtil", "notify msg pack to obj error",e);
            }

        return message;
    }

    /**
     * 拷贝消息为 NotifyItem
     */
    public static NotifyItem copyMessage(NotifyMessage message) {
        // Only fields 0 to 10, the extra field and field 11 are carried over; fields 12 to 21 keep
        // NotifyItem's defaults. A null message throws NullPointerException.
        NotifyItem result = new NotifyItem();
        result.setField0(message.getField0());
        result.setField1(message.getField1());
        result.setField2(message.getField2());
        result.setField3(message.getField3());
        result.setField4(message.getField4());
        result.setField5(message.getField5());
        result.setField6(message.getField6());
        result.setField7(message.getField7());
        result.setField8(message.getField8());
        result.setField9(message.getField9());
        result.setField10(message.getField10());
        result.setExtraField(message.getExtraField());
        result.setField11(message.getField11());

        return result;
    }

    /**
     * 如果在主线程中则产生一个异常，用于提示开发人员。
     * 
     * @param operationName
     *            提供调用的上下文，用来标识这个警告描述了什么操作。
     */
    public static void warnIfMainThread(String operationName) {
        // Nothing is thrown. A fresh Throwable is only attached to the log so the stack trace
        // shows the caller, and nothing happens at all unless debug logging is on.
        if (PushLog.isDebug() && Looper.myLooper() == Looper.getMainLooper()) {
            Log.w("DebugUtil", "Operation: " + operationName + " in main thread!", new Throwable());
        }
    }

    /**
     * 上传信息
     * @param syncType 需要上传信息的类型
     * @param spec     需要上传的信息
     * @return 始终为 true
     */
    public static boolean sendReport(long syncType, HashMap<String, String> spec) {
        // The command takes its type from syncType and its parameters from spec. prepare() is
        // called before submitting here, while reportMessage submits without calling it.
        ReportCommand syncJob = new ReportCommand(syncType);
        syncJob.setParams(spec);
        syncJob.prepare();
        ReportDispatcher.getInstance().submit(syncJob);
        return true;
    }

    /**
     * 上传消息信息
     * @param context
     * @param messageID 消息id
     * @param syncType  上传类型
     * @return 始终为 true
     */
    public static boolean reportMessage(Context context, long messageID, long syncType) {
        PushLog.info("ClientReportUtil", "report message: " + messageID + ", reportType: " + syncType);
        ReportCommand syncJob = new ReportCommand(syncType);
        HashMap<String, String> spec = new HashMap<String, String>();
        spec.put("messageID", String.valueOf(messageID));
        String apkName = context.getPackageName();
        // messageID is always sent. remoteAppId is added only when an app id is found for this
        // package.
        String appId = PackageUtil.getAppId(context, apkName);
        if (!TextUtils.isEmpty(appId)) {
            spec.put("remoteAppId", appId);
        }
        syncJob.setParams(spec);
        ReportDispatcher.getInstance().submit(syncJob);
        return true;

    }
    /**
     * 把message从对象转化为String对象
     *
     * @param message 消息对象
     * @return 返回的string类型的json
     */
    public static String messageToJson(NotifyMessage message) {
        // All 22 fields are written positionally, in the order parseNotifyMessage reads them, so
        // the output parses back into an equal set of fields.
        JSONArray jsonarray = new JSONArray();
        jsonarray.put(message.getField0());

        jsonarray.put(message.getField1());
        jsonarray.put(message.getField2());
        jsonarray.put(message.getField3());
        jsonarray.put(message.getField4());
        jsonarray.put(message.getField5());
        jsonarray.put(message.getField6());
        jsonarray.put(message.getField7());
        jsonarray.put(message.getField8());
        jsonarray.put(message.getField9());
        jsonarray.put(message.getField10());
        // A null field 11 becomes the text {}, which parseNotifyMessage reparses into an empty map
        // rather than null.
        if (message.getField11() != null) {
            jsonarray.put(new JSONObject(message.getField11()));
        } else {
            jsonarray.put("{}");
        }
        jsonarray.put(message.getField12());
        jsonarray.put(message.getField13());
        jsonarray.put(message.getField14());
        jsonarray.put(message.getField15());
        jsonarray.put(message.getField16());
        jsonarray.put(message.getField17());
        jsonarray.put(message.getField18());
        jsonarray.put(message.getField19());
        jsonarray.put(message.getField20());
        jsonarray.put(message.getField21());
        return jsonarray.toString();
    }

    /**
     * 获取color资源ID
     * @param context the context in which the resolution should be performed
     * @param name to find
     * @return 0 if not found
     */
    public static int getColorId(Context context, String name) {
        return getResourceId(context, "color", name);
    }

    /**
     * The lookup is by name within this app's own package, and Resources.getIdentifier returns 0
     * when the name is unknown.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static ParamMap buildLoginParams(Context context) {
        // The result holds param1 from buildBaseParams plus the account fields as param2 in the
        // same ParamMap.
        ParamMap params = buildBaseParams(context);
        HashMap<String, String> param2 = new HashMap<>();
        // IdSource depends on the useAccountId flag, and the account id and name come straight
        // from the PayManager.INIT fields.
        param2.put("IdSource", PayManager.INIT.useAccountId ? "lenovoID" : "CP");
        param2.put("Lenovoid", PayManager.INIT.accountId);
        param2.put("LenovoAccount", PayManager.INIT.accountName);
        appendParams(param2, params, false);
        return params;
    }

    /**
     * Flattens the map into one space-separated key=value string and stores it in params under
     * slot 1 as param1 or slot 2 as param2. For example, a map of Appid=a and Mchid=b gives
     * "Appid=a Mchid=b" or the reverse, following HashMap iteration order rather than insertion
     * order. An empty map leaves params unchanged.
     */
    public static ParamMap appendParams(Map<String, String> param, ParamMap params, boolean isParam1) {
        if (param.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (iterator.hasNext()) {
                i++;
                Map.Entry<String, String> entry = iterator.next();
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                // Counting entries keeps the separator off the last pair, so the string has no
                // trailing space.
                if (i < param.size()) {
                    sb.append(" ");
                }
            }
            params.put(isParam1 ? 1 : 2, isParam1 ? "param1" : "param2", sb.toString());
            return params;
        }
        return params;
    }
    
    @SuppressWarnings({ "unchecked" })
    public static <T> T fromJson(Class<T> T, String json) {
        JSONObject jsonObject;
        // Unparseable JSON is logged and returns null. Otherwise the result comes from
        // mapJsonToObject, which itself returns null if T can't be constructed.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            DebugLog.debug("HiHttp", new StringBuilder("method jsonObject").append(e.getMessage()).toString());
            return null;
        }
        return (T) mapJsonToObject(T, jsonObject);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <T> T mapJsonToObject(Class<T> T, JSONObject jsonResponse) {
        T instance = null;
        try {
            instance = T.newInstance();
            Field[] fields = T.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Class<?> propertyType = field.getType();
                String columnName = field.getName();
                FieldKey columnAnnotation = field.getAnnotation(FieldKey.class);
                if (columnAnnotation != null) {
                    columnName = columnAnnotation.value();
                }

                // A null jsonResponse matches no branch, so every field keeps its default. This
                // happens when a nested value isn't a JSONObject.
                if (jsonResponse != null && propertyType.isPrimitive()) {
                    // 基本数据类型
                    setFieldValue(instance, field, jsonResponse.opt(columnName));
                } else if (jsonResponse != null && List.class.isAssignableFrom(field.getType())) {
                    // List 集合
                    JSONArray array = jsonResponse.optJSONArray(columnName);
                    // An absent or empty array leaves the list field untouched instead of setting
                    // an empty list.
                    if (array != null && array.length() > 0) {
                        List list = new ArrayList();
                        // The element type comes from the field's generic declaration. A raw List
                        // field makes this cast throw, which ends mapping through the outer catch.
                        Class<?> actualType = (Class<?>) (((ParameterizedType) field.getGenericType())
                                .getActualTypeArguments()[0]);
                        for (int i = 0; i < array.length(); i++) {
                            if (!JSONObject.NULL.equals(jsonResponse.opt(columnName))) {
                                // 基本数据类型
                                Object item = jsonResponse.optJSONArray(columnName).get(i);
                                if (item instanceof String || item.getClass().isPrimitive()) {
                                    list.add(item);
                                } else {
                                    // 引用数据类型
                                    JSONObject valueObject = null;
                                    // Items that aren't JSONObjects leave valueObject null, so the
                                    // element becomes a default-constructed instance of the
                                    // element type.
                                    JSONArray itemArray = jsonResponse.optJSONArray(columnName);
                                    Objects.requireNonNull(itemArray);
                                    Object obj = null;
                                    if (i >= 0 && i < itemArray.length()) {
                                        obj = itemArray.opt(i);
                                    }
                                    if (obj instanceof JSONObject) {
                                        valueObject = (JSONObject) obj;
                                    }
                                    Object o = mapJsonToObject(actualType, valueObject);
                                    list.add(o);
                                }
                            }
                        }
                        // The list is assigned only after every element has been mapped, so a
                        // failure midway leaves the field unset.
                        setFieldValue(instance, field, list);
                    }
                } else if (jsonResponse != null && propertyType == String.class) {
                    // String 类型
                    setFieldValue(instance, field, jsonResponse.opt(columnName));
                } else if (jsonResponse != null && !JSONObject.NULL.equals(jsonResponse.opt(columnName))) {
                    // 引用数据类型
                    JSONObject valueObject = null;
                    // A nested object recurses with the field's declared type. A non-object value
                    // recurses with null and so yields a default-constructed instance, while JSON
                    // null skips the field entirely.
                    Object o = jsonResponse.opt(columnName);
                    if (o instanceof JSONObject) {
                        valueObject = (JSONObject) o;
                    }
                    setFieldValue(instance, field, mapJsonToObject(propertyType, valueObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * 根据类名、方法名、参数条件 利用反射调用相关的方法
     *
     */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramTypes,
                                            Object... paramValues) {

        // Returns null if the class or method is missing, the name isn't declared directly on the
        // class, or the call throws; every exception is swallowed.
        try {
            Class<?> clz = Class.forName(className);
            boolean flag = false;
            try {
                Method[] methods = clz.getDeclaredMethods();
                for (Method m : methods) {
                    String name = m.getName();
                    if (methodName.equals(name)) {
                        flag = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
            // The scan matches names only. getMethod then needs a public method with exactly these
            // parameter types, so an overload with other types still fails here.
            if (flag) {
                Method method = clz.getMethod(methodName, paramTypes);
                // The Class object is passed as the receiver, which Method.invoke ignores for
                // static methods.
                return method.invoke(clz, paramValues);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 将object对象的字段写入json对象
     *
     * @return json的格式
     */
    public static String objectToJson(JSONObject jsonRequest, Object obj) {

        // Each non-null field declared on obj's class is written under its @FieldKey name or field
        // name, recursing for lists and other objects. Errors are logged, and the text of whatever
        // was written so far is returned.
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object val = field.get(obj);
                Class<?> propertyType = field.getType();
                String fieldName = field.getName();
                // Fields named with these suffixes are left out along with null values, so null
                // fields are absent from the JSON rather than written as null.
                boolean isSkip = fieldName.endsWith("$change") || fieldName.endsWith("serialVersionUID");
                if (isSkip || val == null) {
                    continue;
                }

                FieldKey columnAnnotation = field.getAnnotation(FieldKey.class);
                if (columnAnnotation != null) {
                    fieldName = columnAnnotation.value();
                }
                if (propertyType.isPrimitive()) {
                    jsonRequest.put(fieldName, val);
                } else if (propertyType == List.class) {
                    // List 集合
                    JSONArray array = new JSONArray();
                    // Only fields declared exactly as List match this branch. Each element is
                    // serialized into its own nested JSON object by recursion.
                    for (int i = 0; i < ((List<?>) val).size(); i++) {
                        JSONObject json = new JSONObject();
                        objectToJson(json, ((List<?>) val).get(i));
                        array.put(json);
                    }
                    jsonRequest.put(fieldName, array);
                } else if (propertyType == String.class) {
                    jsonRequest.put(fieldName, val);
                } else {
                    JSONObject json = new JSONObject();
                    objectToJson(json, val);
                    jsonRequest.put(fieldName, json);
                }
            }
        } catch (Exception e) {
            DebugLog.error("HiHttp", e.getMessage());
        }

        return jsonRequest.toString();
    }

    public static Map<String, String> readJsonMap(File file) {
        // Top-level keys are flattened to strings, so nested objects or arrays become their JSON
        // text. Returns null if no custom entry is found or its text isn't a JSON object.
        try {
            String tempJson = readChannelInfo(file);
            if (null == tempJson) {
                return null;
            }
            JSONObject jsonTemp = new JSONObject(tempJson);
            Iterator iterRaw = jsonTemp.keys();
            HashMap<String, String> resultMap = new HashMap<String, String>();
            while (iterRaw.hasNext()) {
                String key = iterRaw.next().toString();
                String value = jsonTemp.get(key).toString();
                resultMap.put(key, value);
            }
            return resultMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits a whole signing block into a map from entry ID to a slice over that entry's value
     * bytes. The slices share the input's content, so nothing is copied. Order follows the block
     * because a LinkedHashMap is used, and a repeated ID keeps the later value. Malformed entries
     * throw ApkSigningBlockException, and the input's position and limit are restored afterwards
     * either way.
     */
    public static Map<Integer, ByteBuffer> parseSigningBlock(ByteBuffer apkSigningBlock) throws ApkSigningBlockException {
        // FORMAT:
        // uint64:  size (excluding this field)
        // repeated ID-value pairs:
        //     uint64:           size (excluding this field)
        //     uint32:           ID
        //     (size - 4) bytes: value
        // uint64:  size (same as the one above)
        // uint128: magic

        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            // Little-endian order is required because the size fields below are read with getLong
            // and must match the on-disk layout.
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }

        final int MAGIC_SIZE = 24;
        // 签名块末尾是 8 字节的 size 和 16 字节的 magic
        int magicStart = apkSigningBlock.capacity() - MAGIC_SIZE;
        // A block needs at least 32 bytes: the 8-byte leading size plus the 24-byte trailer. For
        // example, a capacity of 30 gives magicStart 6 and is rejected.
        if (magicStart < 8) {
            throw new IllegalArgumentException(
                    "end < start: " + magicStart + " < " + 8);
        }
        int capacity = apkSigningBlock.capacity();
        if (magicStart > apkSigningBlock.capacity()) {
            throw new IllegalArgumentException(
                    "end > capacity: " + magicStart + " > " + capacity);
        }
        // we have to use save and restore...
        int originalPosition = apkSigningBlock.position();
        int originalLimit = apkSigningBlock.limit();
        try {
            // 截取开头 size 字段与末尾 size 和 magic 之间的 ID-value 对
            apkSigningBlock.position(0);
            apkSigningBlock.limit(magicStart);

            // Skipping the leading size field, the slice covers exactly the ID-value pairs. For a
            // 100-byte block that is bytes 8 through 75, which is 68 bytes.
            apkSigningBlock.position(8);
            ByteBuffer pairs = apkSigningBlock.slice();
            pairs.order(apkSigningBlock.order());

            Map<Integer, ByteBuffer> result = new LinkedHashMap<Integer, ByteBuffer>();
            int index = 0;
            while (pairs.hasRemaining()) {
                index++;
                // Truncated data raises an exception instead of returning a partial map.
                if (pairs.remaining() < 8) {
                    throw new ApkSigningBlockException(
                            "Insufficient data to read size of APK Signing Block entry #" + index);
                }//大小字段是 uint64，8字节
                long pairSizeLong = pairs.getLong();
                // Each entry needs at least 4 bytes for its ID, and sizes beyond int range are
                // rejected before the cast.
                if (pairSizeLong < 4 || pairSizeLong > Integer.MAX_VALUE) {
                    throw new ApkSigningBlockException("APK Signing Block entry #" + index
                            + " size out of range: " + pairSizeLong);
                }
                int pairSize = (int) pairSizeLong;
                // The next entry's position is taken before the ID is read, so it always lands
                // pairSize bytes after the size field. For example, size 12 covers a 4-byte ID
                // plus an 8-byte value.
                int nextEntryPosition = pairs.position() + pairSize;
                if (pairSize > pairs.remaining()) {
                    throw new ApkSigningBlockException("APK Signing Block entry #" + index + " size out of range: " + pairSize
                            + ", available: " + pairs.remaining());
                }
                int id = pairs.getInt();//4字节的 ID 类型 unsigned int 32
                int valueSize = pairSize - 4;
                if (valueSize < 0) {
                    throw new IllegalArgumentException("size: " + valueSize);
                }
                // The limit is narrowed only long enough for slice() to cover this value, then
                // restored in finally so the loop can keep reading later entries.
                int pairsLimit = pairs.limit();
                int valuePosition = pairs.position();
                int valueLimit = valuePosition + valueSize;
                if ((valueLimit < valuePosition) || (valueLimit > pairsLimit)) {
                    throw new BufferUnderflowException();
                }
                pairs.limit(valueLimit);
                ByteBuffer tuple;
                try {
                    tuple = pairs.slice();
                    tuple.order(pairs.order());
                    // slice is located at the limit
                    pairs.position(valueLimit);
                } finally {
                    pairs.limit(pairsLimit);
                }
                result.put(id, tuple);
                // 跳到下一个 ID-value 对
                pairs.position(nextEntryPosition);
            }
            return result;
        } finally {
            // The caller's position and limit are restored even when an exception escapes, so the
            // input buffer's position and limit end up as they were before the call.
            apkSigningBlock.position(0);
            apkSigningBlock.limit(originalLimit);
            apkSigningBlock.position(originalPosition);
        }
    }


    /**
     * 查找 EOCD 和中央目录的位置，并读取中央目录之前的 APK 签名块。
     *
     * @return pair of APK Signing Block and its offset in the file
     * @throws IOException 可能读取IO错误，或找不到EOCD
     * @throws ApkSigningBlockException 如果签名块是错误的抛出
     */
    public static Pair<ByteBuffer, Long> findSigningBlock(FileChannel fileChannel) throws IOException, ApkSigningBlockException {
        // FORMAT:
        // OFFSET       DATA TYPE  DESCRIPTION
        // * @+0  bytes uint64:    size in bytes (excluding this field)
        // * @+8  bytes payload
        // * @-24 bytes uint64:    size in bytes (same as the one above)
        // * @-16 bytes uint128:   magic
        long fileSize = fileChannel.size();
        long cdOffset = 0;
        boolean eocdFound = false;
        // The EOCD record is 22 bytes without its comment, and the comment is at most 65535 bytes.
        // The search therefore steps back from the end over at most 65536 candidate offsets.
        int eocdHeaderSize = 0x16;
        int androidMaxCommentSize = 0xffff;
        if (fileSize < eocdHeaderSize) {
            throw new IOException(
                    "APK too small for ZIP End of Central Directory (EOCD) record");
        }
        // The bound keeps the scan from reading before the file start. For example, a 100-byte
        // file checks offsets 78 down to 0.
        long zipCommentLength = Math.min(fileSize - eocdHeaderSize, androidMaxCommentSize);
        for (long i=0;i<=zipCommentLength;i++) {
            long eocdOffset = fileSize - eocdHeaderSize-i;
            // Each candidate reads 4 bytes at an absolute position into a fresh buffer, and
            // compares them with the EOCD signature as a little-endian int.
            ByteBuffer eocdSignature = ByteBuffer.allocate(4);
            fileChannel.position(eocdOffset);
            fileChannel.read(eocdSignature);
            eocdSignature.order(ByteOrder.LITTLE_ENDIAN);
            if (eocdSignature.getInt(0) == 0x06054b50) {//判断该位置是否为 EOCD 的签名
                // 找到有值的 EOCD的头部标志，再读取注释长度字段，看是否其值等于当前的注释长度，如果等于，那么找到它了
                ByteBuffer zipCommentSizeBlock = ByteBuffer.allocate(2);
                // offset for getting the comment length
                fileChannel.position(eocdOffset + 20);
                fileChannel.read(zipCommentSizeBlock);
                zipCommentSizeBlock.order(ByteOrder.LITTLE_ENDIAN);
                int storedCommentSize = zipCommentSizeBlock.getShort(0) & 0xFFFF;
                // The signature bytes can also occur by chance inside a comment, so a hit only
                // counts when the stored comment length equals the distance from the end of the
                // record to the end of the file. The stored length is unsigned.
                if (storedCommentSize == i) {
                    // 找到EOCD的位置的同时，也找到了 Central Directory 的位置
                    fileChannel.position(fileChannel.size() - i - 6);//获取中心目录offset
                    // The central directory offset is the 4-byte field 16 bytes into the EOCD,
                    // which is 6 bytes before the comment, so fileSize - i - 6 equals eocdOffset +
                    // 16.
                    ByteBuffer cdOffsetBuf =  ByteBuffer.allocate(4);
                    cdOffsetBuf.order(ByteOrder.LITTLE_ENDIAN);
                    fileChannel.read(cdOffsetBuf);
                    // getInt is signed, so an offset of 2 GiB or more comes back negative and
                    // fails the size check below.
                    cdOffset = cdOffsetBuf.getInt(0);
                    eocdFound = true;
                    break;
                }
            }
        }
        if (!eocdFound) {
            throw new IOException("ZIP End of Central Directory (EOCD) record not found");
        }
        // At least 32 bytes must precede the central directory to hold the leading size field plus
        // the 24-byte trailer.
        if (cdOffset < 32) {
            throw new ApkSigningBlockException(
                    "APK too small for APK Signing Block. ZIP Central Directory offset: " + cdOffset);
        }
        // 签名块位于中央目录区(cd block)之前，根据签名块的格式读取其末尾：
        // * @-24 bytes uint64:    size in bytes (same as the one above)应该等于 @+0 bytes uint64
        // * @-16 bytes uint128:   magic
        fileChannel.position(cdOffset - 24);
        ByteBuffer sigBlockMagicAndSize = ByteBuffer.allocate(24);//@-24 + @-16 共24 字节
        fileChannel.read(sigBlockMagicAndSize);
        sigBlockMagicAndSize.order(ByteOrder.LITTLE_ENDIAN);
        // get and validate the magic and the size
        if (sigBlockMagicAndSize.getLong(8) != 0x20676953204b5041L ||
                sigBlockMagicAndSize.getLong(16) != 0x3234206b636f6c42L) {
            throw new ApkSigningBlockException("No APK Signing Block before ZIP Central Directory");
        }
        // The size counts everything after the leading size field, trailer included, so it must be
        // at least 24. The upper bound keeps size + 8 within int range.
        long size = sigBlockMagicAndSize.getLong(0);
        if (size<sigBlockMagicAndSize.capacity()||size > Integer.MAX_VALUE - 8) {
            throw new ApkSigningBlockException("APK Signing Block size out of range: " + size);
        }
        // For example, a stored size of 4088 gives totalSize 4096, so the block starts 4096 bytes
        // before the central directory.
        int totalSize = (int) (size + 8);//8=@+0 uint64，表示签名块开头的 size 字段
        long sigBlockOffset = cdOffset - totalSize;
        if (sigBlockOffset < 0) {
            throw new ApkSigningBlockException("APK Signing Block offset out of range: " + sigBlockOffset);
        }
        // 读取整个签名块
        ByteBuffer apkSigningBlock = ByteBuffer.allocate(totalSize);
        fileChannel.position(sigBlockOffset);
        fileChannel.read(apkSigningBlock);
        apkSigningBlock.order(ByteOrder.LITTLE_ENDIAN);

        // The leading and trailing size copies must match, otherwise the block is rejected. The
        // returned offset is the block's start in the file.
        long sigBlockSizeFieldValue = apkSigningBlock.getLong(0);
        if (sigBlockSizeFieldValue != size) {
            throw new ApkSigningBlockException("APK Signing Block sizes in header and footer do not match: "
                    + sigBlockSizeFieldValue + " vs " + size);
        }
        return new Pair<>(apkSigningBlock, sigBlockOffset);
    }

    /**
     * * 给定 Field 和 Value，找到相应的 set 方法进行赋值
     */
    public static void setFieldValue(Object obj, Field field, Object val) {
        // The setter name is built by upper-casing the field's first letter, so userName becomes
        // setUserName. The lookup wants a public method whose parameter is exactly the field's
        // type.
        String methodName = new StringBuilder("set").append(field.getName().substring(0, 1).toUpperCase(Locale.getDefault()))
                .append(field.getName().substring(1)).toString();
        try {
            Method method = obj.getClass().getMethod(methodName, field.getType());
            method.setAccessible(true);
            method.invoke(obj, val);
        } catch (NoSuchMethodException e) {
            // Without such a setter the field is written directly. For a private field this only
            // works when the caller has already made it accessible, as mapJsonToObject does, and
            // failures are silently ignored.
            try {
                field.set(obj, val);
            } catch (Exception e1) {
            }
        } catch (IllegalArgumentException e) {
            // A value of an incompatible type, such as a String for an int setter, lands here. It
            // is only logged, and the field keeps its previous value.
            DebugLog.debug("HiHttp", "method [" + methodName + "] illegal argument:" + val
                    + "," + e.getMessage());
        } catch (IllegalAccessException e) {
            DebugLog.debug("HiHttp", "method [" + methodName + "] illegal access:" + val + ","
                    + e.getMessage());
        } catch (InvocationTargetException e) {
            DebugLog.debug("HiHttp", "method [" + methodName + "] invocation target:" + val
                    + "," + e.getMessage());
        }
    }

    /**
     * Method trackEvent2.
     *
     * @param category
     * @param action
     * @param params
     */
    public static void trackEvent2(String category, String action, ParamMap params) {
        // The event is sent with an empty label and value 0. params carries the param1 and param2
        // strings built by buildBaseParams and appendParams.
        AnalyticsTracker.getInstance().trackEvent(category, action, "", 0, params);
    }

    /**
     * 获取layout资源ID
     *
     * @param aContext the context in which the resolution should be performed
     * @param aName    to find
     * @return 0 if not found
     */
    public static int getLayoutId(Context aContext, String aName) {
        if (aContext != null) {
            return getResourceId(aContext, "layout", aName);
        }
        // A null context returns -1, unlike the 0 that getIdentifier gives for an unknown name, so
        // callers must check both values.
        return -1;
    }

    public static int getViewId(Context aContext, String aName) {
        if (aContext != null && aName != null) {
            // Both context and name must be non-null, otherwise -1 is returned without a lookup.
            return getResourceId(aContext, "id", aName);
        }
        return -1;
    }

    public static ParamMap buildBaseParams(Context context) {
        // param1 gathers the static appId and mchId, the device type, the resolved oaid, a fixed
        // SDK version and the order source.
        HashMap<String, String> param1 = new HashMap<>();
        param1.put("Appid", appId);
        param1.put("Mchid", mchId);
        param1.put("Devicetype", DeviceUtil.isPad(context) ? "pad" : "phone");
        // The oaid is cached in the static field. The stored oaid is tried first, then the
        // third-party one, both from the device_id_file preferences, and once oaid is non-empty
        // later calls skip these reads.
        if(TextUtils.isEmpty(oaid)){
            oaid = context.getSharedPreferences("device_id_file", Context.MODE_PRIVATE).getString("sp_device_oaid", "");
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = context.getSharedPreferences("device_id_file", Context.MODE_PRIVATE).getString("sp_third_oaid", "");
        }
        if (TextUtils.isEmpty(oaid)) { // 如果无法获取到oaid，则根据设备信息生成一个
            // The fallback is "35" followed by the last digit of the length of each of 13 build
            // properties, 15 characters in all. For example, a 6-letter BRAND contributes 6 and a
            // 12-letter MODEL contributes 2. It is kept only in memory, but since it depends only
            // on build properties it comes out the same on each run.
            StringBuilder sb = new StringBuilder("35");
            sb.append(Build.BOARD.length() % 10);
            sb.append(Build.BRAND.length() % 10);
            sb.append(Build.CPU_ABI.length() % 10);
            sb.append(Build.DEVICE.length() % 10);
            sb.append(Build.DISPLAY.length() % 10);
            sb.append(Build.HOST.length() % 10);
            sb.append(Build.ID.length() % 10);
            sb.append(Build.MANUFACTURER.length() % 10);
            sb.append(Build.MODEL.length() % 10);
            sb.append(Build.PRODUCT.length() % 10);
            sb.append(Build.TAGS.length() % 10);
            sb.append(Build.TYPE.length() % 10);
            sb.append(Build.USER.length() % 10);
            oaid = sb.toString();
        }
        param1.put("Oaid", oaid);
        param1.put("sdkVersion","Android.V1.1.0");
        param1.put("orderSource", DeviceUtil.getOrderSource(context));
        ParamMap params = new ParamMap();
        appendParams(param1, params, true);
        return params;
    }


    /**
     * Method readChannelInfo
     *
     * @param file
     * @return String
     */
    public static String readChannelInfo(File file) {
        // Returns the UTF-8 text of the signing-block entry with the custom ID. Returns null when
        // the file can't be read, has no valid signing block, or lacks that entry.
        String channelInfo = null;
        FileChannel channel = null;
        RandomAccessFile apkFile = null;
        Map<Integer, ByteBuffer> blocks = null;

        try {
            apkFile = new RandomAccessFile(file, "r");
            channel = apkFile.getChannel();
            blocks = parseSigningBlock(findSigningBlock(channel).first);
        } catch (IOException e) {
            blocks = null;
        } catch (ApkSigningBlockException e) {
            blocks = null;
        } finally {
            // The block was read fully into a heap buffer, so its slices stay usable after the
            // channel and file are closed here.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                }
            }
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                }
            }
        }
        ByteBuffer channelBlock = null;
        if (blocks != null) {
            // 签名块中存放自定义数据的 ID
            channelBlock = blocks.get(1903654775);
        }
        byte[] channelBytes = null;
        if (channelBlock != null) {
            // The slice shares the whole block's backing array, so position and limit are shifted
            // by arrayOffset to copy only this entry's bytes.
            byte[] backing = channelBlock.array();
            int arrayOffset = channelBlock.arrayOffset();
            channelBytes = Arrays.copyOfRange(backing,  channelBlock.position() + arrayOffset,channelBlock.limit() + arrayOffset);
        }
        if (channelBytes != null) {
            try {
                channelInfo = new String(channelBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return channelInfo;
    }

    public static void putStringPref(SharedPreferences sharedPreferences, String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after sees the new value.
        editor.apply();
    }

    public static boolean hasFlag(int values, int flag) {
        // True if any bit of flag is set in values, so a multi-bit flag such as 0b110 matches
        // values 0b010. A flag of 0 never matches.
        return (values & flag) != 0;
    }
}
