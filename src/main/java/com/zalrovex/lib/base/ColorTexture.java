/*
 * Fills a rectangle with a solid colour for a parent component by pausing the sprite batch and
 * drawing with the shared shape renderer. The rectangle starts as the parent's bounds when the
 * parent is set. The fill colour is taken from the parent's colour on every paint, and setValue
 * and getValue expose colour and rectangle by type code.
 */
package com.zalrovex.lib.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.tool.Utils;

public class ColorTexture extends HualeTexture {

    /**
     * Fill colour, overwritten from parent.color on each paint.
     */
    Color color = new Color();
    Rectangle rect = new Rectangle();

    public static final byte VALUE_TYPE_COLOR = 1;
    public static final byte VALUE_TYPE_RECT = 2;

    public ColorTexture(int int_color) {
        setColor(int_color);
    }

    @Override
    public void setParent(Component parent) {
        super.setParent(parent);

        // Copies the parent's bounds as values, so later changes to the parent do not move the
        // rectangle.
        setRect(this.parent.x, this.parent.y, this.parent.width, this.parent.height);
    }

    @Override
    public void paint(SpriteBatch g, float x, float y) {

        // The batch is ended before the shape renderer begins and restarted after it, since both
        // cannot draw at once; the caller must be inside begin and end.
        g.end();
        Huale.blendAlpha();

        Huale.renderer.begin(ShapeRenderer.ShapeType.Filled);
        setColor(parent.color);
        Huale.renderer.setColor(color);
        // Position is shifted by rect's offset from the parent, with y flipped into screen space
        // using the rectangle's height; the size is divided by the global scale factors.
        Huale.renderer.rect(
                x - parent.x + rect.x,
                Utils.descar2screen(y - parent.y + rect.y, rect.height),
                rect.width / Huale.scalex,
                rect.height / Huale.scaley);
        Huale.renderer.end();

        g.begin();

    }

    /**
     * @param color int 形颜色：A 8位、R 8位、G 8位、B 8位
     **/
    public final void setColor(int color) {
        // Example: 0xFF00FF00 gives red 0, green 1, blue 0 and alpha 1.
        this.color.set(((color & 0x00ff0000) >> 16) / 255f,
                ((color & 0x0000ff00) >> 8) / 255f, (color & 0x000000ff)
                        / 255f, ((color & 0xff000000) >>> 24) / 255f);
    }

    public void setRect(float x, float y, float width, float height) {
        rect.set(x, y, width, height);
    }

    @Override
    public void clone(HualeTexture body) {
        // Copies only the colour; the rectangle keeps its own value.
        this.color.set(((ColorTexture) body).color);
    }

    @Override
    public void setValue(byte valueType, Object... values) {

        switch (valueType) {
            case VALUE_TYPE_COLOR:
                // Values are parsed from their string form, and VALUE_TYPE_RECT needs four of them
                // in x, y, width, height order.
                setColor(Integer.valueOf(String.valueOf(values[0])));
                break;
            case VALUE_TYPE_RECT:
                setRect(Float.valueOf(String.valueOf(values[0])),
                        Float.valueOf(String.valueOf(values[1])),
                        Float.valueOf(String.valueOf(values[2])),
                        Float.valueOf(String.valueOf(values[3])));
                break;
        }
    }

    @Override
    public Object getValue(byte valueType) {
        Object obj = null;
        switch (valueType) {
            case VALUE_TYPE_COLOR:
                // Packs the colour back into an ARGB int, the inverse of setColor.
                obj = Color.argb8888(color);
                break;
            case VALUE_TYPE_RECT:
                obj = rect;
                break;
        }
        return obj;
    }

    /**
     * Drops both fields, so the texture must not be painted or queried afterwards.
     */
    @Override
    public void dispose() {
        color = null;
        rect = null;
    }
}
