/*
 * Draws a string for its parent component, either with a GLFont glyph cache or with the frames of
 * an Animation. setText and setParent both run parse and then align. parse reads a leading tag,
 * picks the drawing path and strips the tag. align then fills anim_info with offsets that paint
 * adds to the drawing position.
 */
package com.zalrovex.lib.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalrovex.lib.Huale;
import com.zalrovex.lib.animation.Animation;
import com.zalrovex.lib.animation.Rect;
import com.zalrovex.lib.tool.Utils;

public class TextTexture extends HualeTexture {
	/**
	 * Alignment flags. parse_align only acts when the value is exactly HCENTER, RIGHT or LEFT; any
	 * other value, including a combination, gives an offset of 0.
	 */
	public static final byte NONE			= 0;
	public static final byte BOTTOM			= 0x01;
	public static final byte HCENTER		= 0x02;
	public static final byte LEFT			= 0x04;
	public static final byte RIGHT			= 0x08;
	public static final byte TOP			= 0x10;
	public static final byte VCENTER		= 0x20;
	
	public static final byte VALUE_TYPE_TEXT  = 1;
	public static final byte VALUE_TYPE_TEXT_WITHOUT_PARSE  = 2;
	public static final byte VALUE_TYPE_MULTI_LINE  = 3;
	public static final byte VALUE_TYPE_RESET_FONT  = 4;
	
	public GLFont font;
	public Animation anim;
	/**
	 * On the font path this holds align, x offset and y offset. On the animation path it holds
	 * action id, align, x offset and half the frame height.
	 */
	short []anim_info;
	boolean _isfreetypefont = false, _multiline;
	String _text;
	
	public TextTexture(String text){
		_text = text;
	}
	
	@Override
	public void paint(SpriteBatch g, float x, float y) {
		// The y value is converted with the parent's height, so paint needs a parent.
		float _y = Utils.descar2screen(y, parent.height);
		if(_isfreetypefont){
			super.paint(g, x, _y);
			
			Component p = this.parent;
			if(_multiline){
				// The rotation and scale origin is the parent's origin, with its y measured from
				// the top.
				font.drawMultiline(g, _text, x + anim_info[1], _y + anim_info[2], x + p.originx, _y + p.height - p.originy, p.scalex, p.scaley, p.rotate);
			}else{
				font.draw(g, _text, x + anim_info[1], _y + anim_info[2], x + p.originx, _y + p.height - p.originy, p.scalex, p.scaley, p.rotate);
			}
			
		}else if(anim != null){

			// Index 0 selects the action; indexes 2 and 3 are the offsets computed by align.
			anim.drawNumber(g, _text, anim_info[0], x + anim_info[2], _y + anim_info[3], x + parent.originx, _y + parent.height - parent.originy, parent.scalex, parent.scaley, parent.rotate, parent.color);
		}
	}
 
	@Override
	public void clone(HualeTexture tex) {
		if(tex instanceof TextTexture){
			TextTexture t = (TextTexture)tex;
			if(t.font != null){
				// Font and animation are taken through reference(), but anim_info gets a new
				// array, so a later align on this copy leaves the source's offsets alone.
				font = t.font.reference();
			}
			_multiline = t._multiline;
			_text = t._text;
			anim = t.anim == null ? null : t.anim.reference();
			if(t.anim_info != null){
				anim_info = new short[t.anim_info.length];
				System.arraycopy(t.anim_info, 0, anim_info, 0, t.anim_info.length);
			}
		}
	}
	@Override 
	public void setValue(byte type, Object... value) {
		switch (type) {
			case VALUE_TYPE_TEXT:
				setText(String.valueOf(value[0]));
				break;
			case VALUE_TYPE_TEXT_WITHOUT_PARSE:
				setTextWithoutParse(String.valueOf(value[0]));
				break;
				
			case VALUE_TYPE_MULTI_LINE:
				// Only a value whose text is "true" (case ignored) turns multi-line on.
				setMultiLine(Boolean.valueOf(String.valueOf(value[0])));
				break;
			case VALUE_TYPE_RESET_FONT:
				if(font != null){
					font.reset();
				}
				break;
			default:
				System.out.println("TextTexture unknown type " + type + " when setValue");
				break;
		}
	}
	
	@Override
	public Object getValue(byte type) {
		// The type is ignored; every query returns the current text.
		return _text;
	}

	@Override
	public void dispose() {
		if(font != null){
			font.dispose();
			// Clearing the fields makes a second dispose do nothing.
			font = null;
		}
		if(anim != null){
			anim.dispose();
			anim = null;
		}
	}
	
	public final String getText(){
		return _text;
	}
	
	public void setText(String text){
		_text = text;
		if(_text != null){
			// parse strips the tag, so a later parse of the same text takes the untagged path.
			parse();
			align();
		}
	}
	
	public void setTextWithoutParse(String text) {
		_text = text;
		
		if(_isfreetypefont){
			// Runs only on the font path and does no alignment, so offsets keep their last values.
			font.cacheText(text);
			font.produceIfPossible();	
		}
	}
	public void setMultiLine(boolean yes){
		_multiline = yes;
	}
	
