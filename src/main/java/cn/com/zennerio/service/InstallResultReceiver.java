/*
 * Handles the installer's result broadcast and checks the status extra. A null intent or a missing
 * status counts as failure, and success takes no action.
 */
package cn.com.zennerio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

public class InstallResultReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent!=null&&intent.getIntExtra(PackageInstaller.EXTRA_STATUS,PackageInstaller.STATUS_FAILURE)==PackageInstaller.STATUS_SUCCESS)
		{
			
		}
	}
	

}
