package com.zalrovex.lib.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.tool.Utils;

/**
 * Ground tiles: images, modules (regions of the images) and map items, two bytes each (module id,
 * flip: bit 0 horizontal, bit 1 vertical).
 */
public class MapItem {
	public String[] _texture_file_names;
	public ModuleData[] moduleDatas;
	public short mapItemCount;
	public byte[] mapItemDatas;
	Texture[] _textures;

	void load() {
		_textures = new Texture[_texture_file_names.length];
		for (int i = 0; i < _textures.length; i++)
			_textures[i] = new Texture(Utils.read(_texture_file_names[i], Utils.FILE_TYPE_PIC));
	}

	/** Draws a module with its top left at x, y (top-down). */
	void draw(SpriteBatch g, int moduleId, int flip, float x, float y) {
		ModuleData m = moduleDatas[moduleId];
		g.draw(_textures[m.imageId], x, Utils.descar2screen(y, m.h), m.w, m.h, m.x, m.y, m.w, m.h, (flip & 1) != 0, (flip & 2) != 0);
	}

	public void dispose() {
		for (Texture t : _textures)
			t.dispose();
	}
}