	@Override
	public void setParent(Component parent){
		super.setParent(parent);
		if(_text != null){
			parse();
			align();
		}
	}
	
	// "{i:anim:action:align}text" draws the text with an animation's frames,
	// "{f:name:size:bold:italic:align:#color}text" with a generated font, anything else with the default font
	public void parse(){
		if(_text.startsWith("{i:")){
			// Example: "{i:digits:2:4}123" gives animation "digits", action 2, align 4 (LEFT) and
			// text "123".
			String s = _text.substring(3, _text.indexOf("}"));
			if(s.indexOf(":") != -1){
				String []ss = s.split(":");
				if(ss.length < 3){
					System.out.println("TextTexture::parseText the text '" + _text + " starts with '{i:' tag, but has " + ss.length + " elements, it need 3 more elements, ignore...!!!");
					return;
				}
				short actionId = -1;
				try {
					actionId = Short.parseShort(ss[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// A non-numeric actionID leaves actionId at -1, so the tag and the text stay untouched.
				if(actionId >= 0){
					Animation ani = Animation.Instance(ss[0]);
					// An unknown animation or an out-of-range action returns early, leaving the
					// tag in the text.
					if(ani == null || actionId >= ani.actionCount){
						return;
					}
					anim = ani;
					anim_info = new short[4];
					anim_info[0] = actionId; //actionID
					anim_info[1] = Short.parseShort(ss[2]); //align
					_text = _text.substring(_text.indexOf("}")+1);
				}
			}
			_isfreetypefont = false;
			
		}else if(_text.startsWith("{f:")){
			String s = _text.substring(3/*"{f:".length()*/, _text.indexOf("}"));
			if(s.contains(":")){
				String []ss = s.split(":");
				if(ss.length <= 5){
					// Fields that the tag leaves out take these defaults.
					String []d = new String[]{"0", "18", "1", "1", "left", "#FF000000"};
					System.arraycopy(ss, 0, d, 0, ss.length);
					ss = d;
				}
				byte style = 0;
				// Bit 1 is bold, bit 2 is italic.
				if(ss[2].equals("1")) style = 1;
				if(ss[3].equals("1")) style |= 2;
				int size = Integer.parseInt(ss[1]);
				// The size is divided by the global x scale and the parent is scaled back up by
				// it. For example, 24 with a scale of 1.5 gives a size of 16.
				size /= Huale.scalex;
				parent.setScale(Huale.scalex, Huale.scaley);
				font = GLFont.Instance(ss[0], style, ss.length == 6 ? ss[5] : "", size);
				font.cacheText(_text);
				_isfreetypefont = true;
				if(font.pack.texture == null){
					font.produceIfPossible();
				}
				if(ss[4].length() > 0){
					anim_info = new short[3];
					if(ss[4].equals("center")){
						anim_info[0] = HCENTER;
					}else if(ss[4].equals("left")){
						anim_info[0] = LEFT;
					}else if(ss[4].equals("right")){
						anim_info[0] = RIGHT;
					}else anim_info[0] = Short.parseShort(ss[4]);
				}
				if(ss[5].length() > 0){
					if(ss[5].startsWith("#"))
						parent.setColor((int)Long.parseLong(ss[5].substring(1), 16));
					else {
						Gdx.app.error("TextTexture", "Oh, your set of color is invalid : " + ss[5] + "! The valid format likes #12345678");
						parent.setColor(0xFF000000);
					}
				}
			}
			_text = _text.substring(_text.indexOf('}') + 1);
		}else{
			// Once an animation is set by an earlier "{i:" text, untagged text keeps drawing with
			// it.
			if(anim != null){
				return;
			}
			
			// The default font and LEFT alignment are set only once; later texts reuse them.
			if(font == null){
				font = GLFont.Instance();
				anim_info = new short[3];
				anim_info[0] = LEFT;		//align
			}
			
			font.cacheText(_text);
			_isfreetypefont = true;
			font.produceIfPossible();
		}
		
		_multiline = _text.contains("\n");
		
	}
	
	private void align(){
		try {
			if(anim != null){
				// The frame width is used as the per-character width when aligning.
				Rect r = anim.RE_GetCurFrameRect(anim_info[0], 0, false);
				anim_info[2] = parse_align(anim_info[1], r.width(), false);
				anim_info[3] = (short)(r.height() >> 1);
			}else if(_isfreetypefont){ 
				anim_info[1] = parse_align(anim_info[0], font.width, true);
				anim_info[2] = 0;
			}
		} catch (Exception e) {
			// On failure the offsets keep their previous values.
			e.printStackTrace();
		}
		
	}
	private short parse_align(int align, float _width, boolean is_text){
		float w = 0;
		switch (align) {
			case HCENTER:
				// Example: parent width 100, 5 characters of width 10 gives 50 - 25 = 25.
				w = (parent.width >> 1) - (_text.length()*_width)/2;
				break;
			case RIGHT:
				w = parent.width - (_text.length()*_width);
				break;
			case LEFT:
				w += 0;
				break;
			default:
				return 0;
		}
		// Animation offsets are shifted by half a character width.
		return (short)(is_text ? w : (w + _width/2));
	}
}
