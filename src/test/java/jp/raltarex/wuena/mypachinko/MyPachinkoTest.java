/*
 * Drives MyPachinko end to end under Robolectric: each test starts a view through PlayPachinko,
 * taps its centre, and reads both the view's fields and the last bitmap posted to the shadow
 * holder. Pixels are read by offsets from a board centred in the view, so the checks hold at any
 * view size. Frames arrive asynchronously, so tests poll or sleep before reading.
 */
package jp.raltarex.wuena.mypachinko;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each job of ../shared/JOBS.md, through MainActivity and the frames that MyPachinko posts. */
@RunWith(RobolectricTestRunner.class)
public class MyPachinkoTest {
	/**
	 * JUnit builds a new instance for each test, so each test starts from a fresh activity and a
	 * total of zero.
	 */
	MyPachinko pachinko = PlayPachinko.start();

	@Test
	public void startShowsTheBoardAndTheBallAtTheDropPoint() {
		Activity activity = (Activity) pachinko.getContext();
		assertNotNull(activity.getActionBar());
		assertEquals("MyPachinko", activity.getTitle());
		Bitmap frame = frame();
		assertTrue(Color.blue(at(frame, 10, 300)) == 255 && Color.red(at(frame, 10, 300)) < 100);
		assertEquals(Color.rgb(205, 205, 255), at(frame, 20, 660));
		assertTrue(Color.blue(at(frame, 30, 400)) < 150);
		// A red pixel at the top centre is the ball waiting at the drop point.
		assertEquals(Color.RED, at(frame, 240, 60));
		assertTrue(count(frame, Color.BLUE, 110, 20, 370, 45) > 100);
		assertTrue(instructions(frame));
		// No black in the bottom band means that ratios and total are not drawn before any ball
		// lands.
		assertEquals(0, count(frame, Color.BLACK, 0, 605, 480, 660));
		assertEquals(0, pachinko.total);
	}

	@Test
	public void drawingStopsWithTheSurfaceAndGoesOnWhenItComesBack() throws Exception {
		// Loses the surface the way Android does, by calling surfaceDestroyed on every callback
		// the view registered.
		PlayPachinko.screen(pachinko).getCallbacks().forEach(callback -> callback.surfaceDestroyed(pachinko.getHolder()));
		Thread.sleep(200);
		Bitmap gone = frame();
		Thread.sleep(300);
		// lockCanvas makes a new bitmap for every frame, so getting the same object after 300 ms
		// means nothing was posted.
		assertSame(gone, frame());
		PlayPachinko.screen(pachinko).getCallbacks().forEach(callback -> callback.surfaceCreated(pachinko.getHolder()));
		Bitmap back = frame();
		await(() -> frame() != back);
	}

	@Test
	public void firstTouchCountsEachBallInOneOfTheSlots() throws Exception {
		PlayPachinko.touch(pachinko);
		// Offset 280 in view pixels: a height of 800 gives 400 - 343 + 280 = 337, and lastY is
		// checked against it on every poll.
		int bottom = pachinko.getHeight() / 2 - 343 + 280;
		await(() -> {
			assertTrue(pachinko.lastY <= bottom);
			return pachinko.total >= 2;
		});
		Thread.sleep(200);
		int[] counts = counts();
		Bitmap frame = frame();
		assertEquals(counts[0] + counts[1] + counts[2] + counts[3] + counts[4] + counts[5] + counts[6] + counts[7] + counts[8] + counts[9] + counts[10], pachinko.total);
		float[] ratios = {pachinko.slot1Ratio, pachinko.slot2Ratio, pachinko.slot3Ratio, pachinko.slot4Ratio, pachinko.slot5Ratio, pachinko.slot6Ratio, pachinko.slot7Ratio, pachinko.slot8Ratio, pachinko.slot9Ratio, pachinko.slot10Ratio, pachinko.slot11Ratio};
		for (int slot = 0; slot < 11; slot++) {
			// Each ratio must equal its count over the total exactly; one ball of two gives 0.5.
			assertEquals((float) counts[slot] / pachinko.total, ratios[slot], 0);
			for (int ball = 1; ball <= counts[slot]; ball++) {
				// Slot n's stack is centred at x = 40 + 40n and ball k sits at y = 605 - 18k, so
				// slot 2's first ball is at (120, 587).
				assertEquals(Color.RED, at(frame, 40 + 40 * slot, 605 - 18 * ball));
			}
			// The place just above the top ball stays empty, so the stack is exactly counts[slot]
			// high.
			assertNotEquals(Color.RED, at(frame, 40 + 40 * slot, 605 - 18 * (counts[slot] + 1)));
		}
		assertTrue(count(frame, Color.BLACK, 0, 605, 480, 628) > 100);
		assertTrue(count(frame, Color.BLACK, 80, 632, 400, 660) > 100);
		assertFalse(instructions(frame));
	}

