package cn.ixvatia.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 拍照回调：把相机返回的JPEG数据解码成Bitmap，以 what=0, obj=Bitmap 发给界面的Handler
 */
public class PhotoHandler implements Camera.PictureCallback {
	private static final String TAG = "PhotoHandler";
	private final Context context;
	private final Camera camera;
	private final Handler handler;

	public PhotoHandler(Context context, Camera camera, Handler handler) {
		this.context = context;
		this.camera = camera;
		this.handler = handler;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// Decodes the whole image at full size, with no sampling.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// If decoding fails no message is sent, so the handler gets nothing.
		if (bitmap == null) {
			Log.e(TAG, "图片解码失败");
			return;
		}
		// Message.obtain takes a pooled message instead of allocating a new one.
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}
}
