/*
 * Shows or hides the R.id.adsContaoner layout of a DeviceContactListScreenActivity from callbacks
 * of c_2. The one-argument a makes it VISIBLE, and the two-argument a, which also receives an e_2,
 * sets it GONE so it takes no layout space. b, c and d do nothing.
 */
package com.example.imessageapps;

import android.view.View;
import android.widget.LinearLayout;

import com.automaticmessage.autoMessage.R;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class DeviceContactAdListener implements c_2
{
	final DeviceContactListScreenActivity screen;
	
	DeviceContactAdListener(DeviceContactListScreenActivity a)
	{
		this.screen = a;
	}
	
	@Override
	public void a(a_2 ad)
	{
		
		LinearLayout adsContaoner = (LinearLayout) screen.findViewById(R.id.adsContaoner);
		adsContaoner.setVisibility(View.VISIBLE);
		
	}		

	

	@Override
	public void a(a_2 ad, e_2 error) 
	{
		LinearLayout adsContaoner = (LinearLayout) screen.findViewById(R.id.adsContaoner);
		adsContaoner.setVisibility(View.GONE);
	}

	@Override
	public void b(a_2 ad) 
	{
		
	}

	@Override
	public void c(a_2 ad) 
	{
		
	}

	@Override
	public void d(a_2 ad)
	{
		
	}
	


}
