/*
 * An ImageView that draws a background photo centred in the view. Over it, it dims the view and
 * lightens a rectangle framed by four draggable corner handles. Once crop mode is on, it draws the
 * tenda bitmap, or the logo, into a given rectangle instead. onSizeChanged runs setupHandles once,
 * onDraw fixes the photo's offset on its first call, and onTouchEvent moves one corner or the
 * whole rectangle within the photo's bounds.
 */
package it.elnelio.myits.android.lacasadigaia.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import it.elnelio.myits.android.lacasadigaia.R;
import it.elnelio.myits.android.lacasadigaia.core.cache.MarkerCache;
import it.elnelio.myits.android.lacasadigaia.core.model.IconMarker;

import java.util.ArrayList;

public class DrawImageView extends ImageView {

	Paint paint;
	Canvas canvas;
	Point topLeftPoint;
	Point bottomRightPoint;
	Point topRightPoint;
	Point bottomLeftPoint;
	private Bitmap backgroundBitmap,tendaBitmap;
	/**
	 * Set to 1 after grabbing a handle of kind 0 or 2, to 2 for kind 1 or 3, and to -1 before any
	 * grab. It picks which diagonal pair draws the rectangle and which corners follow a drag.
	 */
	int dragMode = -1;
	private ArrayList<IconMarker> handles = new ArrayList<IconMarker>();
	/**
	 * Holds the kind of the grabbed handle: 0 bottom-left, 1 bottom-right, 2 top-right, 3
	 * top-left. It is -2 for a touch inside the rectangle, which drags the whole rectangle, and -1
	 * for no grab.
	 */
	private int touchedHandle = 0;
	private boolean showCrop = false;
	private int pointForRect[];

	/**
	 * Photo bounds in view pixels. Left and top are set on the first draw, and bottom and right on
	 * the first move, each 10 pixels inside the photo edge.
	 */
	private int bottomLimit = -1;
	private int rightLimit = -1;
	private int leftLimit =-1;
	private int topLimit =-1;

	public int lastTouchX = -1;
	public int lastTouchY = -1;

	/**
	 * These stay -1 until the first size change. Later resizes therefore keep the first handles
	 * and the first scaled photo.
	 */
	int viewWidth = -1;
	int viewHeight = -1;
	private Context context;

	public DrawImageView(Context context) {
		super(context);
		this.context=context;
	}

