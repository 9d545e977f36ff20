// Stand-in for the device's screen, which Robolectric does not draw: a shadow of SurfaceView whose
// holder hands out a Canvas over a bitmap of the view's size and, when it is posted, keeps that
// bitmap as the frame on the screen. Registered by shadows= in robolectric.properties.
package jp.raltarex.wuena.mypachinko;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {
	@RealObject
	SurfaceView view;
	final ScreenHolder holder = new ScreenHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public class ScreenHolder extends FakeSurfaceHolder {
		Bitmap drawing;
		/** The last frame posted, the one on the screen. */
		volatile Bitmap frame;

		@Override
		public Canvas lockCanvas() {
			drawing = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frame = drawing;
		}
	}
}
