/*
 * One row of the local ranking list. initialize finds the labels in a template, clone copies them
 * as this row's own children, and init places the row by index and fills it from the Player rank
 * arrays.
 */
package com.evnenex.Sniper.app;

import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.TextTexture;

public class RankItem extends Component {
	
	/**
	 * init reads Player's rank arrays at the row index, so indices must stay below their length.
	 */
	public static final int LOCAL_RANK_COUNT = 5;
	
	public int itemIndex = 0;
	
	private Component rankNum = null;
	private Component scoreNum = null;
	private Component medalGold = null, medalSilver = null, medalCopper = null;
	private Component medalBg = null;
	
	/** 第一个Item的初始化位置 */
	private static float initX = 0, initY = 0;

	public RankItem(Component parent) {
		super(parent);
	}

	public void init(int index) {
		itemIndex = index;
		// Rows stack by their own height: index 2 with height 40 is at initY + 80.
		setPosition(initX, initY + height*index);
		
		((TextTexture)rankNum.texture).setText(String.valueOf(index + 1));
		
		((TextTexture)scoreNum.texture).setText(String.valueOf(Player.rankScore[index]));
		
		((TextTexture)medalGold.texture).setText(String.valueOf(Player.rankGoldMedal[index]));
		((TextTexture)medalSilver.texture).setText(String.valueOf(Player.rankSilverMedal[index]));
		((TextTexture)medalCopper.texture).setText(String.valueOf(Player.rankCopperMedal[index]));
	}

	/** {@inheritDoc} */
	@Override
	public void initialize() {
		rankNum = findByName("rankNum");
		scoreNum = findByName("scoreNum");
		
		// medal1, medal2 and medal3 hold the gold, silver and copper counts.
		medalGold = findByName("medal1");
		medalSilver = findByName("medal2");
		medalCopper = findByName("medal3");
		
		medalBg = findByName("medalBg");
	}
	
	public void clone(RankItem other) {
		// Every label is copied into a new child component, giving each row its own text.
		super.clone(other);
		
		if(other.rankNum != null) {
			rankNum = new Component(this);
			rankNum.clone(other.rankNum);
			addDisplayable(rankNum);
		}
		
		if(other.scoreNum != null) {
			scoreNum = new Component(this);
			scoreNum.clone(other.scoreNum);
			addDisplayable(scoreNum);
		}
		
		if(other.medalGold != null) {
			medalGold = new Component(this);
			medalGold.clone(other.medalGold);
			addDisplayable(medalGold);
		}
		if(other.medalSilver != null) {
			medalSilver = new Component(this);
			medalSilver.clone(other.medalSilver);
			addDisplayable(medalSilver);
		}
		if(other.medalCopper != null) {
			medalCopper = new Component(this);
			medalCopper.clone(other.medalCopper);
			addDisplayable(medalCopper);
		}
		
		if(other.medalBg != null) {
			medalBg = new Component(this);
			medalBg.clone(other.medalBg);
			addDisplayable(medalBg);
		}
	}

	/**
	 * the init position of first item.
	 * @param x
	 * @param y
	 */
	public static void setInitPos(float x, float y) {
		initX = x;
		initY = y;
	}

}
