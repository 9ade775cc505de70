/*
 * A touchable image button that holds up to three texture regions (normal, checked and inactive),
 * a hit rectangle in screen coordinates, and checked and active flags that choose which texture
 * draw uses. Drawn sizes are the active texture's pixel size scaled by the Textures.ppX and ppY
 * factors, so the active texture must be present before setPos(x, y), draw or the size getters
 * run. isPressed tests the touch point only against the rectangle set by setPos and ignores the
 * active flag.
 */
package com.pridalix.tetraBlock.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.pridalix.tetraBlock.assets.Textures;

public class Button 
{
	private TextureRegion textureActiveChecked=null;
	public 	TextureRegion textureActive=null;
	private TextureRegion textureNoActive=null;
	private float startX,startY,endX,endY;
	private float textX,textY;
	private boolean checked=false;
	private boolean actived=true;
	private int pointer=0;
	
	/**
	 * Scale factors for texture pixel sizes, read once when this class is initialized.
	 */
	private static final float ppX=Textures.ppX;
	private static final float ppY=Textures.ppY;
			

	
	public Button(TextureRegion te){
		textureActive=te;
	}
	
	public Button(TextureRegion te,TextureRegion eChecked){
		textureActiveChecked=eChecked;
		textureActive=te;
	}
	
	public Button(TextureRegion te,TextureRegion eChecked,TextureRegion noActive){
		textureActive=te;
		textureActiveChecked=eChecked;
		textureNoActive=noActive;
	}
	
		
	/**
	 * Explicit hit rectangle; draw still uses the active texture's scaled size, so the touch area
	 * and the image can differ.
	 */
	public void setPos(float startXp, float startYp,float endXp,float endYp)
	{
		startX=startXp;
		startY=startYp;
		endX=endXp;
		endY=endYp;
		textX=startXp;
		textY=startYp;
	}
	
	public void setPos(float startXp, float startYp)
	{
		startX=startXp;
		startY=startYp;
		// Rectangle matches the scaled image, e.g. a 100-pixel-wide region with ppX 0.5 gives endX
		// = startX + 50.
		endX=startXp+(textureActive.getRegionWidth()*ppX);
		endY=startYp+(textureActive.getRegionHeight()*ppY);
		textX=startX;
		textY=startY;
	}
	
	
	public void draw(SpriteBatch spriteBatch) {
		
		// Inactive takes priority over checked, and each variant falls back to the active texture
		// when its region is null; every variant is drawn at the active texture's scaled size.
		if((textureNoActive!=null)  && !actived)
				spriteBatch.draw(textureNoActive, textX, textY,textureActive.getRegionWidth()*ppX,textureActive.getRegionHeight()*ppY);
		else
			if((textureActiveChecked!=null)  && checked)
				spriteBatch.draw(textureActiveChecked, textX, textY,textureActive.getRegionWidth()*ppX,textureActive.getRegionHeight()*ppY);
		else
			spriteBatch.draw(textureActive, textX, textY,textureActive.getRegionWidth()*ppX,textureActive.getRegionHeight()*ppY);
	}
	
	public boolean isPressed(Vector3 touchPos)
	{
		boolean presionado =false;

		float touchX=touchPos.x;
		float touchY=touchPos.y;
		
		// Strict comparisons, so touches on the rectangle's edges do not count.
		if(touchX>startX && touchX<endX)
		{
			if(touchY>startY && touchY<endY)
			{
				presionado=true;
			}
		}
			
		return presionado;
	}
	
	public int getRegionHeight(){
		// The cast truncates the scaled size toward zero.
		return (int)(textureActive.getRegionHeight()*ppY);
	}
	public int getRegionWidth(){
		return (int)(textureActive.getRegionWidth()*ppX);
	

	}
	
	public float getPosY(){
		return startY;
	}
	public float getPosX(){
		return startX;
	}
	
	public void setChecked(boolean chk){
		checked=chk;
	}
		
	public boolean getChecked(){
		return checked;
	}
	
	public void setActived(boolean actived){
		this.actived=actived;
	}
	
	public boolean getActived(){
		return actived;
	}
	
	public void setPointer(int pointer){
		this.pointer=pointer;
	}
	
	public int getPointer(){
		return pointer;
	}
	
	/**
	 * Only clears the references; the textures themselves are not disposed here.
	 */
	public void dispose(){
		textureActive=null;
		textureActiveChecked=null;
		textureNoActive=null;
	}
}
