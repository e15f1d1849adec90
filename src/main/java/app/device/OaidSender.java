/*
 * The manager field must be assigned before use; nothing is sent when the header is missing or the
 * map is null, and message code 17 carries the map.
 */
package app.device;

import com.bytedance.bdtracker.TrackerContext;

import java.util.Map;

/**
 * header中还没有oaid时，把获取到的oaid交给handler处理
 */
public class OaidSender implements OaidCallback {
    public TrackerContext manager;

    @Override
    public void sendOaidMessage(Map<String, String> oaid) {
        if (manager.headerManager.getHeader() != null && manager.headerManager.getHeader().opt("oaid") == null && oaid != null) {
            manager.handler.obtainMessage(17, oaid).sendToTarget();
        }
    }
}
