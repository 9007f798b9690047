/*
 * Runs the gun-upgrade screen. initialize binds named layout parts: the part-category buttons, the
 * stat number labels, rows of star icons and the unlock price labels. update(changeParts, init)
 * rebuilds the part list for the chosen category from ScriptLib.gunParts, redraws the star bars
 * and stat numbers through updateStars, then redraws the gun's per-category animation layers
 * through updateParts. State is shared through statics (Upgrades.partsIndex,
 * UpgradesItem.selectedIndex, gunIndex) and through Player tables of installed parts, unlock flags
 * and stat arrays. initialize must run before update, which relies on partsBtns, gunLabel, showBg
 * and selected.
 */
package com.evnenex.Sniper.app;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.animation.Rect;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.HualeEvent;
import com.zalrovex.lib.base.HualeTexture;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.ui.Form;

import java.util.ArrayList;
import java.util.HashMap;

public class Upgrades extends Form {
	/**
	 * A component that records which category (partsIndex, a position in PARTS_BTN_NAMES) and
	 * which part within that category (partsId) its animation shows. It is used for the gun layers
	 * in currentPartsLabels and for the short-lived unload animation.
	 */
	private class PartsItem extends Component {
		/**
		 * 枪的零件编号
		 */
		public int partsIndex = 0;
		/**
		 * 零件编号
		 */
		public int partsId = 0;
		public PartsItem(Component parent, int partsIndex, int partsId) {
			super(parent);
			this.partsIndex = partsIndex;
			this.partsId    = partsId;
		}
	}

	/**
	 * These button indices match positions in PARTS_BTN_NAMES and the order of the objects in each
	 * gun's JSON parts array.
	 */
	public final static int BTN_BARREL     = 0;
	public final static int BTN_SCOPE      = 1;
	public final static int BTN_CARTRIDGE  = 2;
	public final static int BTN_STOCK      = 3;
	public final static int BTN_OTHER      = 4;
	public final static String PARTS_BTN_NAMES[] = {"barrel", "scope", "cartridge", "stock", "other"};
	/**
	 * The selected category. It is static and public, so other classes read it, and update resets
	 * it whenever the gun changes.
	 */
	public static int partsIndex = 0;
	
	/**
	 * Only sets the starting capacity of upgradesItems; a category may hold more parts than this.
	 */
	public final static int MAX_PARTS_ITEM_COUNT = 3;
	
	/**
	 * 每种属性对应的星级图标
	 */
	private final HashMap<String, Component[]> stars = new HashMap<String, Component[]>(GunShop.PROP_NAMES.length);
	private final ArrayList<UpgradesItem> upgradesItems = new ArrayList<UpgradesItem>(MAX_PARTS_ITEM_COUNT);
	
	/**
	 * Static, so it lasts across screen instances; while it equals Player.currentGun, update keeps
	 * the previously chosen category.
	 */
	private static int gunIndex = -1;
	private Component unlockLabel     = null;
	private Component unlockCoinLabel = null;
	/**
	 * Set by updateStars to the price of the selected part when that part is locked, and to 0
	 * otherwise.
	 */
	public static int unlockCoin      = 0;
	private Component coinNumLabel    = null;
	
	/**
	 * A template item taken from the layout on the first update and removed from display; every
	 * list item clones it. While it is null, the gun image has not been built yet.
	 */
	private UpgradesItem upgradesCloneItem = null;
	/**
	 * The horizontal gap between the first two category buttons, reused by initPartsBtn when it
	 * packs the buttons together.
	 */
	private static float btnDisX = 0;
	public Upgrades(Component parent) {
		super(parent);
	}

