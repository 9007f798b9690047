/*
 * Holds one loaded scene: its map, objects, bullets, hero and the subset of objects that have
 * scripts. initialize loads actor animations and the map, takes the first loaded object as hero,
 * appends the map's buildings, initialises every object and collects the scripted ones. It then
 * sizes the shared camera and centres it on the hero. paint registers the scene's script on its
 * first call, sorts objects, then draws the map, the active objects and the bullets relative to
 * the given origin. A touch-down picks the focus object that later move and up events go to.
 */
package com.zalrovex.lib.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.animation.Animation;
import com.zalrovex.lib.base.ScriptMaster;
import com.zalrovex.lib.tool.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Scene {
	public int flag;
	public String name;
	public String mapItemName;
	public String mapName;
	public String buildItemName;
	public ActorInfo[] anims;
	public HualeMap map;
	public ArrayList<SceneObject> objs;
	private SceneObject focus_obj;
	public LinkActorData[] objParents;
	public SceneObject hero;
	public ArrayList<SceneObject> bullets = new ArrayList<SceneObject>(1);
	ArrayList<SceneObject> hasScriptObjects = new ArrayList<SceneObject>();
	
	public boolean enterWorld=false;

	/**
	 * Walks scripted objects in list order, skipping inactive ones. It stops at the first object
	 * already under script control, or at the first for which the master reports a script started,
	 * so at most one new script is started per call.
	 */
	public void scanScript(ScriptMaster master){
		for(SceneObject sobj:hasScriptObjects){
			if(!sobj.active4paint)
				continue;
			if (sobj.isUnderScriptControl){
				break;
			}else if(master.scanScript(sobj,(byte) 1)){
				break;
			}
		}
	} 
	
	/**
	 * Scripts are unregistered before the map and animations are released; the lists are nulled
	 * afterwards, so the scene must not be used again once disposed.
	 */
	public void dispose(){
		ScriptMaster.unRegisterScript(true);
		System.out.println("dispose scene");
		map.dispose();
		for(ActorInfo info:anims)
			Animation.Instance(info.actorClassName).dispose();
		hasScriptObjects.clear();
		hasScriptObjects = null;
		objs.clear();
		objs = null;
		bullets.clear();
		bullets = null;
		objParents = null;
		anims = null;
	}
	
	public void initialize() {
		for(ActorInfo info:anims)
			Animation.Instance(info.actorClassName);
		map = HualeMap.map(mapName);
		// The hero must be the first loaded object; buildings are appended only afterwards so
		// index 0 stays the hero.
		setHero(objs.get(0));
		objs.addAll(map.buildings());
		ScriptMaster.Instance(name);
		for (SceneObject obj : objs) {
			obj.init();
			// setHero has already listed the hero.
			if (obj != hero && ScriptMaster.hasScript(obj.scriptId)) {
				hasScriptObjects.add(obj);
			}
		}
		
		// Each camera side is the smaller of screen and map pixel size, e.g. screen width 480 and
		// a map of 20 cells of 16 pixels give 320, so the move area's xmax is 0 and the camera
		// cannot scroll horizontally.
		int cameraw, camerah;
		if(HualeConfig.CONF_SCREEN_WIDTH<map.cellWidth*map.width)
			cameraw = HualeConfig.CONF_SCREEN_WIDTH;
		else
			cameraw = map.cellWidth*map.width;
	
		if(HualeConfig.CONF_SCREEN_HEIGHT<map.cellHeight*map.height)
			camerah = HualeConfig.CONF_SCREEN_HEIGHT;
		else
			camerah = map.cellHeight*map.height;
		
		HualeCamera.Instance().setWidthHeight(cameraw, camerah);
		HualeCamera.camera.scene = this;
		// The maximum is map size minus camera size, so the camera's far edge never passes the map
		// edge; the two zero minimums are ignored by setMoveAreaRect.
		HualeCamera.camera.setMoveAreaRect(0, 0, map.width * map.cellWidth - cameraw, map.height * map.cellHeight - camerah);
		HualeCamera.camera.setPosition(hero.x - cameraw / 2, hero.y - camerah / 2);
	}

	public void addObject(SceneObject obj) {
		objs.add(obj);
	}

	public void removeObject(SceneObject obj) {
		objs.remove(obj);
		if (ScriptMaster.hasScript(obj.scriptId))
			hasScriptObjects.remove(obj);
	}

	public void addBullet(SceneObject obj) {
		bullets.add(obj);
	}

	public void removeBullet(SceneObject obj) {
		bullets.remove(obj);
	}

	public void setHero(SceneObject obj) {
		hero = obj;
		if (ScriptMaster.hasScript(obj.scriptId))
			hasScriptObjects.add(obj);
	}

	private static Comparator<SceneObject> comparator = new Comparator<SceneObject>() {
		@Override
		public int compare(SceneObject lhs, SceneObject rhs) {
			// Lower layers sort first; within a layer lower y sorts first, and the y difference is
			// truncated to int, so objects less than one pixel apart compare equal.
			return lhs.layerId == rhs.layerId ? (int) (lhs.y - rhs.y) : (lhs.layerId - rhs.layerId);
		}
	};

	public void paint(SpriteBatch g, float x, float y) {
		if(!enterWorld){
			enterWorld=true;
			ScriptMaster.registerScript(name, true);
		}
		// Sorted in place on every paint, which also fixes the order onTouchDown searches in.
		Collections.sort(objs, comparator);
		map.paint(g);
		for (SceneObject obj : objs) {
			if (obj.active4paint) {
				obj.paint(g, obj.x - x, obj.y - y);
			}
		}
		for (SceneObject obj : bullets) {
			obj.paint(g, obj.x - x, obj.y - y);
		}
	}

	public void updateLogic() {
		for (SceneObject object : objs) {
		}
	}

	public boolean onTouchMove(int x, int y) {
		// Uses the focus chosen by the latest onTouchDown, so a down event must come first.
		return focus_obj.onTouchMove(x, y);
	}

	public boolean onTouchUp(float x, float y) {
		return focus_obj.onTouchUp(x, y);
	}

	/**
	 * Tests objects in list order. The first whose rectangle holds the point gets the event: a
	 * non-null result makes it the focus, while a null result ends the search. In that case, or
	 * when nothing is hit, the hero becomes the focus and gets the event.
	 */
	public void onTouchDown(int x, int y) {
		SceneObject obj;
		for (int i = 0; i < objs.size(); i++) {
			obj = objs.get(i);
			if(!(obj instanceof SceneObject))
				continue;
			if(Utils.isPointInRect(x, y, obj.activeCollisionRect)){
				if(obj.onTouchDown(x, y)!=null){
					focus_obj = obj;
					return;
				}else break;
			}
		}
		focus_obj = hero;
		hero.onTouchDown(x, y);
	}
}
