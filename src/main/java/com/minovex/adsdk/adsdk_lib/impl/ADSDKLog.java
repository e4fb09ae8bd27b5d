/*
 * Debug logger for the SDK that prints to standard output whenever the build is not in release
 * mode. If a given package is installed on the device (checked once and cached), each message is
 * also queued. A background thread drains the queue, sending one entry at a time as a GET request
 * to a local HTTP endpoint. LogEnd stops that thread, and the next forwarded message starts a new
 * one.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ADSDKLog {
	
	// ================  导出到服务器
	static ArrayList<String> logs = new ArrayList<String>();
	static Thread sendThread = null;
	static boolean bLogEnd = false;
	/**
	 * Checked lazily on the first non-release Log call, then kept for the rest of the process.
	 */
	static int iEnableServer = -1;   // 是否开启，-1未初始化，0是关闭，1是开启
	public static void Log(String log){
		// Uses the manager's application context; if that is null, the package check returns false
		// and forwarding stays off.
		Log(MinovexADManager.getApplicationContext(), log);
	}
	public static void Log(Context context, String log){
		// Release mode suppresses both console output and forwarding.
		if (MinovexADSDKSetting.IsReleaseMode())
			return;
		
		System.out.println("[ADSDK_android] " + log);

		if (iEnableServer == -1)
			iEnableServer = isPkgInstalled(context, "com.abcd.efg") ? 1 : 0;
		if (iEnableServer == 1)
			LogToServer(log);
	}
	//检查app应用是否安装
    public static boolean isPkgInstalled(Context context,String pkgName){
        if(context == null || pkgName == null || "".equals(pkgName)){
            return false;
        }
        try {
            // getApplicationInfo throws NameNotFoundException for an absent package, so the catch
            // is the normal "not installed" path.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
            if(info == null){
            	return false;
            }else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //抛出找不到的异常，说明该程序未安装
            return false;
        }
    }
	private static void LogToServer(String log){
		if (sendThread == null)
			initThread();
		
		addLog(log);
	}
	
	public static void LogEnd(){
		// Sets the flag the loop polls, so the thread exits after its current pass; clearing the
		// reference makes the next forwarded log create a new thread.
		bLogEnd = true;
		sendThread = null;
	}
	
	private static void initThread(){
		bLogEnd = false;
		sendThread = new Thread(new Runnable(){
			public void run(){
				// Polls the queue continuously and sleeps 50 ms only when it is empty, so queued
				// entries go out back to back.
				while(bLogEnd == false){
					String log = getOneLog();
					if (!TextUtils.isEmpty(log))
						sendAsyncData(log);
					else{
						try {
							Thread.sleep(50L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		
		sendThread.start();
	}
	
	private static void addLog(String log){
		// The prefix is added here too, so forwarded entries match the console lines.
		log = "[ADSDK_android] " + log;
		synchronized (logs) {
			logs.add(log);
		}
	}
	
	private static String getOneLog(){
		String log = "";
		synchronized (logs) {
			if (logs.size() > 0)
				log = logs.remove(0);
		}
		
		return log;
	}
	
	// 通过本地HTTP服务发送一条日志
	private static void sendAsyncData(String data) {
		 HttpURLConnection urlConnection = null;

	        try {
	            // The message is URL-encoded as UTF-8 into the query string.
	            String sURL = "http://127.0.0.1:5000/log?str=" + URLEncoder.encode(data,"UTF-8");

	            URL url = new URL(sURL);

	            urlConnection = (HttpURLConnection) url.openConnection();

	            urlConnection.setRequestMethod("GET");

	            InputStream inStr = urlConnection.getInputStream();

	            BufferedReader buffReader = new BufferedReader(new InputStreamReader(inStr));
	              
	                StringBuilder strBuilder = new StringBuilder();

	                String line;

	                // The response is read to the end before disconnecting. Any exception is
	                // swallowed, so a failed send affects only this entry and the loop goes on.
	                while ((line = buffReader.readLine())!= null) {
	                    strBuilder.append(line);
	                }
	        }

	        catch (Exception e) {

	        }

	        finally {

	            if (urlConnection != null) {
	                urlConnection.disconnect();
	            }
	        }
	}
	
}
