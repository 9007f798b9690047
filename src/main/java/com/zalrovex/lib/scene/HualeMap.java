package com.zalrovex.lib.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.loader.EditorLoader;
import com.zalrovex.lib.tool.ReadBinStream;
import com.zalrovex.lib.tool.Utils;

import java.util.ArrayList;

/**
 * A cell map read from map/: a ground layer of map items, a layer of buildings and a physical
 * layer. A negative cell is empty; a building cell v places building buildItemIds[v].
 */
public class HualeMap {
	public String mapItemName;
	public String buildItemName;
	public int width, height, cellWidth, cellHeight;
	public byte[] buildItemIds;
	public byte[][] groundLayerData, buildLayerData, physicalLayerData;
	public MapItem mapItem = new MapItem();
	public BuildItem buildItem = new BuildItem();

	/** Reads the map, its map item and build item files (all in map/) and loads their images. */
	public static HualeMap map(String name) {
		HualeMap map = new HualeMap();
		try {
			EditorLoader.readMap(map, new ReadBinStream(Utils.read(name, Utils.FILE_TYPE_MAP).read()));
			EditorLoader.readMapItem(map.mapItem, new ReadBinStream(Utils.read(map.mapItemName, Utils.FILE_TYPE_MAP).read()));
			EditorLoader.readBuildItem(map.buildItem, new ReadBinStream(Utils.read(map.buildItemName, Utils.FILE_TYPE_MAP).read()));
		} catch (Exception e) {
			throw new RuntimeException("map " + name + " is reading error", e);
		}
		map.mapItem.load();
		map.buildItem.load();
		return map;
	}

	/** One scene object per building cell, with its origin at the cell's top left. */
	public ArrayList<SceneObject> buildings() {
		ArrayList<SceneObject> list = new ArrayList<SceneObject>();
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (buildLayerData[i][j] < 0)
					continue;
				final RPGBuildItemData d = buildItem.buildItemDatas[buildItemIds[buildLayerData[i][j]]];
				SceneObject o = new SceneObject() {
					@Override
					public void active4paint(Scene scene) {
						active4paint = true;
					}

					@Override
					public void paint(SpriteBatch g, float px, float py) {
						d.paint(g, px, py);
					}
				};
				o.x = j * cellWidth;
				o.y = i * cellHeight;
				o.scriptId = -1;
				o.activeCollisionRect = d.bounds(j * cellWidth, i * cellHeight);
				o.width = o.activeCollisionRect[2] - o.activeCollisionRect[0];
				o.height = o.activeCollisionRect[3] - o.activeCollisionRect[1];
				list.add(o);
			}
		}
		return list;
	}

	/** Draws the ground cells under the camera. */
	public void paint(SpriteBatch g) {
		HualeCamera c = HualeCamera.Instance();
		int c0 = (int) c.x / cellWidth, r0 = (int) c.y / cellHeight;
		int c1 = Math.min(width, (int) (c.x + c.width) / cellWidth + 1);
		int r1 = Math.min(height, (int) (c.y + c.height) / cellHeight + 1);
		for (int i = r0; i < r1; i++) {
			for (int j = c0; j < c1; j++) {
				int v = groundLayerData[i][j];
				if (v >= 0)
					mapItem.draw(g, mapItem.mapItemDatas[v * 2], mapItem.mapItemDatas[v * 2 + 1], j * cellWidth - c.x, i * cellHeight - c.y);
			}
		}
	}

	public void dispose() {
		mapItem.dispose();
		buildItem.dispose();
	}
}
