/*
 * Draws one scene-choice button in a vertical list and shows a lock overlay when the scene is
 * still locked. Static fields hold the list origin, the spacing and the chosen scene, and every
 * instance shares them. A touch records the choice and asks the parent SelectLevel to refresh.
 */
package com.evnenex.Sniper.app;

import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;

public class SceneItem extends Component{
	public static final int SCENE_COUNT = 3;
	public static int disY = 15;
	public static int selectedIndex = 0;
	public static int currentScene = selectedIndex;
	private static float initX = 0;
	private static float initY = 0;
	private static final short[] sceneIcons = {17, 18, 19};
	private Component lockLabel = null;
	private int sceneIndex = 0;
	
	public SceneItem(Component parent) {
		super(parent);
	}
	/**
	 * Call this after clone, because it uses lockLabel. Example: posIndex 2 with height 60 gives y
	 * = initY + (60 + 15) * 2 = initY + 150.
	 */
	public void init(int posIndex){
		sceneIndex = posIndex;
		if (Player.scenesUnlocked[posIndex]) {
			lockLabel.setValid(false);
		}else{
			lockLabel.setValid(true);
		}
		this.setPosition(initX, initY + (height + disY) * posIndex);
		((AnimationTexture) texture).setAction(sceneIcons[posIndex]);
		if(subs != null){
			for(int i = subs.size - 1; i >= 0; i--){
				subs.get(i).setClickable(false);
			}
		}
	}
	@Override
	public void initialize() {
		lockLabel = this.findByName("lock");
	}
	public void clone(SceneItem o){
		super.clone(o);
		if (o.lockLabel != null) {
			this.lockLabel = new Component(this);
			this.lockLabel.clone(o.lockLabel);
			this.addDisplayable(lockLabel);
		}
	}
	@Override
	public boolean onTouchUp(float tx, float ty){
		super.onTouchUp(tx, ty);
		// selectedIndex moves even for a locked scene so that its unlock price can show, while
		// currentScene moves only for unlocked scenes.
		selectedIndex = this.sceneIndex;
		if (Player.scenesUnlocked[selectedIndex]) {
			ScriptLib.clickEffect(this);
			currentScene = selectedIndex;
		}
		((SelectLevel) this.parent).updateLevel(true);
		return true;
	}
	public static void setInitPos(float x, float y){
		initX = x;
		initY = y; 
	}
    public void updateLock(){
    	lockLabel.setValid(false);
    }
}
