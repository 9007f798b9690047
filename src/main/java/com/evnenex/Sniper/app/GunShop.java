/*
 * A gun shop screen that lists one item per gun, shows the selected gun's picture, property stars,
 * unlock cost, bullet price and fitted parts, and sells bullets. initialize clones template
 * components into real gun items and star rows and takes templates out of the display list. update
 * reads GunItem.selectedIndex and rebuilds every display from Player and ScriptLib data, then
 * calls updateParts. updateItem slides a three-item window through the list, touchUp buys bullets,
 * and paint draws the labels kept off the display list. The static unlockCoin and buyBulletNum are
 * rewritten on each update for the selected gun.
 */
package com.evnenex.Sniper.app;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.animation.Rect;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeTexture;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.tool.SoundManager;
import com.zalrovex.lib.tool.Tools;
import com.zalrovex.lib.ui.Form;
import com.zalrovex.lib.ui.UIManager;
import com.valvolia.ad.IAd;

import java.util.ArrayList;
import java.util.HashMap;

public class GunShop extends Form {
	
	/**
	 * Each property row is built from this many star components, and each star shows one of the
	 * frame constants below.
	 */
	public static final int MAX_STAR_COUNT = 12;
	public static final short STAR_ORIGINAL_FRAME = 0;
	public static final short STAR_ADD_FRAME = 1;
	public static final short STAR_REDUCE_FRAME = 2;
	public static final short STAR_NONE_FRAME = 3;
	/**
	 * Appended to a property name to find that row's template star, e.g. "dmg" becomes "dmg_sign".
	 */
	public static final String STAR_SUFFIX_NAME = "_sign";
	
	/** 解锁一把枪所需要的金币数 */
	public static int unlockCoin = 0;
	/** 购买子弹的数量 */
	public static int buyBulletNum = 0;
	
	/**
	 * Position i here matches position i in the per-gun arrays of Player.gunsBasicProp and
	 * Player.gunsUpgradeProps, so the order must stay aligned with that data.
	 */
	public static final String[] PROP_NAMES = new String[]{
								  "accur", "dmg", "fireSpeed", "reloadSpeed"};
	
	/** 购买子弹的价格 */
	private int buyBulletPrice = 0;
	
	/** 显示枪支需要显示的东西标签 */
	private Component gunLabel = null;
	
	/** 显示所有的星标标签 */
	private final HashMap<String, Component[]> stars = 
								   new HashMap<String, Component[]>(PROP_NAMES.length);
	
	/**
	 * Item i shows gun i, so list positions and gun indices are the same.
	 */
	private final ArrayList<GunItem> gunItems = new ArrayList<GunItem>(ScriptLib.gunCount);
	
	/** 当前选中的item位置 */
	private int gunIndex = 0;
	
	/** 当前允许显示的item的最大索引 */
	private int currentMaxIndex = 0;
	/** 当前允许显示的item的最小索引 */
	private int currentMinIndex = 0;
	
	/** 武器是否已经解锁的标签 */
	private Component unlockLabel = null;
	/** 开启武器所需数量的标签 */
	private Component unlockCoinLabel = null;
	/** 购买子弹这个按钮的标签 */
	private Component buyBulletBtn = null;
	
	/** 显示玩家拥有的金币的标签 */
	private Component coinNumLabel = null;
	/** 当前武器拥有的子弹的标签 */
	private Component bulletNumLabel = null;
	
	/** 显示当前选中的武器的标签 */
	private Component selected = null;
	
	/** 显示枪支动画的背景标签 */
	private Component showBg = null;
	
	/** 用来显示升级零件的标签 */
	private final Component[] partsLabels = new Component[Upgrades.PARTS_BTN_NAMES.length];
	
	/** 上下箭头 */
	private Component upBtn = null, downBtn = null;
	
	public GunShop(Component parent) {
		super(parent);
	}

