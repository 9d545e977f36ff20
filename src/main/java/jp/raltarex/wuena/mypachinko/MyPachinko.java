/*
 * Simulates a pachinko ball drop onto 11 slots on a SurfaceView. A ball starts at the apex and
 * takes ten random 20 px steps left or right while it passes the pegs, then drops into the slot
 * its x position matches. Creating the surface draws one frame and starts a single-thread timer
 * that moves the ball every 100 ms and calls drawSurface, which repaints the whole board, the
 * stacked balls and each slot's share of the total. Touches switch between running and idle and
 * clear the counts, and onTouchEvent and the timer task lock the same view object, so they cannot
 * interleave while changing shared fields. Everything is laid out in a 480×686 region centred on
 * the view, offset by getWidth()/2 - 240 and getHeight()/2 - 343.
 */
package jp.raltarex.wuena.mypachinko;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.text.DecimalFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyPachinko extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder = null;
	private ScheduledExecutorService exec;
	/**
	 * Balls collected per slot. Slot N sits at x = left + 40*N, counted from the left edge of the
	 * region. The touch that starts a run resets every count to 0.
	 */
	int slot1Count;
	int slot2Count;
	int slot3Count;
	int slot4Count;
	int slot5Count;
	int slot6Count;
	int slot7Count;
	int slot8Count;
	int slot9Count;
	int slot10Count;
	int slot11Count;
	/**
	 * Sum of all slot counts, recomputed on each draw and used as the divisor of the ratios.
	 */
	int total;
	/**
	 * Each slot's share of total, printed with two decimals under its column.
	 */
	float slot1Ratio;
	float slot2Ratio;
	float slot3Ratio;
	float slot4Ratio;
	float slot5Ratio;
	float slot6Ratio;
	float slot7Ratio;
	float slot8Ratio;
	float slot9Ratio;
	float slot10Ratio;
	float slot11Ratio;
	double random;
	/**
	 * Current ball centre. Both are 0 until the first touch puts the ball at the apex, and the
	 * timer keeps moving them even while paused.
	 */
	float lastX;
	float lastY;
	/**
	 * 1 while balls are not counted, 0 while a run is going. Each touch flips it, so the first
	 * touch starts a run.
	 */
	int pause=1;
	/**
	 * 0 means the ball is idle at the apex and 1 means a ball is falling. The timer sets 2 once a
	 * slot holds 17 balls, and drawSurface moves it to 3 after painting that final frame.
	 */
	int state;
	int lastColor;
	/**
	 * The instructions are drawn only while this is 0. The touch that starts a run leaves it at 1,
	 * and the next touch sets it back to 0.
	 */
	int touchCount=0;

	public MyPachinko(Context context) {
		super(context);
		initSurface();
	}

	public MyPachinko(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSurface();	
	}

	public MyPachinko(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSurface();	
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	/**
	 * Paints a first frame before the timer exists, then starts the timer. A new executor is made
	 * each time the surface is created.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		drawSurface();
		doAnim();
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the timer so no task draws after the surface is gone. doAnim must have run first,
		// since exec is assigned only there.
		exec.shutdown();

	}
	
	public void initSurface(){
		lastColor = Color.WHITE;
		holder = getHolder();
		// Registers this view for the surface callbacks, which start and stop the animation.
		holder.addCallback(this);		
		holder.setFixedSize(getWidth(), getHeight());       
	}
	

	public void drawSurface(){
		Paint paint = null; 
		// lockCanvas returns null when the surface isn't ready, so nothing is drawn and there is
		// nothing to unlock.
		Canvas canvas = holder.lockCanvas();	
		if (canvas == null) {
			return;
		}
		//画面を白にする
		canvas.drawColor(Color.WHITE);
		paint = new Paint();
		//箱のある領域の薄い青の領域を描く
		paint.setColor(Color.BLUE);
		paint.setAlpha(50);	
		// Translucent fill of the box, 460 px wide and 665 px tall, inside the 480×686 region.
		canvas.drawRect(getWidth()/2 - 240 + 10, getHeight()/2 - 343 + 10, getWidth()/2 - 240 + 470, getHeight()/2 - 343 + 675, paint);		
		//その上に箱を青く描く
		paint.setColor(Color.BLUE);
		paint.setAlpha(255);
		//四角形の辺の太さを決める変数	
		int width = 2;
		// Each pass draws the four sides one pixel further inward, which gives a border 2 px
		// thick.
		for (int s=0; s < width; s++) { 
			//先ず直線の左辺を太さに従ってたくさん描く
			canvas.drawLine(getWidth()/2 - 240 + 10 + s, getHeight()/2 - 343 + 10 + s, getWidth()/2 - 240 + 10 + s, getHeight()/2 - 343 + 675 - s, paint);		
			//次に直線の下辺を太さに従ってたくさん描く
			canvas.drawLine(getWidth()/2 - 240 + 10 + s, getHeight()/2 - 343 + 675 - s, getWidth()/2 - 240 + 470 - s, getHeight()/2 - 343 + 675 - s, paint);		
			//次に直線の右辺を太さに従ってたくさん描く
			canvas.drawLine(getWidth()/2 - 240 + 470 - s, getHeight()/2 - 343 + 675 - s, getWidth()/2 - 240 + 470 - s, getHeight()/2 - 343 + 10 + s, paint);		
			//次に直線の上辺を太さに従ってたくさん描く
			canvas.drawLine(getWidth()/2 - 240 + 470 - s, getHeight()/2 - 343 + 10 + s, getWidth()/2 - 240 + 10 + s, getHeight()/2 - 343 + 10 + s, paint);		
		}
		// Vertical lines run every 20 px from x offset 30 to 450, between y 280 and 600. The floor
		// segments then cover 30–50, 70–90, … 430–450, one under each of the 11 slot centres at
		// 40, 80, … 440.
		paint.setColor(Color.BLACK);

		//四角の箱の中の短い縦線を黒で細かく引く
		for (int col = getWidth()/2 - 240 + 30; col <= (getWidth()/2 - 240+10+440); col += 20){
			//箱いっぱいに縦線を描く
			canvas.drawLine(col, getHeight()/2 - 343 + 280, col, getHeight()/2 - 343 + 600, paint);	
		}
		
		//四角の箱の中の短い横線を黒で細かく引く
		for (int row = getWidth()/2 - 240 + 30; row <= (getWidth()/2 - 240 + 410+20); row += 40){
			//箱いっぱいに横線を描く
			canvas.drawLine(row, getHeight()/2 - 343 + 600, row+20, getHeight()/2 - 343 + 600, paint);							
		}
		
		//釘を引く
		for (int t=0; t <= 180; t+=20) {
			// The pegs are two fans of ten lines. They run from points on the apex diagonals
			// (240±t, 60+t) down to the row at y 260, where the ball stops stepping sideways.
			canvas.drawLine(getWidth()/2 - 240 + 240 + t, getHeight()/2 - 343 + 60 + t, getWidth()/2 - 240 + 40 + (t * 2), getHeight()/2 - 343 + 260, paint);
			canvas.drawLine(getWidth()/2 - 240 + 240 - t, getHeight()/2 - 343 + 60 + t, getWidth()/2 - 240 + 440 - (t * 2), getHeight()/2 - 343 + 260, paint);
		}

		paint.setColor(Color.BLUE);
		paint.setTextSize(20);
		canvas.drawText("【パチンコ玉の落下の実験】", getWidth()/2 - 240 + 130 - 20, getHeight()/2 - 343 + 40, paint);			
		paint.setTextSize(18);
		paint.setColor(Color.BLUE);
		canvas.drawText("※ 画面が暗くなった", getWidth()/2 - 240 + 30, getHeight()/2 - 343 + 90, paint);		
		canvas.drawText("ら、タイトルﾊﾞｰ を", getWidth()/2 - 240 + 30, getHeight()/2 - 343 + 110, paint);	
		canvas.drawText("タッチ！", getWidth()/2 - 240 + 30, getHeight()/2 - 343 + 130, paint);

		paint.setColor(Color.BLACK);
		//カウントが 0 のときだけメッセージを描く
		if (touchCount==0) {
			canvas.drawText("※ 画面をタッチするとパチンコ玉が落ちます。", getWidth()/2 - 240 + 50, getHeight()/2 - 343 + 180, paint);	
			canvas.drawText("※ もう一度画面をタッチすると止まります。", getWidth()/2 - 240 + 50, getHeight()/2 - 343 + 210, paint);	
			canvas.drawText("※ 更に画面をタッチする初期化されます。", getWidth()/2 - 240 + 50, getHeight()/2 - 343 + 240, paint);	
			canvas.drawText("※ 小数は箱に入ったパチンコ玉の割合を表します。", getWidth()/2 - 240 + 50, getHeight()/2 - 343 + 270, paint);	
		}
		paint.setColor(Color.BLUE);
		paint.setTextSize(18);
		canvas.drawText("Copyright(C)", getWidth()/2 - 240 + 310, getHeight()/2 - 343 + 110, paint);	
		canvas.drawText("J.Doe", getWidth()/2 - 240 + 390, getHeight()/2 - 343 + 130, paint);	
		canvas.drawText("2019.11", getWidth()/2 - 240 + 360, getHeight()/2 - 343 + 150, paint);	
		
		//落下したパチンコ玉の総数を求める
		total = slot1Count + slot2Count + slot3Count + slot4Count + slot5Count + slot6Count + slot7Count + slot8Count + slot9Count + slot10Count + slot11Count;
		//比率を計算する
		slot1Ratio = (float)slot1Count / total;
		slot2Ratio = (float)slot2Count / total;	
		slot3Ratio = (float)slot3Count / total;	
		slot4Ratio = (float)slot4Count / total;	
		slot5Ratio = (float)slot5Count /total;	
		slot6Ratio = (float)slot6Count / total;	
		slot7Ratio = (float)slot7Count/ total;	
		slot8Ratio = (float)slot8Count / total;	
		slot9Ratio = (float)slot9Count / total;	
		slot10Ratio = (float)slot10Count / total;	
		slot11Ratio = (float)slot11Count/ total;	
		
		//表示小数点以下の表示桁数を指定する
        DecimalFormat df = new DecimalFormat("#.00");
        
        // Ratios are printed only once a ball has landed, because 0/0 in float arithmetic gives
        // NaN. The "#.00" pattern drops the leading zero and rounds half-even, so 0.246 prints as
        // .25.
        paint.setTextSize(19);
        paint.setColor(Color.BLACK);
        //各箱の割合と総数を表示する
        if (total != 0) {
			// Each label starts 10 px left of its slot centre, so slot 1's label starts at offset
			// 30.
			canvas.drawText("" + df.format(slot1Ratio), getWidth()/2 - 240 + 40 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot2Ratio), getWidth()/2 - 240 + 80 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot3Ratio), getWidth()/2 - 240 + 120 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot4Ratio), getWidth()/2 - 240 + 160 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot5Ratio), getWidth()/2 - 240 + 200 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot6Ratio), getWidth()/2 - 240 + 240 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot7Ratio), getWidth()/2 - 240 + 280 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot8Ratio), getWidth()/2 - 240 + 320 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot9Ratio), getWidth()/2 - 240 + 360 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot10Ratio), getWidth()/2 - 240 + 400 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("" + df.format(slot11Ratio), getWidth()/2 - 240 + 440 -10, getHeight()/2 - 343 + 620, paint);
			canvas.drawText("落下したパチンコ玉の総数 ＝ " + total + " 個", getWidth()/2 - 240 + 90, getHeight()/2 - 343 + 650, paint);
		}
		
		//ステータス 0 は画面をタッチする前
		//ステータス 1 は画面を一度タッチした状態
		//ステータス 2 はどれかの箱が満杯になった状態
		 if (state == 0) {
			 // The ball waits at the apex. Filled circles of radius 2 to 8 are drawn, and the
			 // outermost covers the rest, so they show as one 8 px disc.
			 paint.setColor(Color.RED);
			 for (int r = 1; r <= 4; r++) {
				 canvas.drawCircle(getWidth()/2 - 240 + 240, getHeight()/2 - 343 + 60, r*2, paint);	
				
			 }
		 }
		 else if (state == 1) {
			 // While every slot holds fewer than 17 balls, the falling ball is drawn only down to
			 // the peg row. Once it passes y 260 it is about to land and is not shown.
			 if(slot1Count < 17 && slot2Count < 17 && slot3Count < 17 && slot4Count < 17 && slot5Count < 17 && slot6Count < 17 && slot7Count < 17 && slot8Count < 17 && slot9Count < 17 && slot10Count < 17 && slot11Count < 17) {
				 if (lastY <= getHeight()/2 - 343 + 260) {
					 paint.setColor(Color.RED);
					 for (int r = 1; r <= 4; r++) {
						 canvas.drawCircle(lastX, lastY, r*2, paint);	
					 }
				 }
			 }
		 }
		 // States 2 and 3 take this branch, and only state 2 paints the stacks before moving to 3.
		 // The timer stops redrawing once a slot is full, so that frame stays on screen.
		 if (state != 0 && state != 1) {
			 if (state == 2) {
				 state = 3;
				 paint.setColor(Color.RED);
				 
				 //状態３は玉が収まってそれが残り続ける状態
				for (int s1 = 1; s1 <= slot1Count; s1++) {
					 for (int r = 1; r <= 4; r++) {
					   // Balls stack upward 18 px apart from y 605. With 17 balls the top one
					   // reaches y 299, just under the top of the column lines at 280.
					   canvas.drawCircle(getWidth()/2 - 240 + 40, getHeight()/2 - 343 + 605 - (s1 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s2 = 1; s2 <= slot2Count; s2++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 80, getHeight()/2 - 343 + 605 - (s2 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s3 = 1; s3 <= slot3Count; s3++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 120, getHeight()/2 - 343 + 605 - (s3 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s4 = 1; s4 <= slot4Count; s4++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 160, getHeight()/2 - 343 + 605 - (s4 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s5 = 1; s5 <= slot5Count; s5++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 200, getHeight()/2 - 343 + 605 - (s5 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s6 = 1; s6 <= slot6Count; s6++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 240, getHeight()/2 - 343 + 605 - (s6 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s7 = 1; s7 <= slot7Count; s7++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 280, getHeight()/2 - 343 + 605 - (s7 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s8 = 1; s8 <= slot8Count; s8++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 320, getHeight()/2 - 343 + 605 - (s8 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s9 = 1; s9 <= slot9Count; s9++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 360, getHeight()/2 - 343 + 605 - (s9 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s10 = 1; s10 <= slot10Count; s10++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 400, getHeight()/2 - 343 + 605 - (s10 * 18), r*2, paint);
				   }
				}
				
				 paint.setColor(Color.RED);
				 for (int s11 = 1; s11 <= slot11Count; s11++) {
					 for (int r = 1; r <= 4; r++) {
					   canvas.drawCircle(getWidth()/2 - 240 + 440, getHeight()/2 - 343 + 605 - (s11 * 18), r*2, paint);
				   }
				}

			 }
		 }
		 else {
			 //状態 0 と 1 では箱に入った玉を描く
			 paint.setColor(Color.RED);
			 // States 0 and 1 draw the stacks on every frame, in the same layout as the state 2
			 // frame.
			 for (int s1 = 1; s1 <= slot1Count; s1++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 40, getHeight()/2 - 343 + 605 - (s1 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s2 = 1; s2 <= slot2Count; s2++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 80, getHeight()/2 - 343 + 605 - (s2 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s3 = 1; s3 <= slot3Count; s3++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 120, getHeight()/2 - 343 + 605 - (s3 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s4 = 1; s4 <= slot4Count; s4++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 160, getHeight()/2 - 343 + 605 - (s4 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s5 = 1; s5 <= slot5Count; s5++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 200, getHeight()/2 - 343 + 605 - (s5 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s6 = 1; s6 <= slot6Count; s6++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 240, getHeight()/2 - 343 + 605 - (s6 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s7 = 1; s7 <= slot7Count; s7++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 280, getHeight()/2 - 343 + 605 - (s7 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s8 = 1; s8 <= slot8Count; s8++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 320, getHeight()/2 - 343 + 605 - (s8 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s9 = 1; s9 <= slot9Count; s9++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 360, getHeight()/2 - 343 + 605 - (s9 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s10 = 1; s10 <= slot10Count; s10++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 400, getHeight()/2 - 343 + 605 - (s10 * 18), r*2, paint);
				 }
			 }

			 paint.setColor(Color.RED);
			 for (int s11 = 1; s11 <= slot11Count; s11++) {
				 for (int r = 1; r <= 4; r++) {
					 canvas.drawCircle(getWidth()/2 - 240 + 440, getHeight()/2 - 343 + 605 - (s11 * 18), r*2, paint);
				 }
			 }
		 }
		 //ここまでがパチンコ玉の落下実験の描画
		holder.unlockCanvasAndPost(canvas);
	}
	
	public void doAnim()
	{
		
			/**
             * スケジューラに設定を定期実行する
             */
			exec = Executors.newSingleThreadScheduledExecutor();
            // Runs one step every 100 ms, starting at once. The timer thread draws through the
            // holder directly, which SurfaceView allows off the UI thread.
            exec.scheduleAtFixedRate(new Runnable() {

                @Override

                public void run() {
					// Locks the same monitor as the synchronized onTouchEvent, so a touch reset
					// cannot land halfway through a step.
					synchronized (MyPachinko.this) {
					random = Math.random();
					// The ball steps sideways only above the peg row, 20 px right or left with
					// equal chance. Starting at y 60, it steps at y 60, 80, … 240, ten times, so
					// it ends at 240 + 20*(R−L) with R+L = 10. That lands on one of 40, 80, … 440,
					// exactly the slot centres. The middle slot gets 252/1024, about 0.25, and
					// each end slot 1/1024.
					if (random < 0.5 && lastY < (getHeight()/2 - 343 + 260)) {
						lastX += 20;
					} else if (random >= 0.5 && lastY < (getHeight()/2 - 343 + 260)) {
						lastX -= 20;
					}
					// The ball always falls 20 px per tick, so landing takes 11 ticks, about 1.1 s
					// per ball.
					lastY += 20;
					
					// Before the first touch lastX starts at 0, so a left step would go negative,
					// and abs folds it back.
					lastX = Math.abs(lastX);
                	lastY = Math.abs(lastY);
					// Balls are counted only while running. While paused, the ball keeps falling
					// past the board and is not reset until a touch.
					if (pause == 0){
						// Exact float comparison works because every position is a whole number.
						// The check fires on the tick the ball reaches y 280, just past the peg
						// row, then counts the ball and sends it back to the apex.
						if ((lastX == (getWidth()/2 - 240 + 40)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot1Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 80)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot2Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 120)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot3Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 160)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot4Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 200)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot5Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 240)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot6Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 280)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot7Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 320)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot8Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 360)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot9Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 400)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot10Count++;
						}
						if ((lastX == (getWidth()/2 - 240 + 440)) && (lastY > (getHeight()/2 - 343 + 260))) {
							lastX = getWidth()/2 - 240 + 240;
							lastY = getHeight()/2 - 343 + 60;
							slot11Count++;
						}
					}
                	
					
					// Redraws while no slot is full. The first tick that finds a slot at 17 during
					// a run sets state 2 and draws once more. After that, redraws stop until a
					// touch starts a new run and clears the counts.
					if(slot1Count < 17 && slot2Count < 17 && slot3Count < 17 && slot4Count < 17 && slot5Count < 17 && slot6Count < 17 && slot7Count < 17 && slot8Count < 17 && slot9Count < 17 && slot10Count < 17 && slot11Count < 17) {
						drawSurface();						
					}
					else if (state == 1){
						state = 2;
						drawSurface();
					}
					}
                }

            }, 0, 100, TimeUnit.MILLISECONDS);
	}

	@Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // Each touch flips pause. Starting from 1, odd touches start a run and even touches stop
        // it.
        touchCount++;
    	pause++;
    	pause %= 2;
		if (pause == 1) 
    	{
			// Stop: the ball returns to the apex and the instructions show again, but the counts
			// are kept for display.
			lastX = getWidth()/2 - 240 + 240;
			lastY = getHeight()/2 - 343 + 60;
			state = 0;
			touchCount=0;
		}
    	else if (pause == 0)
		{
			// Start: the ball goes to the apex, state becomes 1 and every count is cleared.
			lastX = getWidth()/2 - 240 + 240;
			lastY = getHeight()/2 - 343 + 60;
			state = 1;
			slot1Count = 0;
			slot2Count = 0;
			slot3Count = 0;
			slot4Count = 0;
			slot5Count = 0;
			slot6Count = 0;
			slot7Count = 0;
			slot8Count = 0;
			slot9Count = 0;
			slot10Count = 0;
			slot11Count = 0;
			
		}
		// Returning false leaves the gesture unconsumed. The view then receives no later events of
		// that gesture, so each tap toggles only once.
		return false;
	}
}
