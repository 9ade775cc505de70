/*
 * Models a piece of up to five blocks set in plus-shaped slots around a middle block: the type (0
 * to 8) chooses which slots are filled, direction orients the two-block types, the color index
 * chooses textures, and posPiece marks the highlighted slot. Pieces are either generated at
 * random, optionally as special single-block pieces whose odds depend on a bonus level, or built
 * from explicit values. getTexturePiece defines the shape: both drawPiece overloads and hasBlock
 * read each slot through it, and turnPiece rotates by rewriting type, direction and posPiece to
 * match it. Drawing places the five slots at fixed offsets, with empty slots drawn using the
 * transparent texture.
 */
package com.pridalix.tetraBlock.model;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pridalix.tetraBlock.assets.Textures;

import java.util.Random;

// Block positions inside a piece: 0 middle, 1 right, 2 down, 3 left, 4 up.
public class Piece
{
	private int type; 		//type of piece, from 0 to 8
	private int color;	//color index of piece
    /**
     * Grid cell read only by drawPiece(SpriteBatch); the other overload takes its position as
     * arguments.
     */
    private int posX,posY;
    private float blockSize;
    /**
     * Read by generatePiece, so the constructors set it before calling that method.
     */
    private boolean specialPiece;
    /**
     * Slot 0 to 4 drawn with the selected texture; a value with no matching slot, such as 8,
     * highlights nothing.
     */
    private int posPiece;
    /**
     * Only types 1 and 2 read it: 0 or 1 chooses which side the second block sits on.
     */
    private int direction=0;
    private int maxTypePiece=9;
    /**
     * When set, getTexturePiece draws the highlighted slot with the normal texture, and generated
     * pieces highlight slot 0.
     */
    private boolean slideMode;

    /**
     * Size as of construction, restored by returnBlockSize after setBlockSize changes it.
     */
    private float previousBlockSize;

    private static final float ppX = Textures.ppX;

    private Texture colorSelectTexture;
    private Texture colorTexture;

    /**
     * Random piece with colors 1 to 8 that keeps blockSize unshrunk and leaves slideMode false.
     */
    public Piece(float blockSize) 
    {
    	specialPiece=false;
		generatePiece(8,0,false);
				
		this.blockSize=blockSize;
		// no block of the piece is highlighted
		posPiece=8;

    }
	
    /**
     * Rebuilds a piece from given values without randomness; its textures come from the color.
     */
    public Piece(float blockSize, int typePiece, int color, int position, int direction, boolean slideMode)
    {
    	this.type = typePiece;
        this.color = color;	
        this.posPiece = position;
        this.direction = direction;
    
						
        getTexturesColor(color);
        		
        // Colors 9, 10 and 12 are drawn 20 scaled pixels smaller than the cell and all others 50,
        // e.g. blockSize 100 with ppX 1 gives 80 or 50.
        if(color==9 || color==10 || color==12){
            this.blockSize=blockSize-(20*ppX);
        }else{
            this.blockSize=blockSize-(50*ppX);
        }

        this.slideMode = slideMode;
        previousBlockSize=this.blockSize;
    }
	
    public Piece(float blockSize, int numColorPiece, boolean special, int levelBonus, boolean slideMode) 
    {    
    	specialPiece=special;
				
		generatePiece(numColorPiece,levelBonus,slideMode);
				
		if(color==9 || color==10 || color==12){
            this.blockSize=blockSize-(20*ppX);
        }else{
            this.blockSize=blockSize-(50*ppX);
        }
		
		previousBlockSize=this.blockSize;
        this.slideMode = slideMode;
    }
	
