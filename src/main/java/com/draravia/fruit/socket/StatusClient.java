/*
 * Keeps a long-lived TCP status connection to a push server while the client is running. start
 * launches two background tasks: one fetches the server host and port over HTTP into pushInfo, and
 * the other waits for that field, connects, logs in with the token, then sends a heartbeat about
 * every ten seconds and reconnects with a growing delay after failures. Each frame is a 10-byte
 * big-endian header (length, uid, unsigned 16-bit type) followed by the payload; SocketData builds
 * frames, send2 writes them and receive2 reads them. The tasks share running, pushInfo and
 * lastHeartbeatTime, which resetHeartbeat zeroes to trigger an early heartbeat.
 */
package com.draravia.fruit.socket;

import com.google.gson.JsonObject;
import com.draravia.commlib.tool.JsonInterface;
import com.draravia.fruit.bean.PushInfoBean;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.http.HttpHelper;

import app.lib.base.thread.TaskExecutor;
import app.common.json.JsonUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import retrofit2.Response;

public class StatusClient {

	public final static int HEART_STAT_MIN = 0x01;

	public final static int LOGIN_STAT = 0x02;
	public final static int LOGIN_MSG_TYPE = 0x0001;
	public final static int HEART_MSG_TYPE = 0xffff - 4;

	/**
	 * Interval between heartbeats; the wait loop in doWork2 checks it once per second, so a
	 * heartbeat goes out 10 to 11 seconds after the previous one.
	 */
	public static final int HEART_WAIT_MS = 10_000;

	public static final int RECONNECT_BASE_DELAY_MS = 2000;
	public static final int CONNECT_TIMEOUT_MS = 15_000;
	public static final int SO_TIMEOUT_MS = 15000;
	/**
	 * Cap for the reconnect delay, which grows by RECONNECT_BASE_DELAY_MS per failed attempt:
	 * 2000, 4000, ... 14000, then 15000 from there on.
	 */
	public static final int MAX_RECONNECT_DELAY_MS = 15000;

	/**
	 * receive2 grows its payload buffer in steps of this size, so a large declared length only
	 * allocates memory as bytes actually arrive.
	 */
	private static final int RECEIVE_BUFFER_STEP = 8192;

	public int uid;
	public String token;
	public volatile boolean running;
	public PushInfoBean.ResBean pushInfo;

	/**
	 * Time the current heartbeat wait began; setting it to 0 makes the elapsed time exceed
	 * HEART_WAIT_MS, so the wait ends at its next one-second check.
	 */
	public long lastHeartbeatTime;

	public static class SocketHeadData implements JsonInterface {
		public int len;
		public int msgType;
		public int uid;

		public int getLen() {
			return len;
		}

		public int getMsgType() {
			return msgType;
		}

		public int getUid() {
			return uid;
		}

		public void setLen(int len) {
			this.len = len;
		}

		public void setMsgType(int msgType) {
			this.msgType = msgType;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}
	}

	public static class SocketData implements JsonInterface {
		public SocketHeadData headData;
		public byte[] data;

		public SocketData(int uid) {
			headData = new SocketHeadData();
			headData.setUid(uid);
		}

		public SocketData(SocketHeadData headData, byte[] data) {
			this.headData = headData;
			this.data = data;
		}

		public SocketHeadData getHeadData() {
			return headData;
		}

		/**
		 * True only for a login reply whose declared length matches the payload and whose JSON has
		 * an integer status of 0.
		 */
		public boolean isLoginSuccess() {
			if (headData != null && data != null && headData.msgType == LOGIN_MSG_TYPE && headData.len == data.length) {
				JsonObject json = JsonUtils.parseJsonObject(new String(data));
				return json != null && json.has("status") && json.get("status").getAsInt() == 0;
			}
			return false;
		}

