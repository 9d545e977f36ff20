// The start command, not a test: run by Robolectric's test runner, it does what the device and the
// player do. mvn test -Dtest=PlayPachinko -Dtaps=3 -Dseconds=10 writes target/screen-0.png .. -3.png
package jp.raltarex.wuena.mypachinko;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayPachinko {
	/** Starts MainActivity and brings up the window's surface, as Android does. */
	static MyPachinko start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		MyPachinko pachinko = (MyPachinko) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (SurfaceHolder.Callback callback : screen(pachinko).getCallbacks()) {
			callback.surfaceCreated(pachinko.getHolder());
		}
		return pachinko;
	}

	static ShadowScreenSurfaceView.ScreenHolder screen(MyPachinko pachinko) {
		return (ShadowScreenSurfaceView.ScreenHolder) pachinko.getHolder();
	}

	static void touch(MyPachinko pachinko) {
		long now = SystemClock.uptimeMillis();
		pachinko.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pachinko.getWidth() / 2, pachinko.getHeight() / 2, 0));
	}

	@Test
	public void play() throws Exception {
		MyPachinko pachinko = start();
		for (int k = 0; ; k++) {
			String name = "target/screen-" + k + ".png";
			try (FileOutputStream out = new FileOutputStream(name)) {
				screen(pachinko).frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(name + ": " + ((MainActivity) pachinko.getContext()).getTitle() + ", total " + pachinko.total);
			if (k == Integer.getInteger("taps", 1)) {
				return;
			}
			touch(pachinko);
			Thread.sleep(1000L * Integer.getInteger("seconds", 10));
		}
	}
}