	public DrawImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;

	}

	public DrawImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	private void setupHandles(int width, int height){
		// setup handles to draw mask
		paint = new Paint();
		setFocusable(true);
		canvas = new Canvas();

		// Without cached markers, the handles start as a 100-pixel square centred in the view. For
		// example, a 1080x1200 view gives x 490 and 590 and y 550 and 650. Each handle sits at the
		// list index equal to its kind, and onTouchEvent uses the kind as that index.
		if(MarkerCache.getInstance().getMarkers()==null){

			int xStart = width/2;
			int yStart = height/2;
			int dip = 50;

			topLeftPoint = new Point();
			topLeftPoint.x = xStart-dip;
			topLeftPoint.y = yStart-dip;

			topRightPoint = new Point();
			topRightPoint.x = xStart+dip;
			topRightPoint.y = yStart-dip;

			bottomRightPoint = new Point();
			bottomRightPoint.x = xStart+dip;
			bottomRightPoint.y = yStart+dip;

			bottomLeftPoint = new Point();
			bottomLeftPoint.x = xStart-dip;
			bottomLeftPoint.y = yStart+dip;

			IconMarker bottomLeft = new IconMarker(context,R.drawable.gray_circle,bottomLeftPoint,0);
			handles.add(bottomLeft);

			IconMarker bottomRight = new IconMarker(context,R.drawable.gray_circle,bottomRightPoint,1);
			handles.add(bottomRight);

			IconMarker topRight = new IconMarker(context,R.drawable.gray_circle,topRightPoint,2);
			handles.add(topRight);

			IconMarker topLeft = new IconMarker(context,R.drawable.gray_circle,topLeftPoint,3);
			handles.add(topLeft);
		}else {
			handles = MarkerCache.getInstance().getMarkers();

		}
		// A photo larger than the view is divided by the larger of the two ratios, so it fits both
		// ways and keeps its aspect. For example, a 1600x1200 photo in a 1000x1000 view gives
		// ratios 1.6 and 1.2, so it becomes 1000x750. Smaller photos are not enlarged.
		if(backgroundBitmap.getHeight()>height || backgroundBitmap.getWidth()>width){
			float scaleValue = 0;
			float hbackgroundScale = (float)backgroundBitmap.getHeight()/(float)height;
			float wbackgroundScale = (float)backgroundBitmap.getWidth()/(float)width;
			if(hbackgroundScale > wbackgroundScale){
				scaleValue = hbackgroundScale;
			}else {
				scaleValue = wbackgroundScale;
			}
			int w = (int)(backgroundBitmap.getWidth()/scaleValue);
			int h = (int)(backgroundBitmap.getHeight()/scaleValue);
			
			backgroundBitmap = Bitmap.createScaledBitmap( backgroundBitmap, w, h, false);
		}

	}

	public void enableCrop(){
		showCrop = true;
		invalidate();
	}

	public int [] getImageValueForCrop(){


		return new int[]{leftLimit,topLimit,backgroundBitmap.getWidth(),backgroundBitmap.getHeight()};
	}

	public int[] getPointForRect(){
		// Returns left, top, right and bottom, taken from top-left x and y, top-right x and
		// bottom-right y.
		return new int[] {topLeftPoint.x,topLeftPoint.y,topRightPoint.x,bottomRightPoint.y};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Centres the photo once: a 1080x1200 view and a 1000x750 photo give leftLimit 40 and
		// topLimit 225.
		if(leftLimit == -1){
			leftLimit = (this.getMeasuredWidth() / 2)-(backgroundBitmap.getWidth()/2);
			topLimit = (this.getMeasuredHeight() / 2)-(backgroundBitmap.getHeight()/2);
		}
		if (backgroundBitmap != null)
			canvas.drawBitmap(backgroundBitmap, leftLimit, topLimit,null);
		if(paint == null)
			paint = new Paint();

		// When cached markers were used, the corner points were never built. They are taken here
		// as the markers' own points, so they move with them, with the same pairing as setupHandles
		// (marker 0 with bottomLeftPoint through 3 with topLeftPoint), which requires at least four
		// cached markers.
		if(topLeftPoint==null){
			MarkerCache markerCache = MarkerCache.getInstance();
			bottomLeftPoint = markerCache.getMarkers().get(0).getPosition();
			bottomRightPoint = markerCache.getMarkers().get(1).getPosition();
			topRightPoint = markerCache.getMarkers().get(2).getPosition();
			topLeftPoint = markerCache.getMarkers().get(3).getPosition();

		}

		if(!showCrop){
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setColor(Color.parseColor("#55000000"));
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeJoin(Paint.Join.ROUND);

			paint.setStrokeWidth(5);

			canvas.drawPaint(paint);
			
			
			paint.setColor(Color.parseColor("#55FFFFFF"));
			// Uses top-left and bottom-right after a drag of kind 0 or 2, and top-right and
			// bottom-left otherwise, including before any drag.
			if(dragMode == 1)
				canvas.drawRect(topLeftPoint.x,bottomRightPoint.y, bottomRightPoint.x, topLeftPoint.y, paint);
			else
				canvas.drawRect(topRightPoint.x, bottomLeftPoint.y, bottomLeftPoint.x,topRightPoint.y, paint);

			for(IconMarker iconMarker : handles){
				canvas.drawBitmap(iconMarker.getBitmap(), iconMarker.getX()-handles.get(0).getWidth()/2,  iconMarker.getY()-handles.get(0).getWidth()/2, new Paint());
			}
		}else {

			// Scales the bitmap into the rectangle given to setPointForRect, read as left, top,
			// right, bottom.
			final Paint paint = new Paint();
			Rect dst = new Rect(pointForRect[0],pointForRect[1],pointForRect[2],pointForRect[3]);
			if(tendaBitmap!=null){
				canvas.drawBitmap(tendaBitmap,null,dst,paint);

			}else{
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
				canvas.drawBitmap(bm,null,dst,paint);
			}
			
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(viewHeight==-1){
			viewHeight = h;
			viewWidth = w;
			setupHandles(w,h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean restrictBottom = false;
		boolean restrictRight = false;



		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Start gesture
				touchedHandle = -1;
				dragMode = -1;
				for(IconMarker handle : handles){
					int cx = handle.getX();
					int cy = handle.getY();
					// A touch within one icon width of a centre grabs that handle, and the first
					// match in list order wins.
					double distance = Math.sqrt((cx-x)*(cx-x)+(cy-y)*(cy-y));
					if(distance < handle.getWidth()){
						touchedHandle = handle.getKind() ;
						if(touchedHandle==1 || touchedHandle==3)
							dragMode =2;
						else
							dragMode = 1;
						break;
					}
				}

				if(touchedHandle==-1 && x>topLeftPoint.x && x<topRightPoint.x && y>topLeftPoint.y && y<bottomLeftPoint.y)
					touchedHandle = -2;

				break;
			case MotionEvent.ACTION_MOVE:
				// Continue gesture
				if(bottomLimit == -1){
					// Fixed on the first move, after onDraw has set top and left. On each axis a
					// move counts only while the finger stays more than 10 pixels inside the
					// photo.
					bottomLimit =  topLimit+backgroundBitmap.getHeight()-10;
					rightLimit = leftLimit+backgroundBitmap.getWidth()-10;
				}
				restrictBottom = y > topLimit+10 && y <  bottomLimit ;
				restrictRight = x > leftLimit+10 && x <  rightLimit ;
				if(canvas == null){
					paint = new Paint();
					paint.setAntiAlias(true);
					paint.setDither(true);
					paint.setColor(Color.parseColor("#55000000"));
					paint.setStyle(Paint.Style.FILL);
					paint.setStrokeJoin(Paint.Join.ROUND);
					paint.setStrokeWidth(5);
					setFocusable(true);
					canvas = new Canvas();
					canvas.drawPaint(paint);
				}

				boolean validX = false;
				boolean validY = false;
				// Each corner must stay at least one handle width or height beyond its neighbours,
				// so the rectangle cannot collapse or flip. For example, with bottom-right at x
				// 590 and 40 pixels wide, bottom-left's x must stay under 550.
				switch (touchedHandle) {
					case 0:
						validX = x<handles.get(1).getX()-handles.get(1).getWidth();
						validY = y>handles.get(3).getY()+handles.get(3).getHeight();
						break;
					case 1:
						validX = x>handles.get(0).getX()+handles.get(0).getWidth(); 
						validY = y>handles.get(2).getY()+handles.get(2).getHeight();
						break;
					case 2:
						validX = x>handles.get(3).getX()+handles.get(3).getWidth(); 
						validY = y<handles.get(1).getY()-handles.get(1).getHeight();
						break;
					case 3:
						validX = x<handles.get(2).getX()-handles.get(2).getWidth();
						validY = y<handles.get(0).getY()-handles.get(0).getHeight();
						break;
					default:
						validX=true;
						validY=true;
						break;
				}

				validX=validX&&restrictRight;
				validY=validY&&restrictBottom;

				// Snaps the other corners back into a rectangle. With dragMode 1, bottom-right
				// takes bottom-left's y and top-right's x, and top-left takes top-right's y and
				// bottom-left's x. With dragMode 2, bottom-left and top-right follow in the same
				// way.
				if (touchedHandle > -1) {
					if(validX)
						handles.get(touchedHandle).setX(x);
					if(validY)
						handles.get(touchedHandle).setY(y);

					if(dragMode == 1){
						if(validY){
							handles.get(1).setY(handles.get(0).getY());
							handles.get(3).setY(handles.get(2).getY());
						}
						if(validX){
							handles.get(1).setX(handles.get(2).getX());
							handles.get(3).setX(handles.get(0).getX());
						}
						canvas.drawRect(topLeftPoint.x,bottomRightPoint.y, bottomRightPoint.x, topLeftPoint.y, paint);
					}else{
						if(validY){
							handles.get(0).setY(handles.get(1).getY());
							handles.get(2).setY(handles.get(3).getY());
						}
						if(validX){
							handles.get(0).setX(handles.get(3).getX());
							handles.get(2).setX(handles.get(1).getX());
						}
						canvas.drawRect(topRightPoint.x, bottomLeftPoint.y, bottomLeftPoint.x,topRightPoint.y, paint);
					}
					invalidate();
				}

				if (touchedHandle == -2) {
					/*
					 * drag whole rect
					 */
					if (lastTouchX != -1) {
						int deltaX = x-lastTouchX;
						int deltaY = y-lastTouchY;
						boolean canMove = true;
						for(IconMarker marker : handles){
							int newpositionX = marker.getX()+deltaX;
							int newpositionY = marker.getY()+deltaY;

							restrictBottom = newpositionY > topLimit+10 && newpositionY <  bottomLimit ;
							restrictRight = newpositionX > leftLimit+10 && newpositionX <  rightLimit ;

							if(!(restrictBottom && restrictRight)){
								canMove = false;
								break;
							}else{
								continue;
							}
						}
						if(canMove){
							for(IconMarker marker : handles){
								marker.setX(marker.getX()+deltaX);
								marker.setY(marker.getY()+deltaY);
							}
						}
					}
					lastTouchX = x;
					lastTouchY = y;
				}

				break;
			case MotionEvent.ACTION_UP:
				lastTouchX = -1;
				lastTouchY = -1;
				break;

		}  
		invalidate();
		return true;
	}

	/**
	 * Must be set before the view is first sized, because setupHandles reads and scales it there.
	 */
	public void setImageBackground(Bitmap backgroundBitmap){
		this.backgroundBitmap = backgroundBitmap;
	}
	public void setImgTenda(Bitmap bitmap){
		this.tendaBitmap=bitmap;
	}

	public void setPointForRect(int[] points){
		pointForRect = points;
	}

}