    private void generatePiece(int maxColorPiece, int levelBonus, boolean slideMode)
    {    	
        Random rand = new Random();

        // Type 0 to 8 and color 1 to maxColorPiece, e.g. maxColorPiece 8 gives colors 1 to 8.
        int typePiece=rand.nextInt(maxTypePiece);
        int colorPiece=rand.nextInt(maxColorPiece)+1;
        int position=0;
        
        if(specialPiece){
        	// Draws 0 to 9: 0 to 4 give a single color-10 block; 5 to 7 give color 9 only when
        	// levelBonus exceeds 3; 9 gives color 12 only when levelBonus exceeds 6; any other
        	// draw keeps the random type and color, so a special request can still produce an
        	// ordinary piece.
        	int special=rand.nextInt(10);
        	
        	if(special<5){
	        	typePiece=0;
	        	colorPiece=10;
	        }else
	        	if(levelBonus>3 && special<8){
		        	typePiece=0;
		        	colorPiece=9;
		        }else
		        	if(levelBonus>6 && special==9){
			        	typePiece=0;
			        	colorPiece=12;
			        }
        }
        
        // Picks a random highlighted slot among the slots this type fills, matching
        // getTexturePiece; the while loops redraw until a filled slot comes up.
        switch(typePiece)
        {
        
        	case 0:	//single block
		        position=0;
        		break;
        		
        	case 1:	//two blocks, horizontal
        		// Direction 0 puts the second block right (slot 1) and direction 1 puts it left
        		// (slot 3), so a drawn 1 becomes 3.
        		position=rand.nextInt(2);
				direction=rand.nextInt(2);
				
				if(direction==1)
				{
					if(position==1){
						position=3;
					}
				}
		        
		        break;
		        
        	case 2:	//two blocks, vertical
        		// Direction 0 puts the second block up (slot 4) and direction 1 puts it down (slot
        		// 2).
        		position=rand.nextInt(2);
				direction=rand.nextInt(2);

				if(direction==0)
				{
					if(position==1){
						position=4;
					}
				}
				else
				{
					if(position==1){
						position=2;
					}
				}
		        break;
		        
        	case 3: 	//three-block corner
		        	
				// Type 3 fills slots 0, 2 and 3, so 1 is redrawn.
				position=rand.nextInt(4);
		
				while(position==1)
					position=rand.nextInt(4);
				      
		        break;
        	
        	case 4:  	//three-block corner
		       position=rand.nextInt(5);
				      
				while(position==1 || position==2)
					position=rand.nextInt(5);
								      
				break;
				
        	case 5:  	//three-block corner
		        position=rand.nextInt(5);
				      
				while(position==2 || position==3)
					position=rand.nextInt(5);
								      
				break;

        	case 6:	//three-block corner
        		position=rand.nextInt(3);
	        	break;
	        
        	case 7:	//three blocks in a row
        		position=rand.nextInt(4);
	        	
	        	while(position==2)
					position=rand.nextInt(4);
	        	break;
	        	
        	case 8:	//three blocks in a column
		        position=rand.nextInt(5);
			      
			    while(position==1 || position==3)
					position=rand.nextInt(5);
			   	break;
		        		        		
       }
       
       // Textures follow the final color, after any special override.
       getTexturesColor(colorPiece);
       
       this.color = colorPiece;
	   this.type = typePiece;

       // Generated slide-mode pieces highlight the middle block.
       if(slideMode)
           this.posPiece=0;
       else
           this.posPiece = position;
    }

    public int getType(){
        return type;
    }
    public void setType(int type){
        this.type=type;
    }

    public int getDirectionPiece(){
        return direction;
    }
    public int getColor(){
        return color;
    }
    public int getPosPiece(){
        return posPiece;
    }
    public void setPosPiece(int position){
        posPiece=position;
    }

    public void setPosXPiece(int posX){
        this.posX=posX;
    }

    public void setPosYPiece(int posY){
        this.posY=posY;
    }

    public int getPosYPiece(){
        return posY;
    }

    public int getPosXPiece(){
        return posX;
    }
    
    /**
     * Maps a color index to a normal and a selected texture; colors 9 and 12 use one texture for
     * both, and an index not listed leaves both fields as they were.
     */
    private void getTexturesColor(int colorPiece)
    {
    	if(colorPiece==1){
    		colorSelectTexture=Textures.yellowSelected;
        	colorTexture=Textures.yellow;
        }else if(colorPiece==2){
        	colorSelectTexture=Textures.blueSelected;
        	colorTexture=Textures.blue;
        }else if(colorPiece==3){
        	colorSelectTexture=Textures.greenSelected;
        	colorTexture=Textures.green;
        }else if(colorPiece==4){
        	colorSelectTexture=Textures.redSelected;
        	colorTexture=Textures.red;
        }else if(colorPiece==5){
        	colorSelectTexture=Textures.orangeSelected;
        	colorTexture=Textures.orange;
        }else if(colorPiece==6){
        	colorSelectTexture=Textures.pinkSelected;
        	colorTexture=Textures.pink;
        }else if(colorPiece==7){
        	colorSelectTexture=Textures.purpleSelected;
        	colorTexture=Textures.purple;
        }else if(colorPiece==8){
        	colorSelectTexture=Textures.skySelected;
        	colorTexture=Textures.sky;
        }else if(colorPiece==9){
        	colorSelectTexture=Textures.bomb;
        	colorTexture=Textures.bomb;
        }else if(colorPiece==10){
            colorSelectTexture=Textures.rainbowSelected;
            colorTexture=Textures.rainbow;
        }else if(colorPiece==12){
            colorSelectTexture=Textures.atomicBomb;
            colorTexture=Textures.atomicBomb;
        }
    }
    
