/*
 * One medkit pack offer in a horizontal row, with a price label and a buy button area. init places
 * the item and assigns its pack size and price from the parallel COUNTS and PRICES arrays.
 * onTouchDown records the touch point, and onTouchUp hit-tests it against the buy button. When
 * coins suffice, the pack size and price are copied into the static selectedCount and
 * selectedPrice and a confirmation form opens; otherwise a "notenough" form opens.
 */
package com.evnenex.Sniper.app;

import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.tool.Tools;
import com.zalrovex.lib.ui.UIManager;

public class MedkitItem extends Component {
	
	/** 医疗包种类的最大数量 */
	public static final int MAX_ITEM_COUNT = 4;
	
	/**
	 * 每次购买一次生命药水需要扣除的金币数量
	 */
	public static int selectedPrice = 0;
	public static int selectedCount = 0;
	
	/** 每一个选项结尾之间的间隔 */
	public static int disX = (int)(30f/Huale.scalex);
	
	/** 每一次购买的数量的价格数组 */
	private static final int[] PRICES = new int[]{300, 900, 1750};
	
	/**  每一次购买的数量数组 */
	private static final int[] COUNTS = new int[]{3, 10, 20};
	
	/** 第一个生命药水的位置 <br> */
	private static float initX = 0;
	/** 第一个生命药水的位置 <br> */
	private static float initY = 0;
	
	/**
	 * Static, so the button size read in the last initialize serves every item's hit test.
	 */
	private static int buyWidth = 0, buyHeight = 0;
	
	/** 按钮（购买）标签 */
	private Component buyBtn = null;
	/** 价钱标签 */
	private Component priceNum = null;
	/** 当前药水花费的金币数量 <br> */
	private int price = 0;
	/** 当前要显示的药水的数量 <br> */
	private int count = 0;
	
	/**
	 * Set in onTouchDown and used by onTouchUp instead of the release point.
	 */
	private float mouseX = 0;
	private float mouseY = 0;

	public MedkitItem(Component parent) {
		super(parent);
	}
	
	public void init(int index) {
		// Index 1 with width 100 and disX 30 sits at initX + 130.
		setPosition(initX + (width + disX) * index, initY);
		
		((AnimationTexture)texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)index);
		
		count = COUNTS[index];
		price = PRICES[index];
		((TextTexture)priceNum.texture).setText(String.valueOf(price));
		
		// The button is hidden but its rectangle, offset by the item's x and y, is still the hit
		// area.
		rmDisplayable(buyBtn);
	}

	/** {@inheritDoc} */
	@Override
	public void initialize() {
		buyBtn = findByName("buy");
		priceNum = findByName("priceNum");
		
		buyWidth = buyBtn.width;
		buyHeight = buyBtn.height;
	}
	
	public void clone(MedkitItem other) {
		super.clone(other);
		
		if(other.buyBtn != null) {
			buyBtn = new Component(this);
			buyBtn.clone(other.buyBtn);
			addDisplayable(buyBtn);
		}
		
		if(other.priceNum != null) {
			priceNum = new Component(this);
			priceNum.clone(other.priceNum);
			addDisplayable(priceNum);
		}
	}
	

	/** {@inheritDoc} */
	@Override
	public boolean onTouchUp(float screenX, float screenY) {
		super.onTouchUp(screenX, screenY);

		if(Tools.isPointInRect(mouseX, mouseY, 
				buyBtn.x + x, 
				buyBtn.y + y, 
				buyBtn.x + x + buyWidth, 
				buyBtn.y + y + buyHeight)) {//在购买按钮的范围内

			// A balance equal to the price is enough.
			if(Player.getCoinNum() >= price) {//用户金币够用
				selectedCount = count;
				selectedPrice = price;
				
				UIManager.openForm(null, "payconfirm", 
								   price, (byte)14);
			} else {//金币不够使用
				UIManager.openForm(null, "notenough");
			}
			
		}
		
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public Component onTouchDown(float screenX, float screenY) {
		mouseX = screenX; mouseY = screenY;
		return super.onTouchDown(screenX, screenY);
	}
	
	/**
	 * the init x position of first medkit item.
	 * @param x
	 * @param y
	 */
	public static void setInitPos(float x, float y) {
		initX = x;
		initY = y;
	}

}