		/**
		 * Returns the single payload byte of a one-byte heartbeat frame, or 0 for any other frame,
		 * which never matches the 1 or 2 that doWork2 expects back.
		 */
		public int getHeartStat() {
			if (headData != null && data != null && headData.msgType == HEART_MSG_TYPE && headData.len == 1
					&& headData.len == data.length) {
				return data[0];
			}
			return 0;
		}

		/**
		 * Overwrites payload and header in place and returns this, so one SocketData is reused for
		 * the login and every heartbeat.
		 */
		public SocketData setLoginData(String token, int stat) {
			JSONObject json = new JSONObject();
			try {
				json.put("token", token);
				json.put("stat", stat);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			data = json.toString().getBytes();
			headData.setMsgType(LOGIN_MSG_TYPE);
			headData.setLen(data.length);
			return this;
		}

		public SocketData setHeartData(int stat) {
			data = new byte[] { (byte) stat };
			headData.setMsgType(HEART_MSG_TYPE);
			headData.setLen(data.length);
			return this;
		}
	}

	public static StatusClient instance;

	public static StatusClient getInstance() {
		if (instance == null) {
			synchronized (StatusClient.class) {
				if (instance == null) {
					instance = new StatusClient();
				}
			}
		}
		return instance;
	}

	/**
	 * Only the first call while not running launches the fetch and connect tasks; later calls
	 * return without changing uid or token.
	 */
	public void start(int uid, String token) {
		synchronized (StatusClient.class) {
			if (running) {
				return;
			}
			running = true;
		}
		this.uid = uid;
		this.token = token;
		TaskExecutor.getInstance().execute(new PushInfoFetcher());
		TaskExecutor.getInstance().execute(new SocketConnectLoop());
	}

	public void stop() {
		synchronized (StatusClient.class) {
			if (!running) {
				return;
			}
			running = false;
		}
		// The next getInstance builds a new client; this one's background tasks end when they next
		// check running.
		instance = null;
	}

	private class PushInfoFetcher implements Runnable {