	@Override
	protected void initialize() {
		HualeActivity.huale.showBannerAd(IAd.AD_POS.MIDDLE_BOTTOM);
		
		findByName("buyCoin").setAlpha(0f);
		
		coinNumLabel = findByName("coinNum");
		buyBulletBtn = findByName("bulletBuy");
		// Taken off the display list, but touchUp still hit-tests this button's rectangle to start
		// a bullet purchase.
		rmDisplayable(buyBulletBtn);
		bulletNumLabel = findByName("bulletNum");
		
		selected = findByName("selected");
		// Removed so that paint draws the selection marker itself, only while valid and after the
		// items, so it lands above them.
		rmDisplayable("selected");
		((AnimationTexture)findByName("level").texture).
										 setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
		((AnimationTexture)findByName("gunShop").texture).
										 setPlayMode(AnimationTexture.MODE_FRAME, (short)1);
		((AnimationTexture)findByName("upgrades").texture).
										 setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
		((AnimationTexture)findByName("up").texture).
										 setPlayMode(AnimationTexture.MODE_FRAME, (short)1);
		((AnimationTexture)findByName("down").texture).
										 setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
		
		((TextTexture)coinNumLabel.texture).setText(String.valueOf(Player.getCoinNum()));
		((TextTexture)bulletNumLabel.texture).setText(String.valueOf(0));
		((TextTexture)findByName("bulletPrice").texture).setText(String.valueOf(0));
		
		// The template gun item gives the first slot position to GunItem and is then removed; each
		// real item copies it by clone(clone, i).
		final GunItem clone = (GunItem)findByName("gunItem");
		showBg = findByName("showBg");
		GunItem.setInitPos(clone.x, clone.y);
		rmDisplayable(clone);
		
		for(int i=0; i<ScriptLib.gunCount; ++i) {
			final GunItem gunItem = new GunItem(this);
			gunItem.clone(clone, i);
			gunItem.init(i);
			gunItems.add(gunItem);
			addDisplayable(gunItem);
		}
		
		for(int i=0, len=PROP_NAMES.length; i<len; ++i) {
			final Component[] subStars = new Component[MAX_STAR_COUNT];
			
			final Component cloneStar = findByName(PROP_NAMES[i] + STAR_SUFFIX_NAME);
			rmDisplayable(cloneStar);
			
			for(int j=0; j<MAX_STAR_COUNT; ++j) {
				final Component star = new Component(this);
				star.clone(cloneStar);
				// Stars are laid side by side from the template's spot: with template x 50 and
				// width 20, star 3 sits at x 110.
				star.setPosition(cloneStar.x + cloneStar.width * j, cloneStar.y);
				subStars[j] = star;
				addDisplayable(star);
			}
			
			stars.put(PROP_NAMES[i], subStars);
		}
		
		// The window starts on items 0 to 2, so scrolling up is disabled until a down scroll
		// happens.
		currentMinIndex = 0;
		currentMaxIndex = 2;
		
		unlockLabel = findByName("unlock");
		
		unlockCoinLabel = findByName("unlockCoinNum");
		
		gunLabel = new Component(this);
		
		upBtn = findByName("up");
		downBtn = findByName("down");
		upBtn.setValid(false);
		
		// These two labels are painted by hand at the end of paint, which puts them over the gun
		// picture and parts.
		rmDisplayable("coinNum");
		rmDisplayable("unlockCoinNum");
	}

	@Override
	public void paint(SpriteBatch c, float dx, float dy) {
		super.paint(c, dx, dy);
		
		if(gunLabel != null)
			gunLabel.paint(c);
		
		// Slot 0 is always null here because updateParts puts the first part into gunLabel's
		// texture instead of a label.
		for(int i=partsLabels.length-1; i>=0; --i) {
			final Component parts = partsLabels[i];
			if(parts != null)
				parts.paint(c);
		}
		
		if(selected.isValid())
			selected.paint(c);
		
		coinNumLabel.paint(c);
		
		if(unlockCoinLabel.isValid())
			unlockCoinLabel.paint(c);
	}
	
