/*
 * Keeps a push connection for the hosting PushService and reports its state to apps as bundle
 * events. connect and scheduleConnect either start connectTask on a new thread or set an alarm
 * that broadcasts the "reconnect" action. doConnect opens the link through client, starts a
 * MessageReceiver and sends the login; on failure it closes the link and may set a backoff alarm.
 * Outgoing commands go through sendResponse as XML frames on a ResponseSendThread. client,
 * messageReceiver and alarmManager are shared between these threads, and reconnectCount and
 * networkMonitor are static, so they span all instances.
 */
package com.syvodor.push.tool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvodor.push.model.BundleEvent;
import com.syvodor.push.model.ReceiverRegistration;
import com.syvodor.push.model.ResponseData;
import com.syvodor.push.service.PushService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushClient {
	  Client client;
	  String openTag = "<r>";
	  String closeTag = "</r>";
	  StringBuffer buffer = new StringBuffer();
	  private int delaySeconds;
	  String pendingState = "wait";
	  PendingIntent reconnectIntent;
	  /**
	   * Shared by every PushClient. It starts at 1, and doConnect adds one after each backoff
	   * alarm, so the delay grows 10 s, 20 s, 30 s and so on up to the 120 s cap.
	   */
	  public static int reconnectCount = 1;
	  String lastResponse;



      MessageReceiver messageReceiver;
    AlarmManager alarmManager;
    Runnable connectTask = new ConnectTask(this);
    boolean keepAlive;
    public static NetworkMonitor networkMonitor;

    private BroadcastReceiver reconnectReceiver = new ReconnectReceiver(this);
    
    PushService service;
    
    /**
     * Maps package name to appkey; doConnect fills it after a successful connect.
     */
    HashMap packageKeys;
    /**
     * Frames the command and object as <r><c>…</c><o>…</o></r> and sends the frame on its own
     * thread. When client is null, the frame is dropped without notice. doConnect URL-encodes its
     * object first; the other callers pass theirs unchanged.
     */
    private void sendResponse(String commandName, String object) {
		Logger.error("Log", "PushClient-------向服务器返回数据---369------->"+object);
		
		ResponseData response = new ResponseData(commandName, object);
		
		String xml = String.format("<r><c>%s</c><o>%s</o></r>", new Object[] {response.getCommand(),
			response.getObject()});

		if(client != null)
		{
			new ResponseSendThread(this, xml).start();
		}
	}





    /**
     * Client.init() runs before the first Client is built. doConnect builds a new Client again
     * when an earlier failure set client to null.
     */
    public PushClient(PushService aPushService)
    {
    	packageKeys = new HashMap();
    	service = aPushService;
    	Client.init();
    	client = new Client();
    }

    /**
     * Runs the whole connect cycle on the caller's thread. bundle carries MESSAGE_KEY_CONNECT and
     * ends with value 1 on success, or 0 on failure or any exception. The finally block sets
     * PushConfig.connectIdle back to true in every case, including the early return.
     */
    static void doConnect(PushClient pushClient) {
    	boolean connected = false;
    	Logger.info("Log", "PushClient------------257----doConnect()----线程的启动------>");
    	Bundle bundle = new Bundle();
    	bundle.putString("key", "MESSAGE_KEY_CONNECT");
    	try {
    		String appKey = PushUtil.getMetaData(pushClient.service, "appkey");
    		String deviceId = PushUtil.getDeviceId(pushClient.service);
    		// Example: appkey "abc" and device id "d1" give "abc-d1,", then the SDK version, then
    		// ",8".
    		String connectParam = new StringBuilder(String.valueOf(appKey)).append("-").append(deviceId).append(",")
    				.append(SdkInfo.version).append(",8").toString();
    		if (pushClient.client == null) {
    			pushClient.client = new Client();
    		}
    		Logger.debug("Log", "PushClinet----------300--开始调用C层LOG----------------->");
    		pushClient.client.LPTcpCloseConnect();
    		pushClient.lastResponse = pushClient.client.LPTcpConnect(connectParam);
    		Logger.info("Log", "PushClinet---------300----->" + pushClient.lastResponse);
    		// 取出返回值中附带的版本标记
    		int version;
    		// A version marker in the reply is cut out before the reply is used.
    		// "x&ndsp10001&ndsp" becomes "x" with version 10001, and a reply with no marker gives
    		// version 0. A null reply throws here and lands in the catch as a failed connect.
    		if (pushClient.lastResponse.indexOf("&ndsp10000&ndsp") != -1) {
    			pushClient.lastResponse = pushClient.lastResponse.replace("&ndsp10000&ndsp", "");
    			version = 10000;
    		} else if (pushClient.lastResponse.indexOf("&ndsp10001&ndsp") != -1) {
    			pushClient.lastResponse = pushClient.lastResponse.replace("&ndsp10001&ndsp", "");
    			version = 10001;
    		} else if (pushClient.lastResponse.indexOf("&ndsp10002&ndsp") != -1) {
    			pushClient.lastResponse = pushClient.lastResponse.replace("&ndsp10002&ndsp", "");
    			version = 10002;
    		} else {
    			version = 0;
    		}
    		Logger.error("Log", "version-------------->" + version);
    		if (version == 10002) {
    			Logger.warn("Service", "[PushService] 版本不可用，请下载最新的版本");
    		}
    		String versionAppKey = PushUtil.getMetaData(pushClient.service, "appkey");
    		Bundle versionBundle = new Bundle();
    		versionBundle.putString("key", "ACTION_RECEIVER_VERSION");
    		versionBundle.putInt("value", version);
    		pushClient.sendBundle(versionBundle, versionAppKey);
    		// Version 10002 stops here. The version bundle has already been sent, but the connect
    		// result, onConnectFinished and the reconnect logic below are skipped; only the
    		// finally block runs.
    		if (version == 10002) {
    			return;
    		}
    		// Only the literal reply "NULL" counts as failure. Any other reply, even an empty one,
    		// counts as connected and is sent back inside the login.
    		if (!pushClient.lastResponse.equals("NULL")) {
    			connected = true;
    		}
    		Logger.info("Log", "Pushclient-----------291---->" + connected);
    		if (connected) {
    			Logger.info("Log", "PushClient-----------293------->");
    			Logger.warn("Service", "[PushService] Connect Successed...");
    			bundle.putInt("value", 1);
    			String packageAppKey = PushUtil.getMetaData(pushClient.service, "appkey");
    			String packageName = pushClient.service.getPackageName();
    			pushClient.packageKeys.put(packageName, packageAppKey);
    			pushClient.messageReceiver = new MessageReceiver(pushClient, pushClient.client);
    			pushClient.messageReceiver.startReceiving();
    			// The login text is appkey-deviceId-packageName,reply, URL-encoded as UTF-8. If
    			// encoding fails, the raw text is sent instead.
    			String loginParam = new StringBuilder(String.valueOf(PushUtil.getMetaData(pushClient.service, "appkey")))
    					.append("-").append(PushUtil.getDeviceId(pushClient.service))
    					.append("-").append(pushClient.service.getPackageName()).append(",")
    					.append(pushClient.lastResponse).toString();
    			Logger.info("Log", "登录发送到服务端字符串------------->" + loginParam);
    			try {
    				loginParam = URLEncoder.encode(loginParam, "utf-8");
    			} catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    			}
    			// The login goes out as command "l" on another thread, so it may still be in
    			// flight when the connect result is broadcast below.
    			pushClient.sendResponse("l", loginParam);
    		} else {
    			bundle.putInt("value", 0);
    			Logger.warn("Service", "[PushService] Connect Failed...");
    		}
    	} catch (Exception e) {
    		Logger.warn("Service", "[PushService] Connect Failed...");
    		bundle.putInt("value", 0);
    		e.printStackTrace();
    	} finally {
    		Logger.error("Log", "PushClient-------------finally-----337------->");
    		PushConfig.connectIdle = true;
    	}
    	// The bundle goes to this app's own prefix, which sendBundle keeps unchanged because it
    	// already holds the prefix.
    	pushClient.sendBundle(bundle, PushConfig.getMessagePrefix(pushClient.service));
    	pushClient.service.onConnectFinished();
    	// On failure, the client is closed and cleared, so the next doConnect builds a fresh
    	// Client. A backoff alarm is set only when autoReconnect is on and a network is available;
    	// otherwise nothing retries from here.
    	if (bundle.getInt("value") == 0) {
    		if (pushClient.client != null) {
    			pushClient.client.LPTcpCloseConnect();
    			pushClient.client = null;
    		}
    		if (!PushConfig.autoReconnect) {
    			Logger.info("Log", "不自动重连");
    		} else {
    			Logger.info("Log", "自动重连");
    			Logger.warn("Service", "[PushService] 正在进行重连.....");
    			// Retries only while a network is available. Each retry raises reconnectCount,
    			// which lengthens the next backoff delay.
    			if (PushUtil.isNetworkAvailable(pushClient.service)) {
    				pushClient.scheduleReconnect(true);
    				reconnectCount++;
    			}
    		}
    	}
    }

    
    
    /**
     * Delay is a random 1–10 s when backoff is false. Otherwise it is reconnectCount*10 s
     * capped at 120; count 3 gives 30 s, count 13 gives 120 s. The alarm is set only while
     * alarmManager is null, so later calls only update delaySeconds.
     */
    private void scheduleReconnect(boolean backoff) { 
    	
    	if( !backoff){
			delaySeconds = (int) (1+ 10*Math.random());
			Logger.info("Log", "PushCLient----------388-----随机数是---->"+delaySeconds);
		 }
    	else{
			delaySeconds = reconnectCount * 10;
			if (delaySeconds > 120) {
				delaySeconds = 120;
			}
			Logger.debug("Log", "PushClient----------391----时间是------>"+delaySeconds);
		}
    	
    	if (alarmManager == null){
    		Intent intent = new Intent();
    		intent.setAction("reconnect");
    		// Request code 1 with the "reconnect" action matches the broadcast that
    		// registerReconnectReceiver listens for.
    		this.reconnectIntent = PendingIntent.getBroadcast(service, 1,intent, 0);
		
    		Calendar calendar = Calendar.getInstance();
    		calendar.setTimeInMillis(System.currentTimeMillis());
    		calendar.add(Calendar.SECOND, delaySeconds);
    		this.alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE );
    		// RTC_WAKEUP fires at wall-clock time now plus delaySeconds and wakes the device if it
    		// is asleep.
    		this.alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), this.reconnectIntent);
    	} 
    }  

    /**
     * Clears the reference without closing the link.
     */
    static void dropClient(PushClient pushClient) {
    	pushClient.client = null;
    }

    /**
     * Sends MESSAGE_KEY_PUSHSTATECHANGED with value 2 to each known appkey. With serviceState set,
     * it uses that map after adding this app's own entry. Otherwise it reads serviceData.temp,
     * notifies each key whose value is not the string "1", and then notifies this app's appkey.
     * Empty or unparsable data notifies no one, and any exception is swallowed.
     */
    static void notifyAllDisconnected(PushClient pushClient) {
    	try {
    		if (PushConfig.serviceState != null) {
    			HashMap map = PushConfig.serviceState.getAppKeys();
    			map.put(pushClient.service.getPackageName(), PushUtil.getMetaData(pushClient.service, "appkey"));
    			for (Object packageName : map.keySet()) {
    				String appKey = (String) map.get(packageName);
    				Logger.info("Log", "PushClient----告诉前台socket已经断了---314--------->" + appKey);
    				pushClient.notifyDisconnected(appKey);
    			}
    			return;
    		}
    		String content = new LocalFileReader(pushClient.service, "serviceData.temp").readContent();
    		if (content != null) {
    			try {
    				if (content.length() > 0) {
    					JSONObject jsonObj = new JSONObject(content);
    					Iterator<String> iterator = jsonObj.keys();
    					while (iterator.hasNext()) {
    						String key = iterator.next();
    						if (!jsonObj.get(key).equals("1")) {
    							pushClient.notifyDisconnected(key);
    						}
    					}
    					pushClient.notifyDisconnected(PushUtil.getMetaData(pushClient.service, "appkey"));
    					return;
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
    	} catch (Exception e) {}
    }

	public final void bindAlias(String alias) {
		this.sendResponse("alias", alias);
	}
	
	public final void bindName(String name) {
		this.sendResponse("b", name);
	}
	
	public final void closeReceiver() {
		Logger.error("Log", "PushClient---------385-----执行-----close()--->");
		Logger.error("Log", "PushClient-----close()--------443----关闭消息接收器第一步,判断接收器对象是否为null------>");
		if (this.messageReceiver != null) {
			Logger.error("Log", "PushClient-----close()-----445-------关闭消息接收器第二部------->");
			this.messageReceiver.stop();
			this.messageReceiver = null;
		}
	}
	/**
	 * Starts connectTask on a new thread only while a network is available; otherwise it only logs
	 * a warning.
	 */
	public final void connect() {
		Logger.error("Log", "PushClient----------237----connect()------>");	
		
		boolean isNetworkAvailable = PushUtil.isNetworkAvailable(this.service);
		if (!isNetworkAvailable) {
			Logger.warn("Service", "[PushService] 网络异常,请检查网络...");
		}
		if (isNetworkAvailable) {
			Logger.error("Log", "PushClient----------247----网络状态------>"
					+ isNetworkAvailable);
			new Thread(this.connectTask).start();
		}
	}
	/**
	 * keepAlive is cleared first, then the link and the message receiver are closed. Exceptions
	 * are printed, not thrown.
	 */
	public final void disconnect() {
		Logger.error("Log", "PushClient--------286---disconnect()----关闭连接-->");
		
		this.keepAlive = false;
		
		try {
			if (this.client != null) 
			{
				Logger.error("Log", "PushClient--------289---disconnect()-----socket通道关闭------->");
				this.client.LPTcpCloseConnect();
				this.client = null;
			}
			
			this.closeReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public final Service getService() {
		return this.service;
	}
	public static NetworkMonitor getNetworkMonitor() {
		return PushClient.networkMonitor;
	}
	/**
	 * Any LPTcpSelect result other than -1 counts as connected; a null client counts as not
	 * connected.
	 */
	public final boolean isConnected() {
		boolean fd;
		if(this.client != null)
		{
			int sck = this.client.LPTcpSelect();
			if(sck != -1)
			{
				fd = true;
			}
			else
			{
				fd = false;
			}
		}
		else
		{
			fd = false;
		}

		return fd;
	}

	/**
	 * Value 1 means connected; notifyDisconnected sends 2 under the same key. Each goes to one
	 * appkey's prefix.
	 */
	public final void notifyConnected(String appKey) {
		Logger.error("Log", "PushClient------------457-----推送端告诉前台，推送服务已经连接-------->");
		Bundle bundle = new Bundle();
		bundle.putString("key", "MESSAGE_KEY_PUSHSTATECHANGED");
		bundle.putInt("value", 1);
		PushUtil.post(new BundleEvent(this.service, bundle, "com.syvodor.push.message." + appKey));
	}
	
	public final void notifyDisconnected(String appKey) {
		Logger.error("Log", "PushClient--------447-----推送端，告诉前台推送服务已经断开--------->");
		Bundle bundle = new Bundle();
		bundle.putString("key", "MESSAGE_KEY_PUSHSTATECHANGED");
		bundle.putInt("value", 2);
		PushUtil.post(new BundleEvent(this.service, bundle, "com.syvodor.push.message." + appKey));
	}
	
	/**
	 * The receiver has to be registered before the alarm fires for the "reconnect" broadcast to
	 * reach it.
	 */
	public final void registerReconnectReceiver() {
		Logger.debug("Log", "PushClient-------注册重连广播---------361------>");
		PushUtil.post(new ReceiverRegistration(this.service, this.reconnectReceiver, "reconnect"));
	}
	
	/**
	 * delayed=true sets a random 1–10 s alarm; false starts connectTask at once, like connect().
	 * With no network, only the warning is logged.
	 */
	public final void scheduleConnect(boolean delayed) {

		boolean isNetworkAvailable = PushUtil.isNetworkAvailable(this.service);
		if (!isNetworkAvailable) {
			Logger.warn("Service", "[PushService] 网络异常,请检查网络...");
		}
		
		if(isNetworkAvailable){
		    if( delayed )
			{
				Logger.error("Log", "PushClient----------261---------->");
				this.scheduleReconnect(false);
			}
		    else
			{
				Logger.error("Log", "PushClient----------264---------->");
				new Thread(this.connectTask).start();
			}
		}
	}
	
	/**
	 * The prefix is added only when missing, so getMessagePrefix() output is not doubled. "abc"
	 * becomes "com.syvodor.push.message.abc".
	 */
	public final void sendBundle(Bundle bundle, String packageName) {
		String prefix = packageName;
		if (packageName.indexOf("com.syvodor.push.message.") == -1) {
			prefix = "com.syvodor.push.message." + packageName;
		}
		PushUtil.post(new BundleEvent(this.service, bundle, prefix));
	}
	
	/**
	 * Sends command "olo" with the text deviceInfo-deviceId.
	 */
	public final void sendDeviceInfo(String deviceInfo) {
		this.sendResponse("olo", new StringBuilder(String.valueOf(deviceInfo)).append("-").append(PushUtil.getDeviceId(this.service)).toString());
	}
	
	/**
	 * Unlike sendBundle, this posts under packageName exactly as given, with no prefix added.
	 */
	public final void sendRawBundle(Bundle bundle, String packageName) {
		PushUtil.post(new BundleEvent(this.service, bundle, packageName));
	}
	
	/**
	 * Sends command "bh" with an empty object; stopHeartbeat sends "ch" the same way.
	 */
	public final void startHeartbeat() {
		this.sendResponse("bh", "");
	}
	/**
	 * The monitor is static, so only the first call creates it. On every call, the heartbeat
	 * starts only when serviceState reports the main process, and monitoring is started on the
	 * shared monitor.
	 */
	public final void startNetworkMonitor() {
		if (PushClient.networkMonitor == null) {
			PushClient.networkMonitor = new NetworkMonitor(this);
			if (PushConfig.serviceState != null) {
				Logger.error("Log", "PushClient--------判断主副------141------------>"
						+ PushConfig.serviceState.isMainProcess());
				if (PushConfig.serviceState.isMainProcess()) {
					Logger.error("Log", "PushClient-------------143-----------开启心跳------->");
					NetworkMonitor.startHeartbeat(this.service);
				}
			}
			
			Logger.error("Log", "PushClient-------------147---------开启网络监听-->");
			PushClient.networkMonitor.startMonitoring((Context) this.service);
		} else {
			if (PushConfig.serviceState != null) {
				Logger.error("Log", "PushClient-------判断主副-------151------------>"
						+ PushConfig.serviceState.isMainProcess());
				if (PushConfig.serviceState.isMainProcess()) {
					Logger.error("Log", "PushClient-------------153--------开启心跳------>");
					NetworkMonitor.startHeartbeat(this.service);
				}
			}
			
			Logger.info("Log", "PushClient-----------157----------开启网络监听-------->");
			PushClient.networkMonitor.startMonitoring((Context) this.service);
		}
	}
	public final void stopHeartbeat() {
		this.sendResponse("ch", "");
	}
	/**
	 * Does nothing when service is null.
	 */
	public final void unregisterReconnectReceiver() {
		if (service != null) 
		service.unregisterReceiver(this.reconnectReceiver);
	}


}