		@Override
		public void run() {
			// Retries every 5 seconds while the reply is not ok; a failed HTTP response ends the
			// task with pushInfo still null, so the connect loop keeps polling without connecting.
			while (running && pushInfo == null) {
				try {
					Response<ResponseBody> response = HttpHelper.service().getPushInfo().execute();
					if (response.isSuccessful() && response.body() != null) {
						String body = response.body().string();
						Timber.d("getPushInfo() httpSuccess: %s", body);
						PushInfoBean json = JsonUtils.fromJson(body, PushInfoBean.class);
						if (json != null && "ok".equals(json.getStatus()) && json.getRes() != null) {
							pushInfo = json.getRes();
							break;
						}
						Thread.sleep(5000);
					} else {
						Timber.d("getPushInfo() httpFail");
						break;
					}
				} catch (IOException | InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class SocketConnectLoop implements Runnable {

		@Override
		public void run() {
			// Sleeps before every attempt, including the first; while pushInfo is null the loop
			// only polls at this delay.
			long delay = RECONNECT_BASE_DELAY_MS;
			while (running) {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					if (pushInfo != null) {
						Timber.d("new Socket");
						Socket socket = new Socket();
						try {
							socket.connect(new InetSocketAddress(pushInfo.getHost(), pushInfo.getPort()),
									CONNECT_TIMEOUT_MS);
							socket.setSoTimeout(SO_TIMEOUT_MS);
							// A successful connect resets the back-off, so after a session ends
							// the next attempt comes 2 seconds later.
							delay = RECONNECT_BASE_DELAY_MS;
							DataInputStream dis = new DataInputStream(socket.getInputStream());
							DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
							try {
								StatusClient.this.doWork2(dis, dos);
							} finally {
								try {
									dis.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
								try {
									dos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} finally {
							socket.close();
							Timber.d("socket.close()");
						}
					}
				} catch (Exception e) {
					Timber.d("connectService:%s", e.getMessage());
					delay = Math.min(delay + RECONNECT_BASE_DELAY_MS, MAX_RECONNECT_DELAY_MS);
				}
			}
		}
	}

	private void doWork2(DataInputStream dis, DataOutputStream dos) {
		try {
			SocketData pkg = new SocketData(uid);
			pkg.setLoginData(token, LOGIN_STAT);
			send2(dos, pkg);
			SocketData reply = receive2(dis);
			// Without a successful login reply the method returns, the socket is closed and the
			// connect loop starts over.
			if (reply != null && reply.isLoginSuccess()) {
				while (running) {
					try {
						lastHeartbeatTime = System.currentTimeMillis();
						while (System.currentTimeMillis() - lastHeartbeatTime < HEART_WAIT_MS) {
							Thread.sleep(1000);
							if (lastHeartbeatTime > 0) {
								Timber.d("Heart wait %d", (System.currentTimeMillis() - lastHeartbeatTime) / 1000);
							} else {
								Timber.d("Heart send now");
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Stat 0x02 marks the app as foreground and 0x01 as background; the server
					// must echo the same value, or the session ends and a reconnect follows.
					boolean isRequest = !YddApp.isBackground();
					Timber.d(String.format("isAppFore %s", isRequest));
					pkg.setHeartData(isRequest ? 0x02 : 0x01);
					send2(dos, pkg);
					reply = receive2(dis);
					if (reply == null || reply.getHeartStat() != (isRequest ? 0x02 : 0x01)) {
						return;
					}
				}
			}
		} catch (Exception e) {
			Timber.d("doWork() Exception");
			e.printStackTrace();
		}
	}

	private SocketData receive2(DataInputStream dis) {
		try {
			SocketHeadData headData = new SocketHeadData();
			// Header fields are read in the order send2 writes them: 4-byte length, 4-byte uid,
			// then an unsigned 2-byte type.
			headData.setLen(dis.readInt());
			headData.setUid(dis.readInt());
			headData.setMsgType(dis.readUnsignedShort());
			int total = headData.getLen();
			if (total < 0) {
				Timber.w("receive invalid len:%d", total);
				return null;
			}
			// For example, a 20000-byte payload starts in an 8192-byte buffer, grows to 16384,
			// then to 20000, never beyond the declared length.
			byte[] data = new byte[Math.min(total, RECEIVE_BUFFER_STEP)];
			int size = 0;
			while (running) {
				if (size == data.length && size < total) {
					data = Arrays.copyOf(data, (int) Math.min((long) total, (long) data.length + RECEIVE_BUFFER_STEP));
				}
				// A zero length reads nothing and returns an empty frame at once; end of stream
				// before the declared length yields null.
				int len = dis.read(data, size, data.length - size);
				if (len == -1) {
					return null;
				}
				size = size + len;
				Timber.d("receive readLen:%d len:%d data.length:%d", len, size, total);
				if (size == total) {
					return new SocketData(headData, data);
				} else if (size < total) {
					Timber.w("receive len < data.length");
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					Timber.w("receive len:%d > data.length:%d", size, total);
					return null;
				}
			}
		} catch (IOException e) {
			Timber.d("receive() IOException");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * An IOException is only logged, so the caller sees a dead connection when the following
	 * receive2 returns null.
	 */
	private void send2(DataOutputStream dos, SocketData data) {
		try {
			dos.writeInt(data.getHeadData().getLen());
			dos.writeInt(data.getHeadData().getUid());
			dos.writeShort(data.getHeadData().getMsgType());
			dos.write(data.data);
			dos.flush();
		} catch (IOException e) {
			Timber.d("send() IOException");
			e.printStackTrace();
		}
	}

	/**
	 * With no client this does nothing; otherwise zeroing the timestamp cuts the current heartbeat
	 * wait short.
	 */
	public static void resetHeartbeat() {
		if (instance != null) {
			synchronized (StatusClient.class) {
				if (instance != null) {
					instance.lastHeartbeatTime = 0;
				}
			}
		}
	}
}
