/*
 * Gallery that gives every child a 3D camera transform, pushing it back along z by its horizontal
 * distance from the gallery's center so off-center items look smaller. The center is cached when
 * the size changes and read each time the framework asks for a child's transformation.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class TPGallery extends Gallery {

	private Camera mCamera = new Camera();

	private int mCoveflowCenter;
	private float moveHeigth = 120;
	private float moveWidth = 120;

	public TPGallery(Context context) {
		super(context);
		// Without this flag the framework never calls getChildStaticTransformation, so no child
		// would be transformed.
		this.setStaticTransformationsEnabled(true);
	}

	public TPGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public TPGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

	private int getCenterOfCoverflow() {
		return (getWidth() ) / 2;
	}

	private int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	private void transformImageBitmap(View child,
			Transformation trans, int distance) {
		// save and restore keep one child's translation from piling onto the camera state used for
		// the next child.
		mCamera.save();
		final Matrix imageMatrix = trans.getMatrix();

		final int depth = Math.abs(distance);
		// push the child back along z by its distance from the center
		mCamera.translate(0.0f, 0.0f, depth);

		mCamera.getMatrix(imageMatrix);
		// Shifting by -120 before and +120 after makes the depth scaling pivot on the point (120,
		// 120) of the child rather than on its top-left corner.
		imageMatrix.preTranslate(-moveWidth, -moveHeigth);
		imageMatrix.postTranslate(moveWidth, moveHeigth);

		mCamera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {

		// Sets the flag to transform the image during the fling/drag
		final int childCenter = getCenterOfView(child);
		// clear resets the matrix to identity, so a child sitting exactly on the center is drawn
		// untransformed.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		if (childCenter != mCoveflowCenter) {
			// For example, with a 720-pixel-wide gallery the center is 360; a child centered at
			// 500 gives dx = 140 and is pushed 140 units back.
			int dx = mCoveflowCenter - childCenter;
			if (dx < 0) {
				dx = -dx;
			}
			transformImageBitmap(child, t, dx);
		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Until the first size change the cached center is 0.
		mCoveflowCenter = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
