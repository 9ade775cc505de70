/*
 * A single grid cell that keeps a color index, a selection flag and a screen position in whole
 * pixels computed from its grid coordinates, and reports whether a touch lands inside it.
 */
package com.pridalix.tetraBlock.model;

import com.badlogic.gdx.math.Vector3;

public class Block
{
    private int color;
    private int posX, posY;
    private float size;
    private boolean select = false;

    public Block(int elcolor, int posx, int posy, float size, float posInitialX, float posInitialY) {

    	color = elcolor;
        this.size = size;
        // Grid index becomes a pixel coordinate, e.g. posx 3, size 40, posInitialX 20 gives 140;
        // the int cast drops any fraction.
        posX = (int) ((posx * size) + posInitialX);
        posY = (int) ((posy * size) + posInitialY);
    }

    public int getColor(){
        return color;
    }
    public void setColor(int color){
        this.color=color;
    }

    public void selectBlock(){
        select = true;
    }
    public void deselectBlock(){
        select = false;
    }
    public boolean isSelect(){
        return select;
    }

    public boolean isPressed(Vector3 touchPos){
        float touchX = touchPos.x;
        float touchY = touchPos.y;

        // Only a cell of color 0 can report true, whatever the touch point.
        boolean presionado = false;

        // only empty cells (color 0) can be pressed
        if(color==0) {

            // Bounds are strict, so a touch exactly on an edge counts as outside.
            if (touchX > posX && touchX < posX + size) {
                if (touchY > posY && touchY < posY + size) {
                    presionado = true;
                }
            }
        }
        return presionado;

    }

    public int getPosX(){
        return posX;
    }
    public int getPosY(){
        return posY;
    }

    public void setPosX(int posX){
        // Same grid-to-pixel conversion as the constructor, but with a fixed origin of 20 instead
        // of the constructor's initial position.
        this.posX = (int)((size*posX)+20);
    }
    public void setPosY(int posY){
        this.posY = (int)((size*posY)+20);
    }

    public float getSize(){
        return size;
    }
}
