/*
 * Runs a camera screen that lays a product overlay image, loaded from assets by the "productId"
 * intent extra, over a live preview or a photo picked from the gallery, then merges the two and
 * saves the result to the media store. The camera is opened in the surface callbacks or by the
 * take-picture button, set up in surfaceChanged, and released when the surface is destroyed or
 * before the gallery opens; every camera use checks for null first. mHandler carries results back
 * to the UI thread: message 0 holds a captured bitmap, message 1 reports that a save finished, and
 * message 3 closes the screen when the overlay asset is missing. Storing runs on a worker thread
 * and keeps the store button disabled until message 1 arrives.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixvatia.R;
import cn.ixvatia.implement.PhotoHandler;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;

import com.evrivel.view.TouchImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class CameraActivity extends Activity implements View.OnClickListener {
	final static String TAG = "EvriVel";
	private Context mContext;
	private String goods_id;
	private FinalBitmap fb;
	private TouchImageView imageView;
	private Button cancelBtn;
	private Button backBtn;
	private Button takePictureBtn;
	private Button choosePictureBtn;
	private LinearLayout beforTakePictureLayout;
	private LinearLayout afterTakePictureLayout;
	/**
	 * Null whenever no camera is held; each release path sets it back to null, so surfaceCreated
	 * and the button handlers know to reopen it.
	 */
	private Camera camera;
	private Camera.Parameters myParameters;
	private boolean inPreview;
	private SurfaceView cameraPreview;
	private SurfaceHolder previewHolder;
	private PhotoHandler photoHandler;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private Button afterTakePictureBtn;
	private Button afterChoosePictureBtn;
	private ImageView pictureimage;
	private Button storePictureBtn;
	/**
	 * The photo the overlay is merged onto. It is set by message 0 or by a gallery pick and read
	 * by StorePicture.
	 */
	private Bitmap camerabit = null; 
	private Bitmap newimage;
	private ProgressDialog dialog;
	private String transparentImageUrl;
	/**
	 * Request code passed to startActivityForResult in DoChoosePicture and checked again in
	 * onActivityResult.
	 */
	private final int IMAGE_CODE = 0;
	private boolean Previewing = true;
	private boolean choosephoto = false;
	private Bitmap bitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		mContext = this;
		fb = FinalBitmap.create(this);
		inPreview = false;
		imageView = (TouchImageView) findViewById(R.id.imageView);
		cancelBtn = (Button) findViewById(R.id.cancelbtn);
		backBtn = (Button) findViewById(R.id.back);
		takePictureBtn = (Button) findViewById(R.id.button);
		choosePictureBtn = (Button) findViewById(R.id.choosebutton);
		beforTakePictureLayout = (LinearLayout) findViewById(R.id.befortakepicture);
		afterTakePictureLayout = (LinearLayout) findViewById(R.id.aftertakepicture);
		afterTakePictureBtn = (Button) findViewById(R.id.aftertakepicturebtn);
		afterChoosePictureBtn = (Button) findViewById(R.id.afterchoosepicturebtn);
		storePictureBtn = (Button) findViewById(R.id.storebtn);
		cancelBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		takePictureBtn.setOnClickListener(this);
		choosePictureBtn.setOnClickListener(this);
		afterTakePictureBtn.setOnClickListener(this);
		afterChoosePictureBtn.setOnClickListener(this);
		storePictureBtn.setOnClickListener(this);
		
		beforTakePictureLayout.setVisibility(View.VISIBLE);
		afterTakePictureLayout.setVisibility(View.GONE);
		
		pictureimage = (ImageView) findViewById(R.id.pictureimage);
		pictureimage.setVisibility(View.GONE);
		cameraPreview = (SurfaceView) findViewById(R.id.cameraPreview);

		// Created before the timer and surface callbacks can use it; a successful focus clears any
		// one-shot preview callback.
		mAutoFocusCallback = new Camera.AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					camera.setOneShotPreviewCallback(null);
				}
			}
		};
		// Created on the main thread without a looper argument, so it is bound to the main looper
		// and the save thread can safely change views through it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// msg.obj must be a Bitmap. This switches to the after-capture buttons and
				// re-enables storing.
				case 0:
					camerabit = (Bitmap) msg.obj;	//相机拍照获得bitmap
					beforTakePictureLayout.setVisibility(View.GONE);
					afterTakePictureLayout.setVisibility(View.VISIBLE);
					storePictureBtn.setClickable(true);
					break;
				// Sent by the save thread after StorePicture returns. If the camera was released
				// for a gallery pick, the surface callback is registered again so surfaceCreated
				// reopens it.
				case 1:
					dialog.dismiss();
					ShowToastUtil.showToast(CameraActivity.this, "相片已保存");
					storePictureBtn.setClickable(true);
					beforTakePictureLayout.setVisibility(View.VISIBLE);
					afterTakePictureLayout.setVisibility(View.GONE);
					cameraPreview.setVisibility(View.VISIBLE);
					pictureimage.setVisibility(View.GONE);
					if(camera != null){
						camera.startPreview();
					} else {
						previewHolder = cameraPreview.getHolder();
				    	previewHolder.addCallback(surfaceCallback);
						previewHolder
						.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
					}
					break;
				// Posted one second after onCreate when the overlay asset could not be loaded.
				case 3:
					ShowToastUtil.showToast(CameraActivity.this, "没有该产品的模拟图片");
					finish();
					break;
				default:
					break;
				}
			}
		};
		// One-shot timer: a single autofocus about two seconds after creation, skipped if the
		// camera is not open by then.
		mTimer = new Timer();
		mTimerTask = new CameraTimerTask();
		mTimer.schedule(mTimerTask, 2000);
		goods_id = getIntent().getStringExtra("productId");
		// For example, productId "42" gives "picture/pic_42.png". A missing extra is concatenated
		// as "null".
		Bitmap mbitmap = getImageFromAssetsFile("picture/pic_"+goods_id+".png");
		// Null if the asset could not be opened or decoded.
		if(mbitmap == null) {
			Message msg = Message.obtain();
			msg.what = 3;
			mHandler.sendMessageDelayed(msg, 1000);
		} else {
			imageView.setBitmap(mbitmap);
			imageView.setImageSize(300, 300);
			imageView.setZoomFlag(false);
		}
	}  
	
    private Bitmap getImageFromAssetsFile(String fileName)  
    {  
        // Returns null when opening fails, because the IOException is only printed, or when
        // decodeStream cannot decode the data.
        Bitmap image = null;  
        AssetManager am = getResources().getAssets();  
        try  
        {  
            InputStream is = am.open(fileName);  
            image = BitmapFactory.decodeStream(is);  
            is.close();  
        }  
        catch (IOException e)  
        {  
            e.printStackTrace();  
        }  
  
        return image;  
  
    } 

	@Override
	public void onResume() {
		super.onResume();
		// Registers the surface callback on every resume, so the camera is opened again after the
		// surface is recreated. PUSH_BUFFERS is the surface type that older Android versions
		// require for camera previews.
		previewHolder = cameraPreview.getHolder();
    	previewHolder.addCallback(surfaceCallback);
		previewHolder
		.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Skips opening if the take-picture button already opened the camera, because a second
			// open of the same camera fails.
			if (camera == null) {
				Log.i("TAG", "执行surfaceCreated");
				camera = Camera.open();
				try {
					camera.setPreviewDisplay(previewHolder);
				} catch (Throwable t) {
					Log.e(TAG, "Exception in setPreviewDisplay()", t);
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.i("TAG", "执行surfaceChanged");
			// This needs the camera that surfaceCreated opened. The parameters are changed here
			// and passed back with setParameters before the preview starts.
			myParameters = camera.getParameters();
			Log.i("TAG", "surfacewidth-->" + width + "surfaceheight-->"
					+ height);
			// If no supported preview size fits the surface, size is null, nothing below runs, and
			// the preview is not started.
			Camera.Size size = getBestPreviewSize(width, height, myParameters);
			if (size != null) {
				myParameters.setPreviewSize(size.width, size.height);
				myParameters.setPictureFormat(ImageFormat.JPEG);
				// JPEG rotation follows the display orientation; see getPreviewDegree.
				myParameters.setRotation(getPreviewDegree(CameraActivity.this));
				myParameters.setPictureSize(size.width, size.height);
				camera.setParameters(myParameters);
				Log.i("TAG", "size.width-->" + width + "size.height-->" + height);
				camera.startPreview();
				// Autofocus is only allowed while a preview is running, so it must come after
				// startPreview.
				camera.autoFocus(mAutoFocusCallback);
				inPreview = true;
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i("TAG", "执行surfaceDestroyed");
			if(camera != null){
				// The preview is stopped before release, and the field is cleared so later code
				// treats the camera as gone.
				camera.stopPreview();
		    	camera.release();
		    	camera = null;
			}
		}
	};

	/**
	 * 找出最适合的尺寸
	 */
	private Camera.Size getBestPreviewSize(int width, int height,
			Camera.Parameters parameters) {
		// Keeps the supported size with the largest area that fits the surface in both width and
		// height. For a 1920x1080 surface with 1920x1080 and 1280x720 offered, both fit and
		// 1920x1080 wins. On a tie the earlier size is kept.
		Camera.Size result = null;
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			if (size.width <= width && size.height <= height) {
				if (result == null) {
					result = size;
				} else {
					int resultArea = result.width * result.height;
					int newArea = size.width * size.height;

					if (newArea > resultArea)
						result = size;
				}
			}
		}
		return result;
	}

	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		// Any rotation value outside the four cases leaves 0.
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
		case Surface.ROTATION_0:
			// In the natural portrait orientation the sensor image has to turn 90 degrees; the
			// other cases step back accordingly.
			degree = 90;
			break;
		case Surface.ROTATION_90:
			degree = 0;
			break;
		case Surface.ROTATION_180:
			degree = 270;
			break;
		case Surface.ROTATION_270:
			degree = 180;
			break;
		}
		return degree;
	}
	/*
	 * 获取要保存的bitmap文件
	 */
	public Bitmap getTopImage(TouchImageView imageView) {
		// With the drawing cache on, the view is rendered as currently shown, including where the
		// user moved the overlay, at the view's on-screen size.
		imageView.setDrawingCacheEnabled(true); // 当前imageView的缓存是否可以使用
		return Bitmap.createBitmap(imageView.getDrawingCache()); // 保存了当前的view
	}
	
	/**
	 * Scales the photo (overlay) to the window size, scales bmp2 with the same matrix over the
	 * photo's width and height, and draws bmp2 at the origin. bmp2 must be at least as large as
	 * the photo. Both inputs are recycled, so callers must not use them afterwards. The result is
	 * null when overlay is null. Example: a 540x960 photo on a 1080x1920 window scales by 2 and
	 * becomes 1080x1920.
	 */
	private Bitmap overlayMark(Bitmap overlay, Bitmap bmp2) {
		Bitmap resizedBackgroundBitmap = null;
		if (overlay != null) {
			int bh = overlay.getHeight();
			int bw = overlay.getWidth();
			float scaleWidth = (float) Tools.getWindowWidth(this) / bw;
			float scaleHeight = (float) Tools.getWindowHeight(this) / bh;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			resizedBackgroundBitmap = Bitmap.createBitmap(overlay, 0, 0, bw,
					bh, matrix, true);
			overlay.recycle();

			Bitmap resizedForegroundBitmap = Bitmap.createBitmap(bmp2, 0, 0, bw,
					bh, matrix, true);
			bmp2.recycle();

			try {
				Canvas canvas = new Canvas(resizedBackgroundBitmap);
				canvas.drawBitmap(resizedForegroundBitmap, 0, 0, null);
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			} catch (Exception e) {
			}
		}
		return resizedBackgroundBitmap;
	}

	private Bitmap AddImageByCanvas(Bitmap overlay, Bitmap bmp2) {

		// Draws bmp2 onto overlay in place when overlay is mutable. Otherwise it draws onto an
		// RGB_565 copy, which has no alpha channel.
		Bitmap newBitmap = overlay; // 新的mBitmap
		Bitmap.Config config = Bitmap.Config.RGB_565;
		if (!newBitmap.isMutable()) { // 判断bitmap是否可修改
			newBitmap = overlay.copy(config, true);
		}
		Canvas canvas = new Canvas(newBitmap);
		Paint paint = new Paint();
		canvas.drawBitmap(bmp2, 0, 0, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG); // 保存绘画
		canvas.restore();
		return newBitmap;
	}
	
	/**
	 * 保存图片到图库
	 * 
	 * @param bmp
	 */
	public void saveBitmap2(Bitmap bmp) {
		// The timestamp, down to the second, becomes the image title passed to insertImage, with
		// an empty description.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		String date = dateFormat.format(new Date()); // 取得系统日期
		MediaStore.Images.Media.insertImage(getContentResolver(), bmp, date, "");
		// Asks the media scanner to scan the external storage root so galleries pick up the new
		// image.
		String url = "file://" + Environment.getExternalStorageDirectory();
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse(url)));
	}

	/**
	 * 保存图片到SD卡
	 * 
	 * @param bmp
	 */
	public void saveBitmap(Bitmap bmp) {
		// Writes the bitmap as PNG bytes to DCIM/IMG_<timestamp>.jpg on external storage. PNG
		// ignores the quality value of 100.
		File sdCardDir = Environment.getExternalStorageDirectory();// 取得sdcard文件路径
		// 设置日期格式
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = dateFormat.format(new Date());
		String photoFile = "/DCIM/" + "IMG_" + date + ".jpg";
		File pictureFile = null;
		try {
			Log.i("TAG", sdCardDir.getCanonicalPath() + photoFile);
			// If getCanonicalPath throws, pictureFile stays null; the FileOutputStream below then
			// throws and is caught by the second catch.
			pictureFile = new File(sdCardDir.getPath() + photoFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			byte[] byteArray = out.toByteArray();
			FileOutputStream fos = new FileOutputStream(pictureFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(byteArray);
			out.flush();
			out.close();
			bos.flush();
			fos.flush();
			fos.close();
			// The caller's bitmap is recycled after writing and must not be used again.
			bmp.recycle();// 自由选择是否进行回收
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing; the camera was already released before the picker
		// opened.
		if (resultCode == RESULT_OK) {
			if (requestCode == IMAGE_CODE) {
				try {
					Uri originalUri = data.getData();
					ContentResolver resolver = getContentResolver();
					Bitmap bm = MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					camerabit = bm;
					Log.i("TAG", "bmw-->" + bm.getWidth() + "bmh-->"
							+ bm.getHeight());
					Matrix cameramatrix = new Matrix();
					cameramatrix.reset();
					// Picked images are turned by the orientation the media store holds for them, 0
					// without one.
					int orientation = 0;
					// Rotates the picked image by the orientation the media store records for it.
					// For example, 90 turns a 4000x3000 image into 3000x4000.
					Cursor cursor = resolver.query(originalUri,
							new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							orientation = cursor.getInt(0);
						}
						cursor.close();
					}
					cameramatrix.setRotate(orientation);
					camerabit = Bitmap.createBitmap(camerabit, 0, 0,
							camerabit.getWidth(), camerabit.getHeight(),
							cameramatrix, true);
					Log.i("TAG", "camerabitw-->" + camerabit.getWidth()
							+ "camerabith-->" + camerabit.getHeight());
					// Shows the picked image in place of the preview and switches to the
					// after-capture buttons.
					pictureimage.setImageBitmap(camerabit);
					pictureimage.setVisibility(View.VISIBLE);
					cameraPreview.setVisibility(View.GONE);
					beforTakePictureLayout.setVisibility(View.GONE);
					afterTakePictureLayout.setVisibility(View.VISIBLE);
				} catch (IOException e) {
					Log.e("TAG", e.toString());
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelbtn:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.button:
			// With a camera open, PhotoHandler is the JPEG callback and receives mHandler for
			// reporting back. Without one, the camera is reopened on the current holder and
			// previews with its existing parameters, because only surfaceChanged sets them.
			if(camera != null){
				photoHandler = new PhotoHandler(
						CameraActivity.this, camera, mHandler);
				camera.takePicture(null, null, photoHandler);
			} else {
				cameraPreview.setVisibility(View.VISIBLE);
				pictureimage.setVisibility(View.GONE);
				camera = Camera.open();
				try {
					camera.setPreviewDisplay(previewHolder);
				} catch (IOException e) {
					Log.e(TAG, "Exception in setPreviewDisplay()", e);
				}
				camera.startPreview();
			}
		
			break;
		case R.id.choosebutton:
			// The camera is released before the picker opens so the activity does not hold it
			// while in the background.
			if(camera != null){
				camera.stopPreview();
		    	camera.release();
		    	camera = null;
			}
			DoChoosePicture();
			break;
		case R.id.aftertakepicturebtn:
			// A preview stops after takePicture, so it has to be restarted for a retake. If the
			// camera was released, the callback is registered again so it is reopened when the
			// surface is created.
			if(camera != null){
				camera.startPreview();
			} else {
				previewHolder = cameraPreview.getHolder();
		    	previewHolder.addCallback(surfaceCallback);
				previewHolder
				.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				cameraPreview.setVisibility(View.VISIBLE);
				pictureimage.setVisibility(View.GONE);
			}
			
			beforTakePictureLayout.setVisibility(View.VISIBLE);
			afterTakePictureLayout.setVisibility(View.GONE);
			break;
		case R.id.afterchoosepicturebtn:
			if(camera != null){
				camera.stopPreview();
		    	camera.release();
		    	camera = null;
			}
			DoChoosePicture();
			break;
		case R.id.storebtn:
			// The dialog is cancelable, so the user can dismiss it. The button stays unclickable
			// until message 1 re-enables it, which blocks a second save while one is running.
			dialog = ProgressDialog.show(this, "", "正在保存...");
			dialog.setCancelable(true);
			storePictureBtn.setClickable(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Message 1 is only sent if StorePicture returns normally.
					Looper.prepare();
					StorePicture();
					Message msg = Message.obtain();
					msg.what = 1;// 图片存储成功
					mHandler.sendMessage(msg);
				}
			}).start();
			break;
		default:
			break;
		}
	}

	public void DoChoosePicture() {
		// Opens an image picker; the choice comes back through onActivityResult with IMAGE_CODE.
		Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		openAlbumIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(openAlbumIntent, IMAGE_CODE);
	}

	public void StorePicture() {
		// Needs camerabit from a capture or a pick. overlayMark recycles it, so a new photo or
		// pick has to replace it before the next store.
		int camerawidth = camerabit.getWidth();		//相机宽度
		int cameraheight = camerabit.getHeight();	//相机高度
		Bitmap imbitmap = getTopImage(imageView);	//覆盖框图片对象
		int newWidth = camerawidth;
		int newheight = cameraheight;
		int imagewidth = imbitmap.getWidth();
		int imageheight = imbitmap.getHeight();
		// Stretches the captured overlay view to the photo's size so that overlayMark can crop
		// both with the same dimensions. Example: a 1080x1500 view over a 3000x4000 photo scales
		// by about 2.78 and 2.67.
		float scaleWidth = ((float) newWidth) / imagewidth;
		float scaleHeight = ((float) newheight) / imageheight;
		Matrix matrix = new Matrix();				
		matrix.postScale(scaleWidth, scaleHeight); 
		Bitmap newimage = Bitmap.createBitmap(imbitmap, 0, 0, imagewidth,
				imageheight, matrix, true);				//用于将由覆盖框对象变为bitmap
		imbitmap.recycle();
		// Merges the overlay onto the photo at window size, then saves the result to the media
		// store.
		Bitmap overlay = overlayMark(camerabit, newimage);
		saveBitmap2(overlay);
	}

	// AsyncTack方法来加载本地bitmap
	class Bitmapask extends AsyncTask<Integer, Integer, Bitmap> {
		 
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }
	 
	    @Override
	    protected Bitmap doInBackground(Integer... arg0) {
	        // FinalBitmap loads transparentImageUrl into imageView, which fills its cache for
	        // onPostExecute.
	        fb.display(imageView, transparentImageUrl);
	        return null;
	    }
	 
	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	super.onPostExecute(result);
	    	//从Cache中得到该图片
	    	bitmap = fb.getBitmapFromCache(transparentImageUrl);
	    	imageView.setBitmap(bitmap);
			imageView.setImageSize(300, 300);
			imageView.setZoomFlag(false);
	    }
	}

	/**
	 * Assigned in onCreate and null until then.
	 */
	private Camera.AutoFocusCallback mAutoFocusCallback;

	class CameraTimerTask extends TimerTask {
		@Override
		public void run() {
			// The autofocus call is posted to the UI thread, where the camera is opened and
			// released, so the null check and the call see the same state.
			runOnUiThread(new Runnable() {
				public void run() {
					if (camera != null) {
						camera.autoFocus(mAutoFocusCallback);
					}
				}
			});
		}
	}
	/**
	 * Assigned in onCreate.
	 */
	private Handler mHandler;

	// 拍照回调
	private final class MyPictureCallback implements Camera.PictureCallback {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			try {
				// This local camerabit shadows the field. The width and height below come from the
				// field CameraActivity.this.camerabit, which must already be set.
				Bitmap camerabit = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				pictureimage.setImageBitmap(camerabit);
				int camerawidth = CameraActivity.this.camerabit.getWidth();
				int cameraheight = CameraActivity.this.camerabit.getHeight();
				Bitmap topImage = getTopImage(CameraActivity.this.imageView);
				Log.i("TAG",
						"imageView-->" + topImage.getWidth() + "imageView-->"
								+ topImage.getHeight());
				int newWidth = camerawidth;
				int newheight = cameraheight;
				int imagewidth = topImage.getWidth();
				int imageheight = topImage.getHeight();
				float scaleWidth = ((float) newWidth) / imagewidth;
				float scaleHeight = ((float) newheight) / imageheight;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例
				Bitmap newimage = Bitmap.createBitmap(topImage, 0, 0,
						imagewidth, imageheight, matrix, true);
				Log.i("TAG",
						"newimage-->" + newimage.getWidth() + "newimage-->"
								+ newimage.getHeight());
				// Hides the take button and shows the decoded capture in place of the preview.
				takePictureBtn.setVisibility(View.GONE);
				pictureimage.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
