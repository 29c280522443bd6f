package com.belteza.pdfviewer.ui.views.pagecurl;

import android.graphics.Bitmap;

/**
 * One sheet of the page-turn view: a texture and a colour for each side (1 front, 2 back).
 */
public class CurlPage {

    private final Bitmap[] textures = new Bitmap[2];
    private final int[] colors = new int[2];

    public void setTexture(Bitmap texture, int side) {
        textures[side - 1] = texture;
    }

    public void setColor(int color, int side) {
        colors[side - 1] = color;
    }

    Bitmap getTexture(int side) {
        return textures[side - 1];
    }

    int getColor(int side) {
        return colors[side - 1];
    }

    void recycle() {
        textures[0] = textures[1] = null;
    }
}
