/*
 * Builds the game's bitmap fonts into static fields: load opens each color's chunkfive and
 * kimberley files, scales every instance, then raises finishLoad, which TetraBlock.startLoad
 * checks. Chunkfive colors come in three sizes (B 2.1, M 1.5, S 1.0) and kimberley colors in two
 * (B 2.0, S 1.5). Every size is a separate BitmapFont built from the same files, so calling
 * setScale on one leaves its siblings unchanged.
 */
package com.pridalix.tetraBlock.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {
	/**
	 * Each field that load assigns stays null until load runs, so text drawn with it before then
	 * has no font.
	 */
	public static BitmapFont fontKimberleyGrand, fontKimberleyFloatingPoints, fontChunkRed_B, fontChunkRed_M, fontChunkRed_S, 
	fontChunkOrange_B,fontChunkOrange_M,fontChunkOrange_S, fontChunkGreen_B, fontChunkGreen_M, fontChunkGreen_S,
	fontChunkBlue_B, fontChunkBlue_M, fontChunkBlue_S, fontChunkGrey_B, fontChunkGrey_M, fontChunkGrey_S,
	fontChunkWhite_B, fontChunkWhite_M, fontChunkWhite_S,
	fontKimberleyRed_B, fontKimberleyRed_S, fontKimberleyOrange_B, fontKimberleyOrange_S,
	fontKimberleyBlue_B, fontKimberleyBlue_S, fontKimberleyGrey_B, fontKimberleyGrey_S,
	fontKimberleyGreen_B, fontKimberleyGreen_S;

	/**
	 * Starts false and is never set back to false here, so a second call to load builds fresh font
	 * objects while the flag already reads true.
	 */
	public static boolean finishLoad = false;
	
	/**
	 * Every scale is a multiple of Textures.ppX, read once here, so ppX must hold its final value
	 * before load, and later changes do not rescale these fonts. The false argument leaves glyphs
	 * unflipped. fontKimberleyFloatingPoints loads the kimberleyWhite files and is never scaled, so it
	 * keeps the file's native size.
	 */
	public static void load(){
		//kimberly
		fontKimberleyFloatingPoints = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyWhite.fnt"),Gdx.files.internal("data/fonts/kimberleyWhite.png"),false);
			
		//red
		fontChunkRed_B = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveRed.fnt"),Gdx.files.internal("data/fonts/chunkfiveRed.png"),false);
		// With ppX at 0.5, B gets 1.05, M 0.75 and S 0.5, so the three sizes keep the ratio 2.1 :
		// 1.5 : 1.0 whatever ppX is.
		fontChunkRed_B.setScale(Textures.ppX*2.1f);
		// Each size opens the same .fnt and .png again instead of sharing one font, since a
		// BitmapFont carries a single scale.
		fontChunkRed_M = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveRed.fnt"),Gdx.files.internal("data/fonts/chunkfiveRed.png"),false);
		fontChunkRed_M.setScale(Textures.ppX*1.5f);
		fontChunkRed_S = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveRed.fnt"),Gdx.files.internal("data/fonts/chunkfiveRed.png"),false);
		fontChunkRed_S.setScale(Textures.ppX*1.0f);
		
		//orange
		fontChunkOrange_B = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveOrange.fnt"),Gdx.files.internal("data/fonts/chunkfiveOrange.png"),false);
		// Same three multipliers as red; changing one color's numbers alone would make that
		// color's text differ in scale from the others with the same size tag.
		fontChunkOrange_B.setScale(Textures.ppX*2.1f);
		fontChunkOrange_M = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveOrange.fnt"),Gdx.files.internal("data/fonts/chunkfiveOrange.png"),false);
		fontChunkOrange_M.setScale(Textures.ppX*1.5f);
		fontChunkOrange_S = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveOrange.fnt"),Gdx.files.internal("data/fonts/chunkfiveOrange.png"),false);
		fontChunkOrange_S.setScale(Textures.ppX*1.0f);
		
		//green
		fontChunkGreen_B = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveGreen.fnt"),Gdx.files.internal("data/fonts/chunkfiveGreen.png"),false);
		fontChunkGreen_B.setScale(Textures.ppX*2.1f);
		fontChunkGreen_M = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveGreen.fnt"),Gdx.files.internal("data/fonts/chunkfiveGreen.png"),false);
		fontChunkGreen_M.setScale(Textures.ppX*1.5f);
		fontChunkGreen_S = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveGreen.fnt"),Gdx.files.internal("data/fonts/chunkfiveGreen.png"),false);
		fontChunkGreen_S.setScale(Textures.ppX*1.0f);
		
		//blue
		fontChunkBlue_B = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveBlue.fnt"),Gdx.files.internal("data/fonts/chunkfiveBlue.png"),false);
		fontChunkBlue_B.setScale(Textures.ppX*2.1f);
		fontChunkBlue_M = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveBlue.fnt"),Gdx.files.internal("data/fonts/chunkfiveBlue.png"),false);
		fontChunkBlue_M.setScale(Textures.ppX*1.5f);
		fontChunkBlue_S = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveBlue.fnt"),Gdx.files.internal("data/fonts/chunkfiveBlue.png"),false);
		fontChunkBlue_S.setScale(Textures.ppX*1.0f);
		
		//grey
		fontChunkGrey_B = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveGrey.fnt"),Gdx.files.internal("data/fonts/chunkfiveGrey.png"),false);
		fontChunkGrey_B.setScale(Textures.ppX*2.1f);
		fontChunkGrey_M = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveGrey.fnt"),Gdx.files.internal("data/fonts/chunkfiveGrey.png"),false);
		fontChunkGrey_M.setScale(Textures.ppX*1.5f);
		fontChunkGrey_S = new BitmapFont(Gdx.files.internal("data/fonts/chunkfiveGrey.fnt"),Gdx.files.internal("data/fonts/chunkfiveGrey.png"),false);
		fontChunkGrey_S.setScale(Textures.ppX*1.0f);
				
		//new kimberley
		
		//red
		fontKimberleyRed_B = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyRed.fnt"),Gdx.files.internal("data/fonts/kimberleyRed.png"),false);
		// Kimberley steps from 2.0 to 1.5, a smaller gap than chunkfive; at ppX 0.5 they give 1.0
		// and 0.75, so kimberley S matches chunkfive M.
		fontKimberleyRed_B.setScale(Textures.ppX*2.0f);
		fontKimberleyRed_S = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyRed.fnt"),Gdx.files.internal("data/fonts/kimberleyRed.png"),false);
		fontKimberleyRed_S.setScale(Textures.ppX*1.5f);
		
		//orange
		fontKimberleyOrange_B = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyOrange.fnt"),Gdx.files.internal("data/fonts/kimberleyOrange.png"),false);
		fontKimberleyOrange_B.setScale(Textures.ppX*2.0f);
		fontKimberleyOrange_S = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyOrange.fnt"),Gdx.files.internal("data/fonts/kimberleyOrange.png"),false);
		fontKimberleyOrange_S.setScale(Textures.ppX*1.5f);
		
		//blue
		fontKimberleyBlue_B = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyBlue.fnt"),Gdx.files.internal("data/fonts/kimberleyBlue.png"),false);
		fontKimberleyBlue_B.setScale(Textures.ppX*2.0f);
		fontKimberleyBlue_S = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyBlue.fnt"),Gdx.files.internal("data/fonts/kimberleyBlue.png"),false);
		fontKimberleyBlue_S.setScale(Textures.ppX*1.5f);
		
		//grey
		fontKimberleyGrey_B = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyGrey.fnt"),Gdx.files.internal("data/fonts/kimberleyGrey.png"),false);
		// Same 2.0 and 1.5 multipliers as every other kimberley color, so all kimberley fonts of
		// one size tag share a scale.
		fontKimberleyGrey_B.setScale(Textures.ppX*2.0f);
		fontKimberleyGrey_S = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyGrey.fnt"),Gdx.files.internal("data/fonts/kimberleyGrey.png"),false);
		fontKimberleyGrey_S.setScale(Textures.ppX*1.5f);
		
		//green
		fontKimberleyGreen_B = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyGreen.fnt"),Gdx.files.internal("data/fonts/kimberleyGreen.png"),false);
		fontKimberleyGreen_B.setScale(Textures.ppX*2.0f);
		fontKimberleyGreen_S = new BitmapFont(Gdx.files.internal("data/fonts/kimberleyGreen.fnt"),Gdx.files.internal("data/fonts/kimberleyGreen.png"),false);
		fontKimberleyGreen_S.setScale(Textures.ppX*1.5f);
		
		// Reached only after all 26 fonts above are built; an exception from any constructor skips
		// this line and leaves finishLoad false.
		finishLoad=true;
	}
	
	public static boolean getFinishLoad(){return finishLoad;}
}
