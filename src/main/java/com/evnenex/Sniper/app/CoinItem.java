/*
 * A shop tile that shows a coin amount. init places the tile in a row by index, shows the amount
 * for that index and makes the buy button invalid. Touch handling records the press point, and on
 * release it plays the click effect on the button when that point falls inside the button's
 * rectangle.
 */
package com.evnenex.Sniper.app;

import com.evnenex.Sniper.script.ScriptLib;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.base.Component;
import com.zalrovex.lib.base.TextTexture;
import com.zalrovex.lib.tool.Tools;

public class CoinItem extends Component{
	public static final int MAX_ITEM_COUNT=4;
	/**
	 * Gap between tiles, divided by Huale.scalex.
	 */
	public static int disX = (int)(30/Huale.scalex);
	/**
	 * These values fill the coinCount text for each position index.
	 */
	private static final int[] PRICES={1000,2000,5000};
	private static float initX=0, initY=0;
	private static int buyWidth=0;
	private static int buyHeight=0;
	private Component buyBtn=null,coinCount=null;
	private Component dollarInt=null,dollarPoint=null;
	private float mouseX=0, mouseY=0;
	
	public CoinItem(Component parent){
		super(parent);
	}
	
	public void init(int posIndex){
		// Same layout as AirItem: for example, initX 50, width 180, disX 30 and posIndex 1 give
		// 260.
		setPosition(initX+(width+disX)*posIndex, initY);
		
		((TextTexture)coinCount.texture).setText(String.valueOf(PRICES[posIndex]));
		
		//currently no buy button, just update the money number
		buyBtn.setValid(false);
	}

	public void initialize() {
		buyBtn=findByName("buy");
		coinCount=findByName("coinCount");
		dollarInt=findByName("dollarInt");
		dollarPoint=findByName("dollarPoint");
		// The button size is stored in statics shared by all tiles, from the last tile
		// initialized.
		buyWidth=buyBtn.width;
		buyHeight=buyBtn.height;
	}
	
	public void clone(CoinItem item){
		super.clone(item);
		if(item.buyBtn!=null){
			buyBtn=new Component(this);
			buyBtn.clone(item.buyBtn);
			addDisplayable(buyBtn);
		}
		if(item.coinCount!=null){
			coinCount=new Component(this);
			coinCount.clone(item.coinCount);
			addDisplayable(coinCount);
		}
		if(item.dollarInt!=null){
			dollarInt=new Component(this);
			dollarInt.clone(item.dollarInt);
			addDisplayable(dollarInt);
		}
		if(item.dollarPoint!=null){
			dollarPoint=new Component(this);
			dollarPoint.clone(item.dollarPoint);
			addDisplayable(dollarPoint);
		}
	}
	
	public boolean onTouchUp(float x,float y){
		// The hit test uses the press point from onTouchDown and the shared button size. Unlike
		// AirItem, this handler does not call the base onTouchUp.
		if(Tools.isPointInRect(mouseX, 
 				mouseY, 
 				buyBtn.x+this.x,
 				buyBtn.y+this.y, 
 				buyBtn.x+this.x+buyWidth,
 				buyBtn.y+this.y+buyHeight)){
			
			ScriptLib.clickEffect(buyBtn);
		}
		return true;
	}
	
	public Component onTouchDown(float x,float y){
		mouseX=x;
		mouseY=y;
		return super.onTouchDown(x, y);
	}
	
	/**
	 * Must be called before init, because init reads initX and initY.
	 */
	public static void setInitPos(float xPos, float yPos){
		initX = xPos;
		initY = yPos;
	}
}
