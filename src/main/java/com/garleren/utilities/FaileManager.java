/*
 * Moves text between the app's private files and the network: readFromFile loads a private file as
 * one string, and SaveNetworkData fetches a URL through HTTPUtilities.HttpGetResponse and writes
 * the response to a private file. Both methods catch their own exceptions, so callers learn of
 * failure only from the returned value.
 */
package com.garleren.utilities;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import supprt.Statics;

public class FaileManager 
{
	public static String readFromFile(Context ctx, String file) 
	{
		String ret = "";
		try 
		{
			InputStream inputStream = ctx.openFileInput(file);

			if (inputStream != null)
			{
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String receiveString = ""; 
				String lineBreak = "";
				// Lines are rejoined with one newline between them, so a line break at the very
				// end of the file is not kept.
				while ( (receiveString = bufferedReader.readLine()) != null) 
				{
					stringBuilder.append(lineBreak).append(receiveString);
					lineBreak = "\n";
				}

				inputStream.close();
				ret = stringBuilder.toString();
			}
		} 
		catch (FileNotFoundException e) 
		{
			Log.e(Statics.TAG, "File not found: " + e.toString());
		} 
		catch (IOException e)
		{
			Log.e(Statics.TAG, "Can not read file: " + e.toString());
		}

		return ret;
	}
	
	public static boolean SaveNetworkData(Context ctx,String fileName,String url) 
	{
		// Stays false when there is no data to save
		boolean saved = false;
		String data="";
		boolean status = true;
		try
		{
			data = HTTPUtilities.HttpGetResponse(url);
		}
		catch (NullPointerException error) 
		{
			error.printStackTrace();
			status = false;
		}

		if (data != null && !data.isEmpty()) 
		{
			FileOutputStream outputStream = null;

			try
			{
				// MODE_PRIVATE replaces any earlier contents of fileName, and getBytes() encodes
				// with the platform default charset.
				outputStream = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
				outputStream.write(data.getBytes());
				outputStream.close();
			}
			catch (Exception e)
			{
				e.printStackTrace(); 
				status = false;
			}
			finally
			{	
				if(outputStream != null)
				{
					try 
					{
						outputStream.close();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
			}
			// True only when the fetch returned non-empty data and neither the fetch nor the write
			// threw.
			saved = status;
		}
		return saved;
	}
}