    public void drawPiece(SpriteBatch spriteBatch,float posInitialX, float posInitialY) 
	 {    	
		// Centres the middle block on the given point; slot 1 is drawn at +x, 3 at -x, 4 at +y and
		// 2 at -y, one block away.
		float posiX=posInitialX - (blockSize/2);
		float posiY=posInitialY - (blockSize/2);
	
		 spriteBatch.draw(getTexturePiece(type, 0, posPiece), posiX, posiY,blockSize,blockSize);
		 spriteBatch.draw(getTexturePiece(type, 1, posPiece), posiX + blockSize, posiY,blockSize,blockSize);
		 spriteBatch.draw(getTexturePiece(type, 2, posPiece), posiX, posiY - blockSize,blockSize,blockSize);
		 spriteBatch.draw(getTexturePiece(type, 3, posPiece), posiX - blockSize, posiY,blockSize,blockSize);
		 spriteBatch.draw(getTexturePiece(type, 4, posPiece), posiX, posiY + blockSize,blockSize,blockSize);
	}
    
    
    public void drawPiece(SpriteBatch spriteBatch) 
	 {    	
		
		// Grid cell times block size gives the middle block's corner directly, without the
		// centring the other overload applies.
		float posiX=posX*blockSize;
		float posiY=posY*blockSize;

        spriteBatch.draw(getTexturePiece(type, 0, posPiece), posiX, posiY,blockSize,blockSize);
        spriteBatch.draw(getTexturePiece(type, 1, posPiece), posiX + blockSize, posiY,blockSize,blockSize);
        spriteBatch.draw(getTexturePiece(type, 2, posPiece), posiX, posiY - blockSize,blockSize,blockSize);
        spriteBatch.draw(getTexturePiece(type, 3, posPiece), posiX - blockSize, posiY,blockSize,blockSize);
        spriteBatch.draw(getTexturePiece(type, 4, posPiece), posiX, posiY + blockSize,blockSize,blockSize);
	}
    
    /**
     * Returns transparent for a slot the type leaves empty, the selected texture when position
     * equals the highlighted slot posPieza, and the normal texture otherwise.
     */
    private Texture getTexturePiece(int pieza, int position, int posPieza)
     {	
     	Texture drawTexture=Textures.transparent;

         // Overwrites the selected texture on this object itself, so once this runs in slide mode
         // the highlight no longer shows.
         if(slideMode)
             colorSelectTexture=colorTexture;

     	 if(pieza==0) {	//single block
     	 	 if(position>0) {
     	 	     drawTexture = Textures.transparent;
             }else {
     	 	     if(position==posPieza){
     	 	     	drawTexture=colorSelectTexture;
     	 	     } else{
     	 	     	drawTexture=colorTexture;
     	 	     }
             }
     	 }else if(pieza==1) {	//two blocks, horizontal
     		 // Direction 0 fills slots 0 and 1; direction 1 fills 0 and 3.
     		 if(direction==0)
             {
     	 		if(position>1){
     	 		    drawTexture = Textures.transparent;
                }else{
     	 		    if(position==posPieza){
     	 		    	drawTexture=colorSelectTexture;
     	 		    }else{
     	 		    	drawTexture=colorTexture;
     	 		    }
                }
     	 	}else{
     	 		 if(position==0 || position==3){
     	 			 if(position==posPieza){
     	 				drawTexture=colorSelectTexture;
     	 			 }else{
     	 				drawTexture=colorTexture;
     	 			 }
                 }else{
     	 			 drawTexture = Textures.transparent;
                 }
     	 	}
     	 }else if(pieza==2){	//two blocks, vertical
     	 	// Direction 0 fills slots 0 and 4; direction 1 fills 0 and 2.
     	 	if(direction==0)
             {
     	 		if(position==0 || position==4){
     	 			if(position==posPieza){
     	 				drawTexture=colorSelectTexture;
     	 			}
                    else{
     	 				drawTexture=colorTexture;
     	 			}
     	 		}else{
     	 			drawTexture = Textures.transparent;
                }
     	 	}else{
     	 		if(position==0 || position==2){
     	 			if(position==posPieza){
     	 				drawTexture=colorSelectTexture;
     	 			}
                    else{
     	 				drawTexture=colorTexture;
     	 			}
     	 		}else{
     	 			drawTexture = Textures.transparent;
     	 		}
     	 	}
     	 	
     	 }else if(pieza==3){ 	//three-block corner
     	 		
     	 		// Fills slots 0, 2 and 3.
     	 		if(position!=1 && position!=4){
     	 			if(position==posPieza){
     	 				drawTexture=colorSelectTexture;
     	 			}else{
     	 				drawTexture=colorTexture;
     	 			}
     	 		}else{
     	 			drawTexture = Textures.transparent;
                 }
     	 }else if(pieza==4){	//three-block corner

				// Fills slots 0, 3 and 4.
				if(position==1 || position==2 ){
					drawTexture = Textures.transparent;
				}else{
					if(position==posPieza){
						drawTexture=colorSelectTexture;
					}
					else{
						drawTexture=colorTexture;
					}
				}

     	 }else if(pieza==5){	//three-block corner
     	 		
     	 		// Fills slots 0, 1 and 4.
     	 		if(position==2 || position==3){
     	 			drawTexture = Textures.transparent;
				}else{
					if(position==posPieza){
						drawTexture=colorSelectTexture;
					}
					else{
						drawTexture=colorTexture;
					}
     	 		}
     	 }else if(pieza==6){	//three-block corner
     	 		// Fills slots 0, 1 and 2.
     	 		if(position==3 || position==4){
     	 			drawTexture = Textures.transparent;
     	 		}else{
     	 			if(position==posPieza){
     	 				drawTexture=colorSelectTexture;
     	 			}else{
     	 				drawTexture=colorTexture;
     	 			}
     	 		}
     	 }else if(pieza==7){	//three blocks in a row
     	 		   // Fills slots 0, 1 and 3.
     	 		   if(position==2 || position==4){
     	 			 drawTexture = Textures.transparent;
				   }else{
					  if(position==posPieza){
						drawTexture=colorSelectTexture;
					}else{
						drawTexture=colorTexture;
					  }
				   }
     	 }else if(pieza==8){	//three blocks in a column

                // Fills slots 0, 2 and 4.
                if(position==1 || position==3){
                    drawTexture = Textures.transparent;
                }else{
                    if(position==posPieza){
                        drawTexture=colorSelectTexture;
                    }else{
                        drawTexture=colorTexture;
                    }
                }
         }

      return drawTexture;
    }

