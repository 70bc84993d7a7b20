package com.garleren.utilities;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

/**
 * This is a service. communication between the android from within the service
 * and a server or listener.
 */
public class NetworkCommunicationIntentService extends IntentService 
{
	/*
	 * Default ctor
	 */
	public NetworkCommunicationIntentService() 
	{
		super("Network Communication");
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
		HashMap<String, String> data = (HashMap<String, String>) intent.getSerializableExtra("data");
		String url = intent.getStringExtra("url");
		String req;
		Log.i("devuser", "Sending data");
		req = HTTPUtilities.HttpPostResponse(url, data);
		Log.i("devuser", req);
	}
}
