/*
 * Holds a marker's kind, its bitmap decoded once from a resource, and a Point for its position.
 * Width and height come from the bitmap, and coordinates from the Point.
 */
package it.elnelio.myits.android.lacasadigaia.core.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/**
 * Representation of a marker on the interface.
 */
public class IconMarker {

    private int kind;
    private Point position;
    private Bitmap bitmap;

    /**
     * The given Point is stored as is, not copied, so setX, setY, getPosition and the caller all
     * share that same object.
     */
    public IconMarker(Context c, int bmResource, Point center, int kind) {
        this.kind = kind;
        bitmap = BitmapFactory.decodeResource(c.getResources(), bmResource);
        position = center;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public void setX(int x) {
        position.x = x;
    }
    public int getHeight() {
        return bitmap.getHeight();
    }

    public void setY(int y) {
        position.y = y;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getX() {
        return position.x;
    }

    public int getY() {
        return position.y;
    }

    public Point getPosition() {
        return position;
    }

    public int getKind() {
        return kind;
    }

}
