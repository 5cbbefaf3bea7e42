// Stand-in for B4A's SocketWrapper: only ServerSocketWrapper.GetMyWifiIP, the Wi-Fi IPv4 address from WifiManager.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
	public static class ServerSocketWrapper {
		@SuppressWarnings("deprecation")
		public String GetMyWifiIP() {
			WifiInfo info = ((WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			int ip = info == null ? 0 : info.getIpAddress();
			if (ip == 0)
				return "127.0.0.1";
			return (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >>> 24);
		}
	}
}
