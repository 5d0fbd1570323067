/*
 * Broadcast receiver that records whether the first connected network is Wi-Fi, mobile or neither.
 * On each broadcast it resets device connections through DeviceRepostiory when the type changes to
 * a connected one. Moving from Wi-Fi to mobile triggers a reset. Moving from mobile to none does
 * not.
 */
package com.dallatia.camviewplus.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import com.blankj.utilcode.util.NetworkUtils;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.utils.LogUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {

  private static final String TAG = "NetWorkStateReceiver";
  private final int NETWORK_TYPE_NONE = 0;
  private final int NETWORK_TYPE_MOBILE = 1;
  private final int NETWORK_TYPE_WIFI = 2;
  /**
   * Starts as Wi-Fi, so a first broadcast on Wi-Fi counts as no change and causes no reset.
   */
  private int mNetworkType = NETWORK_TYPE_WIFI;

  public void checkNetworkType(Context context) {
      // Goes through every network getAllNetworks returns, and the loop returns at the first
      // connected one.
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      Network[] networks = cm.getAllNetworks();
      LogUtils.e("networkstatus","length:"+networks.length);
      for(int i = 0; i < networks.length; i++){
        NetworkInfo networkInfo = cm.getNetworkInfo(networks[i]);
        if(networkInfo!=null){
          LogUtils.e("networkstatus","type:"+networkInfo.getTypeName()+"  isConnected:"+networkInfo.isConnected()+" mainThread:" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
          // 第一个已连接的网络决定网络类型
          if(networkInfo.isConnected()){
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
              mNetworkType = NETWORK_TYPE_WIFI;
            }else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
              mNetworkType = NETWORK_TYPE_MOBILE;
            }else {
              // A connected network that is neither Wi-Fi nor mobile, such as Ethernet, is
              // recorded as none.
              mNetworkType = NETWORK_TYPE_NONE;
            }
            return;
          }
        }
      }

    // Reached only when no listed network is connected, including when the list is empty.
    mNetworkType = NETWORK_TYPE_NONE;
      LogUtils.e("networkstatus","api>23"+"未连接");
  }

  /**
   * 监听网络状态
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    System.out.println("网络状态发生变化");
    LogUtils.i(TAG,"IP Address(IPv4) :" + NetworkUtils.getIPAddress(true));

    // Keeps the previous type so the check below sees only real changes. Repeated broadcasts with
    // the same result do nothing.
    int netWorkKeep = mNetworkType;
    checkNetworkType(context);
    if (mNetworkType != netWorkKeep) {
      if(mNetworkType != NETWORK_TYPE_NONE){
        LogUtils.e("networkstatus","resetConnection");
        DeviceRepostiory.INSTANCE.resetConnection();
      }
    }
  }
}
