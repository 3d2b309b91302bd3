package com.example.imessageapp.application;

import android.app.Application;

import com.b.a.f;

public class IMessageAppApplication extends Application{
	@Override
	public void onCreate() {
		// Runs once per process before any activity starts, so the setup below comes first.
		super.onCreate();
		// Initialize the SDK with the application id
		f.a(this, "YOUR_APP_ID");

	}
}