	@Override
	protected void initialize() {
		//隐藏Banner广告
		HualeActivity.huale.CloseBannerAd();
		
		findByName("buyCoin").setAlpha(0.0f);
		
		// Fills partsBtns in the same order as PARTS_BTN_NAMES, so index i is always category i.
		for (int i = PARTS_BTN_NAMES.length - 1; i >= 0; --i) {
			partsBtns[i] = findByName(PARTS_BTN_NAMES[i]);
		}
		// Example: barrel at x=10 with width 80 and scope at x=100 gives a gap of 10.
		btnDisX = partsBtns[1].x - (partsBtns[0].x + partsBtns[0].width);
		
		//金钱
		coinNumLabel = findByName("coinNum");
		//标题
		((AnimationTexture)findByName("level").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
		((AnimationTexture)findByName("gunShop").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
		((AnimationTexture)findByName("upgrade").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)1);
		
		//追加prop label
		accurNum = findByName("accurNum");
		dmgNum = findByName("dmgNum");
		fireSpeedNum = findByName("fireSpeedNum");
		bulletNum = findByName("bulletNum");
		selected = findByName("selected");
		// Taken off the form's display list; paint draws it explicitly after the part items so it
		// stays on top of them.
		rmDisplayable(selected);
		((TextTexture)coinNumLabel.texture).setText(String.valueOf(Player.getCoinNum()));
		
		((AnimationTexture)findByName("accurLabel").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
		((AnimationTexture)findByName("dmgLabel").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)1);
		((AnimationTexture)findByName("fireSpeedLabel").texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)2);
		
		unlockLabel = findByName("unlock");
		unlockCoinLabel = findByName("unlockCoinNum");
		showBg = findByName("showBg");
		
		// Its texture is set on the first update, and the centre of its rect is the anchor where
		// every part layer is placed.
		gunLabel = new Component(this);

		//枪prop label
		Component[] subStars = null;
		// For each stat, the template star is removed and MAX_STAR_COUNT copies are laid out left
		// to right, each one template-width apart. A template at x=50 with width 20 gives stars at
		// 50, 70, 90 and so on.
		for (int i = 0, len = GunShop.PROP_NAMES.length; i < len; ++i) {
			subStars = new Component[GunShop.MAX_STAR_COUNT];
			Component cloneStar = findByName(GunShop.PROP_NAMES[i] + GunShop.STAR_SUFFIX_NAME);
			rmDisplayable(cloneStar);
			for (int j = 0; j < subStars.length; ++j) {
				Component star = new Component(this);
				star.clone(cloneStar);
				star.setPosition(cloneStar.x + cloneStar.width * j, cloneStar.y);
				subStars[j] = star;
				addDisplayable(star);
			}
			stars.put(GunShop.PROP_NAMES[i], subStars);
		}
		
		// Uses Player.currentGun directly, because gunIndex is only synced later, in update.
		initPartsBtn();
	}

	@Override
	public void paint(SpriteBatch batch, float x, float y) {
		// Drawing order after the form itself: list items, then gun layers, then any unload
		// animation, then the selection frame.
		super.paint(batch, x, y);
		int i;
		//绘制零件列表和枪每个部件动画
		for (i = upgradesItems.size() - 1; i >= 0; --i) {
			upgradesItems.get(i).paint(batch);
		}
		// Runs from the last category down to 0, so the barrel layer is drawn last, over the
		// others.
		for (i = currentPartsLabels.length - 1; i >= 0; --i) {
			Component curLabel = currentPartsLabels[i];
			if (curLabel != null) {
				curLabel.paint(batch);
			}
		}
		
		// Non-null only while an unload animation is held; its event listener clears it.
		if (unloadPartsLabel != null) {
			unloadPartsLabel.paint(batch);
		}
		
		selected.paint(batch);
	}
	
	private Component selected = null;
	private Component bulletNum = null;
	private Component fireSpeedNum = null;
	private Component dmgNum = null;
	private Component accurNum = null;
	private final Component partsBtns[] = new Component[PARTS_BTN_NAMES.length];
	/**
	 * One animation layer per category, indexed like PARTS_BTN_NAMES; null means nothing is drawn
	 * for that category.
	 */
	private final PartsItem currentPartsLabels[] = new PartsItem[PARTS_BTN_NAMES.length];
	private PartsItem unloadPartsLabel = null;
	private Component gunLabel = null;
	private Component showBg    = null;

	
	