    /**
     * Rotates a quarter turn by changing the type and moving posPiece to where the highlighted
     * block lands; type 0 stays unchanged.
     */
    public void turnPiece()
    {
        switch(type)
        {
        	case 1:	//two blocks, horizontal
        		type=2;
        		// Horizontal to vertical: direction 0 (right, slot 1) becomes direction 1 (down,
        		// slot 2), and direction 1 (left, slot 3) becomes direction 0 (up, slot 4).
        		if(direction==0)
				{
        			if(posPiece==1){
        				posPiece=2;
        			}
        			direction=1;
				}else{
					if(posPiece==3){
        				posPiece=4;
					}
					direction=0;
				}
		        break;
				
        	case 2: 	//two blocks, vertical
        		type=1;
        		// Vertical to horizontal keeps direction: up (4) becomes right (1) and down (2)
        		// becomes left (3).
        		if(direction==0)
				{
        			if(posPiece==4){
        				posPiece=1;
        			}					
				}else{
					if(posPiece==2){
        				posPiece=3;
					} 
				}
				        		
		        break;
   		
        	case 3:
        	case 4:
        	case 5:
        	case 6: 	//three-block corners rotate through types 3 to 6
        		// Corners cycle 3 to 4 to 5 to 6 and back to 3 while outer slots advance 1 to 2 to
        		// 3 to 4 to 1, e.g. type 3 with slots 0, 2, 3 becomes type 4 with slots 0, 3, 4.
        		if(type<6)
        			type++;
        		else
        			type=3;
        		
		        if(posPiece!=0){
		        	if(posPiece<4)
		        		posPiece++;	
		        	else
		        		posPiece=1;
		        }
		        break;
		        
        	case 7:	//three blocks in a row
        		// Row (slots 0, 1, 3) becomes column (0, 2, 4): right moves to down and left to
        		// up.
        		type++;
        		if(posPiece==1){
		        		posPiece=2;
        		}else{
		        	if(posPiece==3){
		        		posPiece=4;
		        	}	
        		} 		
	        
	        	break;
	        
        	case 8:	//three blocks in a column
        		// Column back to row: down moves to left and up moves to right.
        		type--;
        		if(posPiece==2){
		        		posPiece=3;
        		}else{
		        	if(posPiece==4){
		        		posPiece=1;
		        	}	
        		} 		
	        	break;
                
        }
    }

    /**
     * Whether the piece has a block in slot position (0 to 4): the slots getTexturePiece doesn't
     * leave transparent.
     */
    public boolean hasBlock(int position){
        // Goes through getTexturePiece, so in slide mode it also triggers that method's texture
        // overwrite.
        return getTexturePiece(type, position, posPiece)!=Textures.transparent;
    }

    public float getBlockSize(){
        return blockSize;
    }

    /**
     * Changes the drawn size; returnBlockSize restores the construction-time value.
     */
    public void setBlockSize(float blockSize)
    {
        this.blockSize=blockSize;
    }

    public void returnBlockSize(){
        blockSize=previousBlockSize;
    }

}