	public void update() {
		// The selection lives in GunItem; this method copies it and refreshes every dependent
		// display.
		gunIndex = GunItem.selectedIndex;
		
		// Only the last gun forces a scroll: if it is selected while outside the window, the
		// window moves down one step.
		if(gunIndex == ScriptLib.gunCount-1 && currentMaxIndex < gunIndex)
			updateItem(false);
		
		final GunItem selectedItem = gunItems.get(GunItem.selectedIndex);
		
		selected.setValid(selectedItem.isValid());
		selected.setPosition(selectedItem.x, selectedItem.y);
		
		// The base picture uses action 0; updateParts may replace it with a part-specific action
		// afterwards.
		gunLabel.setTexture(HualeTexture.createAnimation(
								   ScriptLib.gunAnimNames.get(gunIndex), 
								   (short)0));
		// If the frame rectangle can't be read, the trace is printed and gunLabel keeps its
		// previous rectangle.
		try {
			final Rect rect = ((AnimationTexture)gunLabel.texture).anim.
											  RE_GetCurFrameRect(0, false);
			// Centres the frame in showBg with integer halving: showBg x 100, width 200 and frame
			// width 80 give gunX 160.
			final float gunX = showBg.x + (showBg.width>>1) - (rect.width()>>1);
			final float gunY = showBg.y + (showBg.height>>1) - (rect.height()>>1);
			gunLabel.setRect(gunX, gunY, rect.width(), rect.height());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Unlocked guns hide the unlock cost and show their bought bullets and price; locked guns
		// show the unlock cost and zero bullet count and price.
		if(Player.gunsUnlocked[gunIndex]) {
			unlockCoin = 0;
			unlockLabel.setValid(false);
			unlockCoinLabel.setValid(false);
			
			buyBulletNum = Player.gunsBuyBulletCount[gunIndex];
			
			buyBulletPrice = ScriptLib.gunBasicProp.get(gunIndex).
										  getInteger("bulletPrice");
		} else {
			
			unlockCoin = ScriptLib.gunUnlockCoin.get(gunIndex);
			unlockLabel.setValid(true);
			unlockCoinLabel.setValid(true);
			((TextTexture)unlockCoinLabel.texture).setText(String.valueOf(unlockCoin));
			buyBulletPrice = 0;
			buyBulletNum = 0;
		}
		((TextTexture)bulletNumLabel.texture).setText(String.valueOf(buyBulletNum));
		((TextTexture)findByName("bulletPrice").texture).setText(String.valueOf(buyBulletPrice));
		
		// For basic 5 and upgrade 2, stars 0-4 show the original frame, 5-6 the added frame and
		// 7-11 the empty frame.
		for(int i=0, len=PROP_NAMES.length; i<len; ++i) {
			final Component[] subStars = stars.get(PROP_NAMES[i]);
			
			final int basicValue = Player.gunsBasicProp.get(gunIndex)[i];
			final int upgradeValue = Player.gunsUpgradeProps.get(gunIndex)[i];
			
			if(subStars != null) {
				for(int j=0, len1=subStars.length; j<len1; ++j) {
					final Component star = subStars[j];
					
					if(j >= basicValue && j < basicValue + upgradeValue)
						((AnimationTexture)star.texture).setPlayMode(AnimationTexture.MODE_FRAME, 
																 STAR_ADD_FRAME);
					else if(j < basicValue)
						((AnimationTexture)star.texture).setPlayMode(AnimationTexture.MODE_FRAME, 
																 STAR_ORIGINAL_FRAME);
					else
						((AnimationTexture)star.texture).setPlayMode(AnimationTexture.MODE_FRAME, 
																 STAR_NONE_FRAME);
				}
			}
		}
		
		// Must follow the gunLabel rectangle update, because part labels are placed at gunLabel's
		// centre.
		updateParts();
	}
	
	/**
	 * 更新列表
	 * @param isUpDir 是否是向上移动列表
	 */
	public void updateItem(boolean isUpDir) {
		// Up moves currentMinIndex and currentMaxIndex down by one and hands each item its
		// successor's position; down does the reverse. Only the three items inside the window stay
		// valid, and nothing moves once the window touches either end.
		final int maxIndex = ScriptLib.gunCount-1;
		
		if(isUpDir) {
			if(currentMinIndex > 0) {
				--currentMinIndex;
				--currentMaxIndex;
				
				int validCount = 0;
				
				// The forward loop reads item i+1's position before that item is overwritten on
				// the next pass, so positions shift cleanly by one slot.
				for(int i=0; i<ScriptLib.gunCount; ++i) {
					GunItem item = gunItems.get(i);
					
					if(i < maxIndex) {
						final GunItem nextItem = gunItems.get(i+1);
						item.setPosition(nextItem.x, nextItem.y);
					}
					
					if(i >= currentMinIndex && validCount < 3) {
						item.setValid(true);
						validCount++;
					} else
						item.setValid(false);
				}
				
				downBtn.setValid(true);
				
				if(currentMinIndex <= 0)
					upBtn.setValid(false);
			}
		} else {
			if(currentMaxIndex < maxIndex) {
				++currentMaxIndex;
				++currentMinIndex;
				
				int validCount = 0;
				
				// Running backwards reads item i-1's position before it is overwritten; with 5
				// guns and a new window 1-3, items 3, 2 and 1 become valid.
				for(int i=maxIndex; i>=0; --i) {
					GunItem item = gunItems.get(i);
					
					if(i > 0) {
						final GunItem preItem = gunItems.get(i-1);
						item.setPosition(preItem.x, preItem.y);
					}
					
					if(i <= currentMaxIndex && validCount < 3) {
						item.setValid(true);
						validCount++;
					} else
						item.setValid(false);
				}
				
				upBtn.setValid(true);
				
				if(currentMaxIndex >= maxIndex)
					downBtn.setValid(false);
			}
		}
		
		// The marker follows its item and hides when that item has scrolled out of the window.
		final GunItem selectedItem = gunItems.get(GunItem.selectedIndex);
		
		selected.setValid(selectedItem.isValid());
		selected.setPosition(selectedItem.x, selectedItem.y);
	}
	
	/**
	 * Refreshes the selected item's lock state, hides the unlock labels and coin total, then runs
	 * update to load the now-unlocked gun's bullet data.
	 */
	public void unlockItem() {
		gunItems.get(GunItem.selectedIndex).updateLock();
		
		unlockLabel.setValid(false);
		unlockCoinLabel.setValid(false);
		
		((TextTexture)coinNumLabel.texture).setText(String.valueOf(Player.getCoinNum()));
		
		update();
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		super.touchUp(screenX, screenY, pointer, button);
		
		// Button coordinates are divided by the Huale scale factors so they can be compared with
		// raw touch coordinates.
		if(Tools.isPointInRect(screenX, screenY, 
							buyBulletBtn.x/Huale.scalex, 
							buyBulletBtn.y/Huale.scaley,
							(buyBulletBtn.x+buyBulletBtn.width)/Huale.scalex, 
							(buyBulletBtn.y+buyBulletBtn.height)/Huale.scaley)) {
			
			if(SoundManager.soundOn)
				SoundManager.playSound("click.mp3", false);
			
			// Locked guns ignore the tap; an unlocked gun needs coins of at least the price, equal
			// counts included, or the "notenough" form opens.
			if(Player.gunsUnlocked[GunItem.selectedIndex]) {
				if(Player.getCoinNum() >= buyBulletPrice) {
					Player.updateCoin(-buyBulletPrice, false);
					
					gunItems.get(gunIndex).updateBullet(true);
					
					((TextTexture)coinNumLabel.texture).setText(String.valueOf(
							Player.getCoinNum()));
				} else
					UIManager.openForm(null, "notenough");
			}
		}
		
		// The touch is always reported as handled, whether or not the button was hit.
		return true;
	}
	
	/**
	 * Rebuilds part overlays from scratch: each slot's index in Player.currentParts picks an entry
	 * from the gun's JSON part list for that slot name. Slot 0 replaces gunLabel's action, and
	 * other slots get their own label frozen on the last frame of the assembly action.
	 */
	private void updateParts() {
		for(int i=Upgrades.PARTS_BTN_NAMES.length-1; i>=0; --i)
			partsLabels[i] = null;
		
		final JSONArray parts = ScriptLib.gunParts.get(gunIndex);
		final HashMap<Integer, Integer> partsObjIndexs = Player.currentParts.get(gunIndex);
		
		for(int i=Upgrades.PARTS_BTN_NAMES.length-1; i>=0; --i) {
			// A negative index means no part is chosen for that slot; only slot 0 reacts, by
			// showing the first entry's unload action.
			final int index = partsObjIndexs.get(i);
			
			if(index >= 0) {
				final JSONArray partsObjArray = parts.getJSONObject(i).
						  getJSONArray(Upgrades.PARTS_BTN_NAMES[i]);
				
				if(partsObjArray.size() > 0) {
						
					final JSONObject partsObj = partsObjArray.getJSONObject(index);
					
					if(i == 0)
						gunLabel.setTexture(HualeTexture.createAnimation(
								   ScriptLib.gunAnimNames.get(gunIndex), 
								   (short)(partsObj.getIntValue("assemblyActioin"))));
					else {
						final Component partsLabel = new Component(this);
						final short actionId = (short)partsObj.getIntValue("assemblyActioin");
						partsLabel.setTexture(HualeTexture.createAnimation(
								   ScriptLib.gunAnimNames.get(gunIndex), actionId));
						((AnimationTexture)partsLabel.texture).
									 setPlayMode(AnimationTexture.MODE_FRAME, 
									 (short)(((AnimationTexture)partsLabel.texture).
												  anim.getSquenceframeCount(actionId)-1));
						// Part overlays are placed at gunLabel's centre, not its corner.
						partsLabel.setPosition(gunLabel.x + (gunLabel.width>>1),
											   gunLabel.y + (gunLabel.height>>1));
						partsLabels[i] = partsLabel;
					}
				}
			} else if(i == 0) {
				final JSONArray partsObjArray = parts.getJSONObject(0).
						  getJSONArray(Upgrades.PARTS_BTN_NAMES[0]);
				
				if(partsObjArray.size() > 0) {
					final JSONObject partsObj = partsObjArray.getJSONObject(0);
					gunLabel.setTexture(HualeTexture.createAnimation(
							   ScriptLib.gunAnimNames.get(gunIndex), 
							   (short)(partsObj.getIntValue("unloadAction"))));
				}
			}
		}
	}

	/**
	 * Used to redraw the coin total after coins change outside this screen.
	 */
	public void updateCoin() {
		((TextTexture)coinNumLabel.texture).setText(String.valueOf(Player.getCoinNum()));
	}

}
