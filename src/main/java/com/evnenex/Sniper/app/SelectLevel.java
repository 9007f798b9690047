/*
 * Builds and drives the level-selection screen. Three scene buttons and a 21-cell level grid are
 * cloned from template components laid out in the form, then refreshed from Player's unlock, medal
 * and coin data. initialize must run first, since it caches the components the other methods use
 * and fills both lists. A touch on a SceneItem calls updateLevel, which reads the static
 * SceneItem.selectedIndex and LevelItem.selectedIndex to move the highlight, restyle the grid and
 * show or hide the unlock price. unlockItem and updateCoin refresh the coin text after Player
 * changes.
 */
package com.evnenex.Sniper.app;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evnenex.Sniper.CGame;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.tool.LocalDB;
import com.zalrovex.lib.ui.Form;
import com.valvolia.ad.IAd;

import java.util.ArrayList;

public class SelectLevel extends Form {
    private final ArrayList<SceneItem> sceneItems = new ArrayList<SceneItem>(3);
	private final ArrayList<LevelItem> levelItems = new ArrayList<LevelItem>(21);
    /**
     * Bounds of the window of visible scene items, which updateItem shifts together.
     */
    private int currentMaxIndex = 0;
    private int currentMinIndex = 0;
    private Component coinNum = null;
    private Component unlockLabel = null;
    private Component unlockCoinLabel = null;
    /**
     * Price of the scene now shown, or 0 when that scene is already unlocked; set by updateLevel.
     */
    public static int unlockCoin = 0;
    /**
     * Unlock price for each scene, indexed by scene number; scene 0 costs nothing.
     */
    private final static int[] SCENE_UNLOCK_COIN = {0,5000,10000};
    private Component selected = null;
    private Component lockLabel = null;
    
    public SelectLevel(Component parent) {
		super(parent);
	}

