/*
 * Collects events in memory until they are written to an EventDbStorage, and attaches the same
 * extra parameters to each one. A single instance is created when the class loads. Its constructor
 * fills paramExtras from ConfigManager, adding the two phone values only when
 * NetUtil.canReadPhoneInfo() allows it. Storage must be given through setStorage before flush or
 * isDbFull is called. isBatchFull, isFlushDue and isDbFull tell the caller when a flush is needed.
 */
package com.lenovo.lps.reaper.sdk.db.storage;

import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.util.NetUtil;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *             事件的缓存类
 * @ClassName EventCache
 */
public class EventCache {
	public static EventCache instance = new EventCache();
	public EventDbStorage storage;

	public ConfigManager configManager = ConfigManager.getInstance();
	public List events = new ArrayList();
	public HashMap paramExtras = new HashMap();

	/**
	 * Field initializers run before this body, so configManager, events and paramExtras already
	 * exist when init runs.
	 */
	public EventCache()  {
		this.init();
	}
	/**
	 *       获取EventCache实例
	 * @return         EventCache
	 */
	public static EventCache getInstance() {
		return instance;
	}

	private void init() {
		String serialNo =  ConfigManager.getInstance().getSerialNumber();
		if(!TextUtils.isEmpty(serialNo)){
			paramExtras.put("padSn_sdk", serialNo);
		}
		
		if (NetUtil.canReadPhoneInfo()) {
			String imsi = ConfigManager.getInstance().getSubscriberId();
			if (!TextUtils.isEmpty(imsi)) {
				paramExtras.put("Imsi2_sdk", imsi);
			}
			if(!TextUtils.isEmpty(ConfigManager.getInstance().getImei())){
				
				paramExtras.put("Imei1_sdk", ConfigManager.getInstance().getImei());
			}
		}
	}

	/**
	 *         添加event到EventCache
	 * @param e
	 */
	public synchronized void addEvent(Event e) {
		events.add(e);
		ParamMap pm = e.getParamMap();
		if (pm == null) {
			pm = new ParamMap();
			e.setParamMap(pm);
		}
		pm.putExtras(paramExtras);
	}
	/**
	 *         清空缓存
	 */
	public synchronized void clear() {
		events.clear();
	}

	/**
	 *        把Event写入数据库
	 * @return boolean    写入是否成功
	 */
	public synchronized boolean flush() {
		// An empty cache writes nothing and returns false; otherwise every pending event is
		// inserted and the list is emptied.
		if (events.size() == 0) {
			Logger.debug("EventCache", "event has been flushed!");
			return false;
		}

		storage.insertEvents(events);
		events.clear();
		return true;
	}

    /**
     * 设置EventDbStorage
     * @param storage
     */
	public synchronized void setStorage(EventDbStorage storage) {
		this.storage = storage;
	}

    /**
     *         Event数据库是否已满
     * @return boolean
     */
	public synchronized boolean isDbFull() {
		return storage.countEvents() >= ConfigManager.getInstance()
				.getDbStorageNum();
	}

    /**
     * Event缓存是否已满
     * @return boolean
     */
	public synchronized boolean isBatchFull() {
		// True once the pending count reaches the configured size, for example 20 events with a
		// size of 20.
		return configManager.getEventCacheSize() <= events.size();
	}

    /**
     * 距上次Flush是否已超过Flush间隔
     * @return boolean
     */
	public synchronized boolean isFlushDue() {
		// The time since the last recorded flush is compared with the configured interval, and
		// equality counts as due.
		long t = System.currentTimeMillis()
				- ConfigManager.getInstance().getLastFlushTime();
		return t >= ConfigManager.getInstance().getFlushInterval();
	}
}
