/*
 * A shop tile for one of three bundles that are bought with coins. init places the tile in a row
 * by index and sets its frame and price text from that index. onTouchDown records the press point.
 * onTouchUp tests that point against the buy button's rectangle, then either stores the bundle in
 * the static selection and opens the "payconfirm" form, or opens "notenough" when the player lacks
 * coins.
 */
package com.evnenex.Sniper.app;

import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.AnimationTexture;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.tool.Tools;
import com.zalrovex.lib.ui.UIManager;

public class AirItem extends Component{
	public static final int MAX_ITEM_COUNT=4;
	/**
	 * Gap between tiles, divided by Huale.scalex.
	 */
	public static int disX = (int)(30/Huale.scalex);
	private static final int[] PRICES={600,1800,3500};
	private static final int[] COUNTS={3,10,20};
	private static float initX=0, initY=0;
	private static int buyWidth=0;
	private static int buyHeight=0;
	private Component buyBtn=null,priceNum=null;
	private int price=0, count=0;
	private float mouseX=0, mouseY=0;
	
	/**
	 * Hold the count and price of the bundle chosen most recently, set just before the
	 * confirmation form opens.
	 */
	public static int selectedPrice=0, selectedCount=0;
	
	public AirItem(Component parent){
		super(parent);
	}
	
	public void init(int posIndex){
		// x = initX + (width + disX) * posIndex; for example, initX 100, width 200, disX 30 and
		// posIndex 2 give 560.
		setPosition(initX+(width+disX)*posIndex, initY);
		((AnimationTexture)texture).setPlayMode(AnimationTexture.MODE_FRAME, (short)posIndex);
		count = COUNTS[posIndex];
		price = PRICES[posIndex];
		((TextTexture)priceNum.texture).setText(String.valueOf(price));
		// The buy button is taken off the display, but its position still defines the tap area in
		// onTouchUp.
		rmDisplayable(buyBtn);
	}

	public void initialize() {
		buyBtn=findByName("buy");
		priceNum=findByName("priceNum");
		// The button size is kept in statics shared by every tile, taken from the last tile
		// initialized.
		buyWidth=buyBtn.width;
		buyHeight=buyBtn.height;
	}
	
	public void clone(AirItem item){
		super.clone(item);
		if(item.buyBtn!=null){
			buyBtn=new Component(this);
			buyBtn.clone(item.buyBtn);
			addDisplayable(buyBtn);
		}
		if(item.priceNum!=null){
			priceNum=new Component(this);
			priceNum.clone(item.priceNum);
			addDisplayable(priceNum);
		}
	}
	
	public boolean onTouchUp(float x,float y){
		super.onTouchUp(x, y);
		
		// The hit test uses the press point saved in onTouchDown, not the release point.
		if(Tools.isPointInRect(mouseX, 
 				mouseY, 
 				buyBtn.x+this.x,
 				buyBtn.y+this.y, 
 				buyBtn.x+this.x+buyWidth,
 				buyBtn.y+this.y+buyHeight)){
			 
			 int coin = Player.getCoinNum();
			 // The check is inclusive: with exactly 1800 coins, the 1800 bundle can be bought.
			 if (coin>=price) {
				 selectedCount = count;
				 selectedPrice = price;
				 UIManager.openForm(null, "payconfirm", price, (byte)2);
			 } else {
				 UIManager.openForm(null, "notenough");
			 }
		}
		return true;
	}
	
	public Component onTouchDown(float x,float y){
		mouseX=x;
		mouseY=y;
		return super.onTouchDown(x, y);
	}
	
	public static void setInitPos(float xPos, float yPos){
		initX = xPos;
		initY = yPos;
	}
}
