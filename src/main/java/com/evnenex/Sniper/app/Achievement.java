/*
 * Builds the achievements screen with two tabs: fixed player-stat achievements and one achievement
 * per gun. initialize takes the layout's template row out of the form and copies it into one row
 * per achievement, and each row goes into a scrolling list. The two lists share one position, and
 * only one of them is valid at a time. changeTab swaps the highlighted tab frame and which list is
 * valid. btnClick searches the current tab's rows for the pressed accept button and claims the
 * reward only when that row shows the unlocked frame. dispose releases every row before the form
 * itself.
 */
package com.evnenex.Sniper.app;

import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.HualeConfig;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.ui.Form;
import com.zalrovex.lib.ui.HualeListView;
import com.valvolia.ad.IAd;

import java.util.ArrayList;

public class Achievement extends Form {
	public final static int TYPE_PRIMARY = 0;// 0=primary types,1=weapons achievements
	/**
	 * Chooses which row list btnClick searches; changeTab sets it, and it starts on the primary
	 * tab to match the list shown first.
	 */
	public int currentType = TYPE_PRIMARY;
	public final static int PRIMARY_COUNT = 11;

	private final ArrayList<AchievementItem> primaryItems = new ArrayList<AchievementItem>(PRIMARY_COUNT);
	private final ArrayList<AchievementItem> gunItems = new ArrayList<AchievementItem>(ScriptLib.gunCount);
	private Component primaryBtn = null, weaponBtn = null;
	private HualeListView primaryList = null, gunList = null;

	public final static int TYPE_GUN = 1;

	public Achievement(Component parent) {
		super(parent);
	}

	protected void initialize() {
		// The banner ad is shown each time the form is initialized.
		HualeActivity.huale.showBannerAd(IAd.AD_POS.MIDDLE_BOTTOM);

		primaryBtn = findByName("primary");
		weaponBtn = findByName("weapon");
		// highlight the primary tab, dim the weapon tab
		((AnimationTexture) primaryBtn.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
		((AnimationTexture) weaponBtn.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);

		// The layout's "item" row is only a template: it is taken off the form so it is never
		// drawn, and its y and height set the geometry of both lists.
		final AchievementItem cloneItem = (AchievementItem) findByName("item");
		rmDisplayable(cloneItem);
		AchievementItem itemBar;
		int i = 0;

		primaryList = new HualeListView(this, PRIMARY_COUNT, (byte) 2);
		primaryList.x = 0;
		primaryList.y = cloneItem.y;
		primaryList.width = HualeConfig.CONF_SCREEN_WIDTH;
		// The viewport is five rows tall; for example, a template height of 90 gives 450.
		primaryList.height = cloneItem.height * 5;
		for (i = 0; i < PRIMARY_COUNT; ++i) {
			itemBar = new AchievementItem(this);
			// clone must run before init, because init writes into the child components that clone
			// creates from the template.
			itemBar.clone(cloneItem);
			itemBar.init(TYPE_PRIMARY, i);
			primaryItems.add(itemBar);
			primaryList.addDisplayable(itemBar);
		}
		addDisplayable(primaryList);
		primaryList.complete(3);

		gunList = new HualeListView(this, PRIMARY_COUNT, (byte) 2);
		gunList.x = 0;
		gunList.y = cloneItem.y;
		gunList.width = HualeConfig.CONF_SCREEN_WIDTH;
		gunList.height = cloneItem.height * 5;
		// Gun rows are counted by ScriptLib.gunCount, and AchievementItem.init then indexes its
		// gun tables with each index.
		for (i = 0; i < ScriptLib.gunCount; ++i) {
			itemBar = new AchievementItem(this);
			itemBar.clone(cloneItem);
			itemBar.init(TYPE_GUN, i);
			gunItems.add(itemBar);
			gunList.addDisplayable(itemBar);
		}
		addDisplayable(gunList);
		gunList.complete(1);
		// The gun list starts hidden so that the primary tab is the one shown, matching the
		// highlighted tab set above.
		gunList.setValid(false);
	}

	public void btnClick(Component clickBtn) {
		short btnFrame = 0;
		AchievementItem item = null;
		if (currentType == TYPE_PRIMARY) {
			// Stops at the first row whose accept button is the clicked component; button
			// identity, not position, finds the row.
			for (int i = primaryItems.size() - 1; i >= 0; --i) {
				item = primaryItems.get(i);
				if (item.getBtn() == clickBtn) {
					btnFrame = item.getBtnFrame();
					break;
				}
			}
		} else {
			for (int i = gunItems.size() - 1; i >= 0; --i) {
				item = gunItems.get(i);
				if (item.getBtn() == clickBtn) {
					btnFrame = item.getBtnFrame();
					break;
				}
			}
		}

		// btnFrame stays 0 (ACCEPT_LOCKED_FRAME) when no row matches or the list is empty, so
		// item, which may be null or an unmatched row, is then not used. Locked and already
		// accepted rows also do nothing.
		if (btnFrame == AchievementItem.ACCEPT_UNLOCKED_FRAME) {
			item.acceptReward();
		}
	}

	/**
	 * Any type other than TYPE_PRIMARY is handled as the gun tab.
	 */
	public void changeTab(int type) {
		currentType = type;
		if (type == TYPE_PRIMARY) {
			((AnimationTexture) primaryBtn.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
			((AnimationTexture) weaponBtn.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);

			primaryList.setValid(true);
			gunList.setValid(false);
		} else {
			((AnimationTexture) weaponBtn.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 1);
			((AnimationTexture) primaryBtn.texture).setPlayMode(AnimationTexture.MODE_FRAME, (short) 0);

			gunList.setValid(true);
			primaryList.setValid(false);
		}
	}

	/**
	 * Rows are disposed and both lists emptied before the base form is disposed.
	 */
	public void dispose() {
		int i = primaryItems.size() - 1;
		for (; i >= 0; --i) {
			primaryItems.get(i).dispose();
		}
		i = gunItems.size() - 1;
		for (; i >= 0; --i) {
			gunItems.get(i).dispose();
		}
		primaryItems.clear();
		gunItems.clear();
		super.dispose();
	}
}