	@Test
	public void secondTouchStopsKeepingTheCountsAndThirdRestartsFromZero() throws Exception {
		PlayPachinko.touch(pachinko);
		await(() -> pachinko.total > 0);
		PlayPachinko.touch(pachinko);
		int[] counts = counts();
		Thread.sleep(1500);
		// Counts taken just after the stop must stay unchanged for 1.5 s.
		assertArrayEquals(counts, counts());
		Bitmap stopped = frame();
		assertEquals(Color.RED, at(stopped, 240, 60));
		assertTrue(instructions(stopped));
		assertTrue(count(stopped, Color.BLACK, 80, 632, 400, 660) > 100);

		PlayPachinko.touch(pachinko);
		assertArrayEquals(new int[11], counts());
		await(() -> !instructions(frame()));
		await(() -> pachinko.total > 0);
	}

	@Test
	public void aSlotHolding17BallsEndsTheRunAndItsFrameStays() throws Exception {
		PlayPachinko.touch(pachinko);
		// Every slot starts one short of 17, so whichever slot takes the next ball ends the run.
		pachinko.slot1Count = pachinko.slot2Count = pachinko.slot3Count = pachinko.slot4Count = pachinko.slot5Count = pachinko.slot6Count = 16;
		pachinko.slot7Count = pachinko.slot8Count = pachinko.slot9Count = pachinko.slot10Count = pachinko.slot11Count = 16;
		await(() -> pachinko.state == 3);
		Thread.sleep(200);
		Bitmap last = frame();
		int[] counts = counts();
		for (int slot = 0; slot < 11; slot++) {
			// Only a slot that reached 17 shows a ball at the 17th height; the others show the
			// empty slot colour.
			assertEquals(counts[slot] == 17 ? Color.RED : Color.rgb(205, 205, 255), at(last, 40 + 40 * slot, 605 - 18 * 17));
		}
		assertNotEquals(Color.RED, at(last, 240, 60));
		Thread.sleep(300);
		assertSame(last, frame());
	}

	@Test
	public void stopBeforeAnyBallLandsDrawsNoRatiosAndNoTotal() throws Exception {
		PlayPachinko.touch(pachinko);
		PlayPachinko.touch(pachinko);
		Bitmap first = frame();
		await(() -> frame() != first);
		assertEquals(0, pachinko.total);
		assertEquals(0, count(frame(), Color.BLACK, 0, 605, 480, 660));
	}

	Bitmap frame() {
		return PlayPachinko.screen(pachinko).frame;
	}

	int[] counts() {
		return new int[] {pachinko.slot1Count, pachinko.slot2Count, pachinko.slot3Count, pachinko.slot4Count, pachinko.slot5Count, pachinko.slot6Count, pachinko.slot7Count, pachinko.slot8Count, pachinko.slot9Count, pachinko.slot10Count, pachinko.slot11Count};
	}

	/** The colour at an offset from the board's origin. */
	int at(Bitmap frame, int x, int y) {
		// Centres a 480-wide board: a 1080 by 1920 view puts offset (0, 0) at pixel (300, 617).
		return frame.getPixel(pachinko.getWidth() / 2 - 240 + x, pachinko.getHeight() / 2 - 343 + y);
	}

	/** How many pixels of the colour lie in the rectangle of offsets. */
	int count(Bitmap frame, int color, int left, int top, int right, int bottom) {
		int n = 0;
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				n += at(frame, x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	/** Whether the first instruction line is drawn, left of the pegs. */
	boolean instructions(Bitmap frame) {
		return count(frame, Color.BLACK, 50, 162, 110, 186) > 0;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int tries = 0; !condition.getAsBoolean(); tries++) {
			// Gives up with "timed out" after 250 polls of 20 ms, about 5 s.
			assertTrue("timed out", tries < 250);
			Thread.sleep(20);
		}
	}
}
