/*
 * Animates background decoration: four lists of 30 randomly shaped and colored pieces each,
 * stepping along increasing Y, increasing X, decreasing Y and decreasing X on a grid 15 blocks
 * wide. The constructor fills the lists once with random grid cells. update accumulates frame time
 * and, once it exceeds 0.6 seconds, moves every piece one cell and wraps it around the edge; draw
 * renders all four lists through Piece.drawPiece at each piece's grid cell.
 */
package com.pridalix.tetraBlock.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.pridalix.tetraBlock.assets.Textures;

import java.util.Random;

public class FloatingPieces
{
	private Array<Piece> pieceListVUp;
	private Array<Piece> pieceListHUp;
	private Array<Piece> pieceListVDown;
	private Array<Piece> pieceListHDown;
	private float blockSize,stateTime;
	private int maxNumPieces;
	
	private static final float CAMERA_WIDTH=Textures.CAMERA_WIDTH;
	
	public FloatingPieces(){
		pieceListVUp=new Array<Piece>();
		pieceListHUp=new Array<Piece>();
		pieceListVDown=new Array<Piece>();
		pieceListHDown=new Array<Piece>();
		
		// Fifteen block columns fit the camera width, e.g. a width of 480 gives blocks of 32.
		blockSize=CAMERA_WIDTH/15.0f;
		maxNumPieces=30;
		stateTime=0;
		
		loadPieces();
	}
	
	private void loadPieces()
	{
		Random rand = new Random();
		
		for(int x=0;x<maxNumPieces;x++){
			
			// Each piece gets a random type and one of colors 1 to 8, with no highlighted block.
			Piece pieceV = new Piece(blockSize);
			// Start cells are column 0 to 14 and row 0 to 29.
			pieceV.setPosXPiece(rand.nextInt(15));
			pieceV.setPosYPiece(rand.nextInt(30));
			pieceListVUp.add(pieceV);
			
			Piece pieceH = new Piece(blockSize);
			pieceH.setPosXPiece(rand.nextInt(15));
			pieceH.setPosYPiece(rand.nextInt(30));
			pieceListHUp.add(pieceH);
			
			Piece pieceVDown = new Piece(blockSize);
			pieceVDown.setPosXPiece(rand.nextInt(15));
			pieceVDown.setPosYPiece(rand.nextInt(30));
			pieceListVDown.add(pieceVDown);
			
			Piece pieceHDown = new Piece(blockSize);
			pieceHDown.setPosXPiece(rand.nextInt(15));
			pieceHDown.setPosYPiece(rand.nextInt(30));
			pieceListHDown.add(pieceHDown);
		}
		
	}
	
	public void draw(SpriteBatch spriteBatch)
	{
		for(Piece piece : pieceListVUp) {
            piece.drawPiece(spriteBatch);
        }
		
		for(Piece piece : pieceListHUp) {
            piece.drawPiece(spriteBatch);
        }
		
		for(Piece piece : pieceListVDown) {
            piece.drawPiece(spriteBatch);
        }
		
		for(Piece piece : pieceListHDown) {
            piece.drawPiece(spriteBatch);
        }
	}
	
	public void update(float deltaTime){
		int posYPiece,posXPiece;
		stateTime += deltaTime;	
		
		// Pieces move one cell once the accumulated time exceeds this many seconds; the step does
		// not grow when a frame overshoots.
		float movePieceTime=0.6f;
		
		//Vertical Up
		for(Piece piece : pieceListVUp)
		{
			if(stateTime>movePieceTime){
				posYPiece=piece.getPosYPiece();
				// Wraps after passing row 30: a piece at 31 resets to 0 and moves to 1, so after
				// the first step rows range from 1 to 31.
				if(posYPiece>30)
					posYPiece=0;
				piece.setPosYPiece(posYPiece+1);
			}
		}
		//Horizontal Up
		for(Piece piece : pieceListHUp)
		{
			if(stateTime>movePieceTime){
				posXPiece=piece.getPosXPiece();
				// Columns range from 1 to 18 after stepping, so pieces pass beyond the 15 visible
				// columns before wrapping to the left.
				if(posXPiece>17)
					posXPiece=0;
				piece.setPosXPiece(posXPiece+1);
			}
		}
		//Vertical Down
		for(Piece piece : pieceListVDown)
		{
			if(stateTime>movePieceTime){
				posYPiece=piece.getPosYPiece();
				// A piece at 0 moves to -1, and on the next step -1 resets to 31 and moves to 30,
				// so rows range from -1 to 30.
				if(posYPiece<0)
					posYPiece=31;
				piece.setPosYPiece(posYPiece-1);
			}
		}
		//Horizontal Down
		for(Piece piece : pieceListHDown)
		{
			if(stateTime>movePieceTime){
				posXPiece=piece.getPosXPiece();
				// Same wrap going left: columns range from -1 to 17.
				if(posXPiece<0)
					posXPiece=18;
				piece.setPosXPiece(posXPiece-1);
			}
		}
		
		// Reset comes after all four lists tested the same stateTime, so they all step in the same
		// frame; any time beyond 0.6 s is dropped.
		if(stateTime>movePieceTime)stateTime = 0;
			
    }
	
}