	/**
	 * 刷新零件界面
	 * @param changeParts
	 * @param init
	 */
	public void update(boolean changeParts, boolean init) {
		// On a gun change, picks the first category whose button is still valid, meaning it has
		// parts; it stays 0 if none is valid.
		if (gunIndex != Player.currentGun) {
			gunIndex = Player.currentGun;
			partsIndex = 0;
			for (int i = 0, len = PARTS_BTN_NAMES.length; i < len; ++i) {
				if (partsBtns[i].isValid()) {
					partsIndex = i;
					break;
				}
			}
		}
		updatePartsBtn();

		//初始化枪图片
		if (upgradesCloneItem == null) {
			gunLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), 0));
			try {
				Rect rect = ((AnimationTexture)gunLabel.texture).anim.RE_GetCurFrameRect(0, false);
				float gunX = showBg.x + (showBg.width >> 1) - (rect.width() >> 1);
				float gunY = showBg.y + (showBg.height >> 1) - (rect.height() >> 1);
				gunLabel.setRect(gunX, gunY, rect.width(), rect.height());
			} catch (Exception e) {
				// If the frame rect lookup throws, the error is printed and gunLabel keeps its
				// earlier rect.
				e.printStackTrace();
			}
			upgradesCloneItem = (UpgradesItem) findByName("upgradesItem");
			rmDisplayable(upgradesCloneItem);
		}
		for (int i = upgradesItems.size() - 1; i >= 0; --i) {
			upgradesItems.get(i).updateBtn();
		}

		JSONArray partsObjArray = null;
		//如果换了零件类别，重建零件列表
		if (changeParts) {
			UpgradesItem.selectedIndex = 0;
			upgradesItems.clear();
		    UpgradesItem.setInitPos(upgradesCloneItem.x, upgradesCloneItem.y);
			// gunParts[gunIndex] is an array of objects; the object at the category index holds
			// that category's parts under the category name.
			partsObjArray = ScriptLib.gunParts.get(gunIndex).getJSONObject(partsIndex).getJSONArray(PARTS_BTN_NAMES[partsIndex]);
			for (int j = 0, len = partsObjArray.size(); j < len; ++j) {
				JSONObject obj = partsObjArray.getJSONObject(j);
				UpgradesItem item = new UpgradesItem(this);
				item.clone(upgradesCloneItem);
				item.init(j, obj.getIntValue("animAction"), obj.getIntValue("unlockCoin"));
				upgradesItems.add(item);
			}
		}
		// partsObjArray is still null when the list was not rebuilt; updateStars then fetches the
		// array itself.
		updateStars(partsObjArray, init, changeParts);
		
		updateParts(init, changeParts);
	}
	
	/**
	 * Frame 1 marks the selected category's button, and frame 0 is used for every other button.
	 */
	private void updatePartsBtn() {
		for (int i = PARTS_BTN_NAMES.length - 1; i >= 0; --i) {
			if (i == partsIndex) {
				((AnimationTexture)partsBtns[i].texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)1);
			} else {
				((AnimationTexture)partsBtns[i].texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
			}
		}
	}
	
	/**
	 * Refreshes each item's lock state, hides the price labels, refreshes the coin count, then
	 * runs update(false, false), which redraws stars and gun layers without rebuilding the list.
	 */
	public void unlockItem() {
		for (int i = upgradesItems.size() - 1; i >= 0; --i) {
			upgradesItems.get(i).updateLock(i);
		}
		unlockLabel.setValid(false);
		unlockCoinLabel.setValid(false);
		((TextTexture)(coinNumLabel.texture)).setText(String.valueOf(Player.getCoinNum()));
		update(false, false);
	}
	
	/**
	 * 更新枪，子弹等数据条
	 * @param partsObjArray
	 * @param init
	 * @param changeParts
	 */
	private void updateStars(JSONArray partsObjArray, boolean init, boolean changeParts) {
		//更新选中框
		if (UpgradesItem.selectedIndex < upgradesItems.size()) {
			// The selection frame is shown only when selectedIndex points inside the current list.
			selected.setValid(true);
			UpgradesItem selItem = upgradesItems.get(UpgradesItem.selectedIndex);
			selected.setPosition(selItem.x, selItem.y);
		} else {
			selected.setValid(false);
		}
		if (partsObjArray == null) {
			partsObjArray = ScriptLib.gunParts.get(gunIndex).getJSONObject(partsIndex).getJSONArray(PARTS_BTN_NAMES[partsIndex]);
		}
		JSONObject partsObj = null;// 部件
		// An empty category leaves partsObj null, and the stat number labels keep their old text.
		if (partsObjArray.size() > 0) {
			partsObj = partsObjArray.getJSONObject(UpgradesItem.selectedIndex);
		}
		
		int[] gunUpgradeProps = Player.gunsUpgradeProps.get(gunIndex);
		int[] gunBasicProps = Player.gunsBasicProp.get(gunIndex);
		int basicValue = 0;
		int upgradeValue = 0;
		
		UpgradesItem item = upgradesItems.get(UpgradesItem.selectedIndex);
		JSONObject obj = null;
		//为数据条赋值
		int currentPartsId = Player.currentParts.get(gunIndex).get(partsIndex);
		if (currentPartsId >= 0 && currentPartsId != UpgradesItem.selectedIndex) {
			obj = partsObjArray.getJSONObject(currentPartsId);
		}
		// Each stat row shows basic stars, then upgradeValue added stars, then empty ones. When
		// the selected item is flagged assembly and not equipped, the preview swaps parts: it
		// subtracts the installed part's bonus and adds the selected part's. With basic 3, upgrade
		// 2, an installed bonus of 1 and a selected bonus of 2, upgradeValue = 3, so stars 0–2 are
		// original, 3–5 are added and the rest are empty. When the item is not assembly but is
		// equipped, the selected part's bonus is subtracted to preview removing it.
		for(int i = 0, propLen = GunShop.PROP_NAMES.length; i < propLen; ++i) {
			Component[] subStars = stars.get(GunShop.PROP_NAMES[i]);
			basicValue = gunBasicProps[i];
			if (changeParts) {
				upgradeValue = gunUpgradeProps[i];
			} else {
				if(item.assembly) {
					upgradeValue = gunUpgradeProps[i];
					if(!item.isEquipped()) {
						if (obj != null) {
							upgradeValue -= obj.getIntValue(GunShop.PROP_NAMES[i]);
						}
						if (partsObj != null) {
							upgradeValue += partsObj.getIntValue(GunShop.PROP_NAMES[i]);
						}
					}
				} else {
					upgradeValue = gunUpgradeProps[i];
					if(item.isEquipped()) {
						if (partsObj != null) {
							upgradeValue -= partsObj.getIntValue(GunShop.PROP_NAMES[i]);
						}
					}
				}
			}
			if(subStars != null) {
				for(int j = 0, subLen = subStars.length; j < subLen; ++j) {
					Component star = subStars[j];
					if(j >= basicValue && j < (basicValue + upgradeValue)) {
						((AnimationTexture)star.texture).setPlayMode(AnimationTexture.MODE_FRAME, GunShop.STAR_ADD_FRAME);
					} else {
						if (j < basicValue) {
							((AnimationTexture)star.texture).setPlayMode(AnimationTexture.MODE_FRAME, GunShop.STAR_ORIGINAL_FRAME);
						} else {
							((AnimationTexture)star.texture).setPlayMode(AnimationTexture.MODE_FRAME, GunShop.STAR_NONE_FRAME);
						}
					}
				}
			}
		}
		// 显示零件解锁金钱
		if(partsObj != null && !Player.partsUnlocked.get(gunIndex).get(partsIndex)[UpgradesItem.selectedIndex]) {
			unlockCoin = partsObj.getIntValue("unlockCoin");
			unlockLabel.setValid(true);
			unlockCoinLabel.setValid(true);
			((TextTexture)(unlockCoinLabel.texture)).setText(String.valueOf(unlockCoin));
		} else {
			unlockCoin = 0;
			unlockLabel.setValid(false);
			unlockCoinLabel.setValid(false);
		}
		if (partsObj != null) {
			((TextTexture)(accurNum.texture)).setText(String.valueOf(partsObj.getIntValue("accur")));
			((TextTexture)(dmgNum.texture)).setText(String.valueOf(partsObj.getIntValue("dmg")));
			((TextTexture)(fireSpeedNum.texture)).setText(String.valueOf(partsObj.getIntValue("fireSpeed")));
			((TextTexture)(bulletNum.texture)).setText(String.valueOf(partsObj.getIntValue("reloadSpeed") * 5));
		}
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Items are checked from last to first, and the loop stops at the first one whose onClick
		// returns true. The touch is always reported as handled.
		super.touchUp(x, y, pointer, button);
		//零件点击
		for (int i = upgradesItems.size() - 1; i >= 0; --i) {
			UpgradesItem item = upgradesItems.get(i);
			if (item.onClick(x, y)) {
				break;
			}
		}
		return true;
	}
	
	/**
	 * 隐藏没有零件的按钮，并重新排列其后按钮的位置
	 */
	private void initPartsBtn() {
		JSONArray gunParts = ScriptLib.gunParts.get(Player.currentGun);
		for (int i = 0, len = PARTS_BTN_NAMES.length; i < len; ++i) {
			JSONObject part = gunParts.getJSONObject(i);
			JSONArray partsObjArray = part.getJSONArray(PARTS_BTN_NAMES[i]);
			Component btn = partsBtns[i];
			if (partsObjArray.size() <= 0) {
				btn.setValid(false);
				for (int j = 0; j < len; ++j) {
					if (j > i) {
						Component preBtn = partsBtns[j - 1]; 
						if (!preBtn.isValid()) {
							if (j - 2 < 0) {
								partsBtns[j].x = partsBtns[0].x;
								continue;
							}
							preBtn = partsBtns[j - 2];
						}
						partsBtns[j].x = preBtn.x + preBtn.width + btnDisX;
					}
				}
			}
		}
	}
	
	
	/**
	 * 刷新枪上各零件的组装、拆卸动画
	 * @param init
	 * @param changeParts
	 */
	private void updateParts(boolean init, boolean changeParts) {
		
		// Three modes. init rebuilds every layer as already assembled. changeParts syncs the
		// layers with Player.currentParts. Otherwise it animates the part just selected or
		// deselected in the current category.
		JSONArray parts = ScriptLib.gunParts.get(gunIndex);
		JSONArray partsObjArray = null;
		JSONObject partsObj = null;
		if (init) {
			//初始化枪状态
			for (int i = PARTS_BTN_NAMES.length - 1; i >= 0; --i) {
				currentPartsLabels[i] = null;
			}
			HashMap<Integer, Integer> partsObjIndexes = Player.currentParts.get(gunIndex);
			for (int i = PARTS_BTN_NAMES.length - 1; i >= 0; --i) {
				// Unboxed directly, so Player.currentParts must hold an entry for every category
				// of this gun.
				int index = partsObjIndexes.get(i);
				if(index >= 0) {
					//获取当前子集的对象
					 partsObjArray = parts.getJSONObject(i).getJSONArray(PARTS_BTN_NAMES[i]);
					if (partsObjArray.size() > 0) {
						//获取当前零件对象
						partsObj = partsObjArray.getJSONObject(index);
						PartsItem partsLabel = new PartsItem(this, i, index);
						// The key "assemblyActioin" is read exactly as written, here and in the
						// other branches.
						short actionId = (short) partsObj.getIntValue("assemblyActioin");
						partsLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), actionId));
						//由于当前是组装好的枪，所以action应该是最后一帧
						((AnimationTexture)partsLabel.texture).setPlayMode(AnimationTexture.MODE_FRAME, 
								(short)(((AnimationTexture)partsLabel.texture).anim.getSquenceframeCount(actionId) - 1));
						// Every layer sits at the centre of gunLabel; >> 1 halves the int width
						// and height.
						partsLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
						currentPartsLabels[i] = partsLabel;
					}
				} else {
					// Only category 0 gets a layer when nothing is installed: frame 0 of its first
					// part's unload action, or action 0 if the category is empty.
					if (i == 0) {
						partsObjArray = parts.getJSONObject(i).getJSONArray(PARTS_BTN_NAMES[i]);
						short actionId = 0;
						if (partsObjArray.size() > 0) {
							partsObj = partsObjArray.getJSONObject(0);
							actionId = (short) partsObj.getIntValue("unloadAction");
						}
						PartsItem partsLabel = new PartsItem(this, i, 0);
						partsLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), actionId));
						((AnimationTexture)partsLabel.texture).setPlayMode(AnimationTexture.MODE_FRAME, 
								(short)0);
						partsLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
						currentPartsLabels[i] = partsLabel;
					}
				}
			}
			return;
		}
	
		// 如果更换了零件类别
		if (changeParts) {
			// Layers whose partsId already matches the installed part are skipped. A changed
			// category plays the new part's assembly animation once (MODE_LOOP_N, 1). If nothing
			// is installed there, category 0 falls back to a still frame and other categories are
			// cleared.
			HashMap<Integer, Integer> partsObjIds = Player.currentParts.get(gunIndex);
			for (int i = PARTS_BTN_NAMES.length - 1; i >= 0; --i) {
				PartsItem partsLabel = currentPartsLabels[i];
				if (partsLabel != null) {
					int currentPartsId = partsObjIds.get(partsLabel.partsIndex);
					int partsId = partsLabel.partsId;
					if (currentPartsId == partsId) {
						continue;
					}
					partsObjArray = parts.getJSONObject(i).getJSONArray(PARTS_BTN_NAMES[i]);
					if (currentPartsId >= 0) {
						PartsItem newLabel = new PartsItem(this, i, currentPartsId);
						partsObj = partsObjArray.getJSONObject(currentPartsId);
						newLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), (short)partsObj.getIntValue("assemblyActioin")));
						newLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
						((AnimationTexture)newLabel.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
						currentPartsLabels[i] = newLabel;
					} else if(i == 0){
						if (partsObjArray.size() > 0) {
							partsObj = partsObjArray.getJSONObject(0);
							PartsItem newLabel = new PartsItem(this, i, 0);
							short actionId = (short) partsObj.getIntValue("unloadAction");
							newLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), actionId));
							((AnimationTexture)newLabel.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
							newLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
							currentPartsLabels[i] = newLabel;
						}
					} else {
						currentPartsLabels[i] = null;
					}
					// Non-zero categories also play the old part's unload animation. Only one
					// unload layer is held, so a lower category handled later in this loop
					// replaces a higher one's.
					if (i != 0) {
						if (partsObjArray.size() > 0) {
							//拆枪动画
							unloadPartsLabel = new PartsItem(this, i, partsId);
							partsObj = partsObjArray.getJSONObject(partsId);
							unloadPartsLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), (short)partsObj.getIntValue("unloadAction")));
							unloadPartsLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
							((AnimationTexture)unloadPartsLabel.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
							// A listener for event type 2 drops the reference, so paint stops
							// drawing the unload layer.
							unloadPartsLabel.addEventListener(2, new HualeEvent.IEventListener() {
								@Override
								public boolean onRecvEvent(int evtType,	HualeEvent.IEventDispatcher evtDispatcher,	Object... args) {
									unloadPartsLabel = null;
									return true;
								}
							});
						}
					}
				} else {
					// Empty slots whose category now has an installed part get a fresh assembly
					// animation.
					int currentPartsId = partsObjIds.get(i);
					if (currentPartsId >= 0) {
						PartsItem newLabel = new PartsItem(this, i, currentPartsId);
						partsObjArray = parts.getJSONObject(i).getJSONArray(PARTS_BTN_NAMES[i]);
						partsObj = partsObjArray.getJSONObject(currentPartsId);
						newLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), (short)partsObj.getIntValue("assemblyActioin")));
						newLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
						((AnimationTexture)newLabel.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
						currentPartsLabels[i] = newLabel;
					}
				}
			}
		} else {
			// A selection change inside the current category. assembly plays the selected part's
			// assembly and, if a different part was shown, that part's unload.
			Upgrades.PartsItem partsItem = null;
			UpgradesItem item = upgradesItems.get(UpgradesItem.selectedIndex);
			partsItem = currentPartsLabels[Upgrades.partsIndex];
			partsObjArray = parts.getJSONObject(Upgrades.partsIndex).getJSONArray(PARTS_BTN_NAMES[Upgrades.partsIndex]);
		
			if(item.assembly) {
				PartsItem partsLabel = new PartsItem(this, partsIndex, UpgradesItem.selectedIndex);
				partsObj = partsObjArray.getJSONObject(UpgradesItem.selectedIndex);
				partsLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), (short)partsObj.getIntValue("assemblyActioin")));
				partsLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
				((AnimationTexture)partsLabel.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
				currentPartsLabels[Upgrades.partsIndex] = partsLabel;
				if (partsItem != null && partsItem.partsId != UpgradesItem.selectedIndex) {
					//拆枪动画
					unloadPartsLabel = new PartsItem(this, partsIndex, partsItem.partsId);
					partsObj = partsObjArray.getJSONObject(partsItem.partsId);
					unloadPartsLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), (short)partsObj.getIntValue("unloadAction")));
					unloadPartsLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
					((AnimationTexture)unloadPartsLabel.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
					unloadPartsLabel.addEventListener(2, new HualeEvent.IEventListener() {
						@Override
						public boolean onRecvEvent(int evtType,	HualeEvent.IEventDispatcher evtDispatcher,	Object... args) {
							unloadPartsLabel = null;
							return true;
						}
					});
				}
			} else {
				// Without assembly, category 0 reverts to a still frame of its first part's unload
				// action, while any other category moves its existing layer into unloadPartsLabel.
				if(partsItem != null) {
					if (partsIndex == 0) {
						if (partsObjArray.size() > 0) {
							partsObj = partsObjArray.getJSONObject(0);
							PartsItem newLabel = new PartsItem(this, 0, 0);
							short actionId = (short) partsObj.getIntValue("unloadAction");
							newLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), actionId));
							((AnimationTexture)newLabel.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)0);
							newLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
							currentPartsLabels[Upgrades.partsIndex] = newLabel;
						}
					} else {
						currentPartsLabels[Upgrades.partsIndex] = null;
						// Reuses the existing layer object and changes its texture to the unload
						// animation, rather than creating a new one.
						unloadPartsLabel = partsItem;
						partsObj = partsObjArray.getJSONObject(partsItem.partsId);
						unloadPartsLabel.setTexture(HualeTexture.createAnimation(ScriptLib.gunAnimNames.get(gunIndex), (short)partsObj.getIntValue("unloadAction")));
						unloadPartsLabel.setPosition(gunLabel.x + (gunLabel.width >> 1), gunLabel.y + (gunLabel.height >> 1));
						((AnimationTexture)unloadPartsLabel.texture).setPlayMode(AnimationTexture.MODE_LOOP_N, (short)1);
						unloadPartsLabel.addEventListener(2, new HualeEvent.IEventListener() {
							@Override
							public boolean onRecvEvent(int evtType,	HualeEvent.IEventDispatcher evtDispatcher,	Object... args) {
								unloadPartsLabel = null;
								return true;
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * Clears the assembly flag on every list item except the selected one.
	 */
	public void updateItemsAssembly() {
		for (int i = upgradesItems.size() - 1; i >= 0; --i) {
			if (i != UpgradesItem.selectedIndex) {
				upgradesItems.get(i).setAssembly(false);
			}
		}
	}
	
	/**
	 * Rewrites the coin label from Player.getCoinNum().
	 */
	public void updateCoin() {
		((TextTexture)(coinNumLabel.texture)).setText(String.valueOf(Player.getCoinNum()));
	}
}
