/*
 * Handles notification action broadcasts by the int extra "from": 3001 turns off the update-count
 * notice in SettingItem and SettingUtil and cancels notification 3001, while 3002, 3003 and 3004
 * pause, restart through prepareDownload, or cancel the download named by the "path" extra. A
 * missing or non-positive code, an unknown code or an empty path does nothing.
 */
package cn.com.zennerio.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.zennerio.domian.SettingItem;
import cn.com.zennerio.utils.DownLoadUtils;
import cn.com.zennerio.utils.SettingUtil;

public class NotifyBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			int flag = intent.getIntExtra("from", 0);
			if(flag > 0){
				switch (flag) {
				case 3001:
					SettingItem.getInstance().setShowCanUpdateCount(false);
					SettingUtil.getInstance(context).setShowNotify(false);
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(flag);	
					break;
				case 3002:
					if(!TextUtils.isEmpty(intent.getStringExtra("path")))
						DownLoadUtils.getInstance(context).Pause(intent.getStringExtra("path"));
					break;
				case 3003:
					if(!TextUtils.isEmpty(intent.getStringExtra("path")))
						DownLoadUtils.getInstance(context).prepareDownload(intent.getStringExtra("path"),null);
					break;
				case 3004:
					if(!TextUtils.isEmpty(intent.getStringExtra("path")))
						DownLoadUtils.getInstance(context).cancelDownload(intent.getStringExtra("path"));
					break;
				default:
					
					break;
				}
			}
		}
	}

}
