package com.garleren.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.garleren.bigappsutilities.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;
import java.util.Random;

/**
 * The <code> BitmapUtilities </code> class represents bitmap utilities.
 * bitmap converting,saving, resizing, Rounded bitmap, Random and download
 */
public final class BitmapUtilities 
{
	// Field for request code to get picture and select pictrue
	protected static final int CAMERA_REQUEST = 1888;
	protected static final int SELECT_PICTURE = 1889;

	// /////////////////////////////////////////////////Resize Bitmap
	// Methods/////////////////////////////////////////////////////////////

	/**
	 * Resizes passed in bitmap to the given width and height.
	 * 
	 * @param bitmap
	 *            passed in bitmap to be resized.
	 * @param newWidth
	 *            new width the Bitmap will be.
	 * @param newHeight
	 *            new height the bitmap will be.
	 * @return the resizes bitmap.
	 */
	public static Bitmap getResizeBitmap(Bitmap bitmap, float newWidth,
			float newHeight) 
	{

		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();

		// Scaling the image
		float scaleWidth = newWidth / imgWidth;
		float scaleHeight = newHeight / imgHeight;

		// Creating matrix and resize the BitMap
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// Create a new BitMap and return that bitmap.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, imgWidth,
				imgHeight, matrix, false);

		return resizedBitmap;
	}

	// /////////////////////////////////////////////////Dialogs Methods/////////////////////////////////////////////////////////////

	/**
	 * Opens dialog picture with Camera or Gallery.
	 * 
	 * @param ctx
	 *            the context.
	 */
	public static void openTakePictureDialog(Context ctx) 
	{
		final Context context = ctx;
		final Activity resultActivity = (Activity) ctx; // Must cast ctx to Activity for resut!
		
		AlertDialog dialogCall = new AlertDialog.Builder(context)
		.setTitle("")
		.setItems(R.array.picture_dialog_items,new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog,int which) 
			{
				switch (which) 
				{

				case 0: // Case get picture from Camera
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					
					resultActivity.startActivityForResult(cameraIntent, CAMERA_REQUEST);
					break;

				case 1: // Case get picture from Gallery
					Intent selectPictureIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					
					resultActivity.startActivityForResult(selectPictureIntent, SELECT_PICTURE);
					break;
				}
			}
		}).setCancelable(false).setNeutralButton("cancel",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Cancel the dialog
				dialog.dismiss();
			}
		}).create();

		dialogCall.show();
	}

	// /////////////////////////////////////////////////Converting
	// Methods/////////////////////////////////////////////////////////////

	/**
	 * Convers bitmap to String and recycles the bitmap.
	 */
	public static String convertBitmapToString(Bitmap photo) 
	{
		if (photo == null) 
		{
			throw new IllegalArgumentException("object was null");
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String encodedImage = null;

		try 
		{
			photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] imageBytes = baos.toByteArray();

			photo.recycle();

			encodedImage = Base64.encodeToString(imageBytes,Base64.NO_WRAP);

			baos.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return encodedImage;
	}

	/**
	 * Convert bitmap to base64
	 * 
	 * @param photo
	 * @return
	 */
	public static String convertBitmapToBase64(Bitmap photo) 
	{
		if (photo == null) 
		{
			throw new IllegalArgumentException("object was null");
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String encodedImage = null;

		try 
		{
			photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] imageBytes = baos.toByteArray();
			encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);

			baos.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return encodedImage;
	}

	/**
	 * Converts bitmap from string. (Pass in a String and returns a Bitmap)
	 * 
	 * @param base64Str
	 *            the Base64 String that represents the Bitmap.
	 * @return Bitmap converted in the <code>convertBitmapFromBase64</code>
	 */
	public static Bitmap convertBitmapFromBase64(String base64Str) 
	{
		// Decode the Base64 string to get bytes
		byte[] data = Base64.decode(base64Str, Base64.NO_WRAP);
		BitmapFactory bmpFactory = new BitmapFactory();
		Bitmap temp = bmpFactory.decodeByteArray(data, 0, data.length);
		return temp;
	}

	/**
	 * Saving a bitmap on the external storage
	 * 
	 * @param currPicture
	 * @param ctx
	 *            the context
	 * @return the file name, or null when the image could not be saved
	 */
	public static String savingImage(Bitmap currPicture, Context ctx) 
	{

		String filename = pictureName();

		String fullPath = Environment.getExternalStorageDirectory().toString();

		File file = new File(fullPath, filename);

		try (OutputStream fout = new FileOutputStream(file))
		{
			currPicture.compress(Bitmap.CompressFormat.PNG, 100, fout);

			fout.flush();
			fout.close();

			MediaStore.Images.Media.insertImage(ctx.getContentResolver(),
					file.getAbsolutePath(), file.getName(), file.getName());

		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			filename = null;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			filename = null;
		}
		return filename;
	}

	/**
	 * creating a random name for the saving image.
	 * 
	 * @return picture name.
	 */
	private static String pictureName() 
	{
		long curr_time = new Date().getTime();
		Random random = new Random();
		curr_time = Math.abs(random.nextLong() * curr_time) % 10000;

		return String.format("", curr_time);
	}

	// /////////////////////////////////////////////////Roundede Bitmap
	// Method/////////////////////////////////////////////////////////////

	/**
	 * creates rounded Bitmap.
	 * 
	 * @param scaleBitmapImage
	 *            bitmap passed in.
	 * @param pixels
	 *            the number of pixels for the rounded shape.
	 * @return Bitmap with a rounded shape.
	 */
	public static Bitmap getRoundedShape(Bitmap scaleBitmapImage, int pixels) 
	{

		if (scaleBitmapImage == null) 
		{
			return null;
		}

		int targetWidth = pixels;
		int targetHeight = pixels;

		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight,Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(targetBitmap);

		Path path = new Path();
		path.addCircle(((float) targetWidth - 1) / 2,
				((float) targetHeight - 1) / 2,
				(Math.min(((float) targetWidth), ((float) targetHeight)) / 2),
				Path.Direction.CCW);

		canvas.clipPath(path);

		Bitmap sourceBitmap = scaleBitmapImage;

		canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(),
				sourceBitmap.getHeight()), new Rect(0, 0, targetWidth,
				targetHeight), null);

		return targetBitmap;
	}

	/**
	 * Crops a centered square out of the bitmap and draws it as a circle.
	 * 
	 * @param scaleBitmapImage
	 *            bitmap passed in.
	 * @param pixels
	 *            the size of the rounded bitmap.
	 * @return Bitmap with a rounded shape.
	 */
	public static Bitmap getRoundedShapeBitmap(Bitmap scaleBitmapImage,
			int pixels) 
	{
		if (scaleBitmapImage == null) 
		{
			return null;
		}

		int targetWidth = scaleBitmapImage.getWidth();
		int targetHeight = scaleBitmapImage.getHeight();

		int cropSize = targetWidth;

		double rapportHByW = (double) targetHeight / targetWidth;

		if (targetWidth <= targetHeight) 
		{
			cropSize = targetWidth;
			targetWidth = pixels;
			targetHeight = (int) (pixels * rapportHByW);
		}

		if (targetHeight < targetWidth) 
		{
			// passe par cropheight
			cropSize = targetHeight;
			int scaledWidth = (int) (pixels * 1 / rapportHByW);
		}

		int x = (scaleBitmapImage.getWidth() / 2) - (cropSize / 2);
		int y = (scaleBitmapImage.getHeight() / 2) - (cropSize / 2);

		Matrix resizeMatrix = new Matrix();
		Bitmap cropped = Bitmap.createBitmap(scaleBitmapImage, x, y, cropSize,
				cropSize, resizeMatrix, true);

		targetWidth = pixels;
		targetHeight = pixels;

		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(targetBitmap);

		Path path = new Path();
		path.addCircle(((float) targetWidth - 1) / 2,
				((float) targetHeight - 1) / 2,
				(targetWidth / 2),
				Path.Direction.CCW);

		canvas.clipPath(path);

		Bitmap sourceBitmap = cropped;

		canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(),
				sourceBitmap.getHeight()), new Rect(0, 0, targetWidth,
				targetHeight), null);
		return targetBitmap;

	}

	/**
	 * get a url link and returns the link as a bitmap.
	 * 
	 * @param lnk
	 *            link url
	 * @return link as a bitmap
	 */
	public static Bitmap downloadImage(String lnk) 
	{
		URL url1;
		Bitmap bitmap = null;
		try 
		{
			url1 = new URL(lnk);
			InputStream in = url1.openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return bitmap;
	}
}