	@Override
	public void initialize() {
		HualeActivity.huale.showBannerAd(IAd.AD_POS.MIDDLE_BOTTOM);

        // Test mode: grant coins and unlock every scene and level
        if (CGame._LEVEL_TEST) {
        	// Coins are topped up only when the balance is below 5000, and the new total is stored
        	// under the coin key.
        	if (Player.getCoinNum() < 5000) {
				Player.updateCoin(100000,false);
				LocalDB.setInt("coin.", Player.getCoinNum());
			}
        	Player.scenesUnlocked[1] = true;
        	Player.scenesUnlocked[2] = true;
        	// 21 matches the number of level items built in initLevels, so every level shows as
        	// unlocked.
        	Player.maxUnlockedLevels[0] = 21;
        	Player.maxUnlockedLevels[1] = 21;
        	Player.maxUnlockedLevels[2] = 21;
		}
        this.findByName("buyCoin").setAlpha(0);
        this.findByName("down").setValid(false);
        this.findByName("up").setValid(false);
        
        ((AnimationTexture) this.findByName("level").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
        ((AnimationTexture) this.findByName("gunShop").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);
        ((AnimationTexture) this.findByName("upgrades").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);
        ((AnimationTexture) this.findByName("down").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);
        ((AnimationTexture) this.findByName("up").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
        ((TextTexture) this.findByName("goldMedal").texture).setText(String.valueOf(Player.medalGoldNum));
        ((TextTexture) this.findByName("silverMedal").texture).setText(String.valueOf(Player.medalSilverNum));
        ((TextTexture) this.findByName("copperMedal").texture).setText(String.valueOf(Player.medalCopperNum));
        ((TextTexture) this.findByName("totalScore").texture).setText(String.valueOf(Player.totalScore));
        
        // The highlight is taken out of the display list so the base paint skips it, and paint
        // draws it last, above the scene items.
        selected = this.findByName("selected");
        this.rmDisplayable("selected");
        lockLabel = this.findByName("lockLabel");
        
        SceneItem tmpItem = (SceneItem) this.findByName("sceneItem");
        // The template's position becomes the origin that SceneItem.init offsets each copy from,
        // so it is read before the template is removed.
        SceneItem.setInitPos(tmpItem.x, tmpItem.y);
        this.rmDisplayable(tmpItem);
        for (int i = 0; i < 3; i++) {
			SceneItem sceneItem = new SceneItem(this);
			// clone must come before init, which uses the lock label copied here.
			sceneItem.clone(tmpItem);
			sceneItem.init(i);
			sceneItems.add(sceneItem);
			addDisplayable(sceneItem);
		}
        this.currentMinIndex = 0;
        this.currentMaxIndex = 2;
        unlockLabel = this.findByName("unlock");
        unlockCoinLabel = this.findByName("unlockCoinNum");
        coinNum = this.findByName("coinNum");
        ((TextTexture) coinNum.texture).setText(String.valueOf(Player.getCoinNum()));
        initLevels();
	}
	private void initLevels() {
		levelItems.clear();
		LevelItem tmpItem = (LevelItem) this.findByName("levelItem");
		Component disXItem = this.findByName("disXItem");
		Component disYItem = this.findByName("disYItem");
		// Grid spacing comes from two marker components placed next to the template; e.g. the
		// template at x 100 and disXItem at x 180 give a column step of 80.
		float disX = disXItem.x - tmpItem.x;
		float disY = disYItem.y - tmpItem.y;
		LevelItem.setInitPos(tmpItem.x, tmpItem.y);
		LevelItem.setDisXY(disX, disY);
		this.rmDisplayable(tmpItem);
		this.rmDisplayable(disXItem);
		this.rmDisplayable(disYItem);
        for (int i = 0; i < 21; i++) {
			LevelItem levelItem = new LevelItem(this);
			levelItem.clone(tmpItem);
			levelItem.init(i);
			levelItems.add(levelItem);
			addDisplayable(levelItem);
		}
        
        // Preselects the highest unlocked level of the current scene; maxUnlockedLevels holds a
        // count, so a count of 5 selects index 4.
        LevelItem.selectedIndex = Player.maxUnlockedLevels[SceneItem.selectedIndex] - 1;
	}
	/**
	 * needUpdateLevel resets the level choice to the scene's last unlocked level, but only for
	 * unlocked scenes, so touching a locked scene keeps the previous level index.
	 */
	public void updateLevel(boolean needUpdateLevel){
		SceneItem scene = sceneItems.get(SceneItem.selectedIndex);
		selected.setValid(scene.isValid());
		selected.setPosition(scene.x, scene.y);
		int maxUnlockedLevel = Player.maxUnlockedLevels[SceneItem.selectedIndex];
		if (needUpdateLevel && Player.scenesUnlocked[SceneItem.selectedIndex]) {
			LevelItem.selectedIndex = maxUnlockedLevel - 1;
		}
		for (int i = levelItems.size() - 1; i >= 0; i--) {
			short[] medals = Player.medals.get(SceneItem.selectedIndex);
			// 2 = current, 1 = unlocked, 0 = locked
			if (i < maxUnlockedLevel) {
				if (i == LevelItem.selectedIndex) {
					levelItems.get(i).updateState(LevelItem.LEVEL_SELECTED_FRAME, medals);
				}else {
					levelItems.get(i).updateState(LevelItem.LEVEL_UNLOCKED_FRAME, medals);	
				}
			}else {
				levelItems.get(i).updateState(LevelItem.LEVEL_LOCKED_FRAME, medals);
			}
		}
		if (Player.scenesUnlocked[SceneItem.selectedIndex]) {
			unlockCoin = 0;
			unlockLabel.setValid(false);
			unlockCoinLabel.setValid(false);
			lockLabel.setValid(false);
		}else {
			unlockLabel.setValid(true);
			unlockCoinLabel.setValid(true);
			// For example, a locked scene 1 shows a price of 5000.
			unlockCoin = SCENE_UNLOCK_COIN[SceneItem.selectedIndex];
			((TextTexture) unlockCoinLabel.texture).setText(String.valueOf(unlockCoin));
			lockLabel.setValid(true);
		}
	}
    /**
     * Scrolls the scene list by one step: each item takes its neighbour's position, and only items
     * inside the window from currentMinIndex to currentMaxIndex stay visible. The bound checks
     * stop scrolling past either end of the three items.
     */
    public void updateItem(boolean isUp){
    	if (isUp) {
			if (currentMinIndex > 0) {
				currentMinIndex--;
				currentMaxIndex--;
				int count = 0;
				for (int i = 0; i < 3; i++) {
					SceneItem sceneItem = sceneItems.get(i);
					if (i < 2) {
						SceneItem tmpItem = sceneItems.get(i+1);
						sceneItem.setPosition(tmpItem.x, tmpItem.y);
					}
					if (i >=  currentMinIndex && count < 3) {
						sceneItem.setValid(true);
						count++;
					}else {
						sceneItem.setValid(false);
					}
				}
			}
		}else {
			if(currentMaxIndex < 2){
				currentMaxIndex++;
				currentMinIndex++;
				int count = 0;
				for (int i = 2; i >= 0; i--) {
					Log.i("SceneItem", "index " + i);
					SceneItem sceneItem = sceneItems.get(i);
					if (i > 0) {
						SceneItem tmpItem = sceneItems.get(i-1);
						sceneItem.setPosition(tmpItem.x, tmpItem.y);
					}
					if (i <=  currentMaxIndex && count < 3) {
						sceneItem.setValid(true);
						count++;
					}else {
						sceneItem.setValid(false);
					}
				}
			}
		}
    	// The highlight follows the selected scene and hides when that scene is out of view.
    	SceneItem scene = sceneItems.get(SceneItem.selectedIndex);
		selected.setValid(scene.isValid());
		selected.setPosition(scene.x, scene.y);
    }
    public void unlockItem(){
    	// Checks the index before hiding the selected scene's lock and refreshing the grid with
    	// that scene's levels.
    	if (SceneItem.selectedIndex < sceneItems.size()) {
    		((TextTexture) coinNum.texture).setText(String.valueOf(Player.getCoinNum()));
    		sceneItems.get(SceneItem.selectedIndex).updateLock();
    		updateLevel(true);
		}
    }
    @Override
	public void paint(SpriteBatch g, float parentX, float parentY){
		super.paint(g, parentX, parentY);
		// Drawn after the form so the highlight sits on top.
		selected.paint(g);
	}
	public void updateCoin(){
		((TextTexture) coinNum.texture).setText(String.valueOf(Player.getCoinNum()));
	}
}
