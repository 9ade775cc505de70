/*
 * Shows the top ten saved results for one of five game modes, numbered 0 to 4, and lets the player
 * step between modes with the left and right buttons. loadScores reads the current mode's entries
 * from the preferences into four newline-joined column strings, and selectFont picks the font
 * colour for that mode. Both methods read the typeMode field, so every mode change updates
 * typeMode first and then calls them again. render draws the columns and buttons each frame, and
 * the touch handlers act on a button only when it is pressed and then released over it. The back
 * button or the back key returns to the title screen.
 */
package com.pridalix.tetraBlock.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.pridalix.tetraBlock.TetraBlock;
import com.pridalix.tetraBlock.assets.Audio;
import com.pridalix.tetraBlock.assets.Fonts;
import com.pridalix.tetraBlock.assets.Textures;
import com.pridalix.tetraBlock.model.Button;
import com.pridalix.tetraBlock.model.FloatingPieces;

import java.util.Locale;

public class HighScoresScreen implements Screen, InputProcessor {
	
	//***************************ESTÁTICOS Y FINALES******************************//

	private TetraBlock game;//Referencia
	/**
	 * Mode whose table is shown, kept within 0 to 4 by the button activation logic; it chooses the
	 * preference keys, the title text and the font set.
	 */
	private int typeMode;
	
	//De la cámara
	private final static float CAMERA_WIDTH = Textures.CAMERA_WIDTH; 
	private final static float CAMERA_HEIGHT = Textures.CAMERA_HEIGHT;
	private final static float ppX = Textures.ppX;
	private final static float ppY = Textures.ppY;
	
	//Fondos
	private FloatingPieces floatingPieces;
	
	private OrthographicCamera camera;
	private SpriteBatch batch;
	private BitmapFont fontScoreBig;
	private BitmapFont fontScoreMiddle;
	private BitmapFont fontScoreSmall;
	
	
	private Button btnLeft;
	private Button btnRight;
	private Button btnBack;
	
	/** Referencia a prefs*/
	private  Preferences prefs =Gdx.app.getPreferences("xPreferences");
	
	/**
	 * Column texts built by loadScores, one entry per rank separated by a blank line, so the four
	 * columns drawn from the same y line up row by row.
	 */
	private String positions;
	private String levels;
	private String scores;
	private String dates;	
	private String scoreTitle;
	
	

	// ****************************CONSTRUCTORES**********************************//
	
	public HighScoresScreen(TetraBlock game, String  song,FloatingPieces floatingPieces,int typeMode) {
		this.game = game;
		this.typeMode= typeMode;
		this.floatingPieces=floatingPieces;
		
		// typeMode is assigned above, before these calls, because both of them read it.
		selectFont();
		loadScores(typeMode);
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		//Inicializo el batch!
		batch=new SpriteBatch();
		
		//Botones
		btnLeft= new Button(Textures.btnLeft1,Textures.btnLeft2,Textures.btnTransparent);
		btnRight= new Button(Textures.btnRight1,Textures.btnRight2,Textures.btnTransparent);
		btnBack= new Button(Textures.btnBack1,Textures.btnBack2);
				
		
		btnLeft.setPos(ppX*15, ppY*110);
		// The right button is placed against the right edge, 15 scaled units in, by subtracting
		// its own width; the back button is centred the same way.
		btnRight.setPos(CAMERA_WIDTH-btnRight.getRegionWidth()-ppX*15, ppY*110);
		btnBack.setPos((CAMERA_WIDTH/2f)-btnBack.getRegionWidth()/2,ppY*110);
		
				// At either end of the mode range, the button that would step past it is
				// deactivated, so typeMode cannot leave 0 to 4.
				if(typeMode == 0)
				{
					btnLeft.setActived(false);
				}else if(typeMode == 4)
				{
					btnRight.setActived(false);
				}
		
				//Adaptado a idiomas
				if(Locale.getDefault().getLanguage().equals("es"))
				{
					scoreTitle =  "Nivel      Puntos          Fecha";
					
				}else
				{
					scoreTitle =  "Level      Score            Date";
				}
	}

	

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		// Catching the back and menu keys makes the back key reach keyDown instead of being
		// handled by the system.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

	    camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
			//Fondo
			floatingPieces.draw(batch);
			floatingPieces.update(delta);
			batch.draw(Textures.bckHighScores, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
			// The camera's y axis points up, so text positions are measured down from the top edge
			// by subtracting from CAMERA_HEIGHT.
			fontScoreBig.draw(batch, getTypeModeTitle(typeMode), 80*ppX, CAMERA_HEIGHT-ppY*120);
			fontScoreMiddle.draw(batch, scoreTitle, 90*ppX, CAMERA_HEIGHT-200*ppY);
			// drawMultiLine breaks each column at its newlines; the four columns start at the same
			// height and differ only in x.
			fontScoreSmall.drawMultiLine(batch, positions, 50*ppX, CAMERA_HEIGHT-ppY*280);
			fontScoreSmall.drawMultiLine(batch, levels, 120*ppX, CAMERA_HEIGHT-ppY*280);
			fontScoreSmall.drawMultiLine(batch, scores, 240*ppX, CAMERA_HEIGHT-ppY*280);
			fontScoreSmall.drawMultiLine(batch, dates, 530*ppX, CAMERA_HEIGHT-ppY*280);
			
			//Botones
			btnLeft.draw(batch);
			btnRight.draw(batch);
			btnBack.draw(batch);
		batch.end();
	}
	
	//*****************************PROPIOS****************************************//
	/** Método que se encarga de cargar las puntuaciones guardadas en preferencias*/
	private void loadScores(int typeMode)
	{
		String auxScores = "";
		String auxLevels = "";
		String auxDates = "";
		String auxPosition ="";
		
		for(int i=1; i<11;i++)
		{
			// Rank numbers are listed for all ranks 1 to 10, whether or not a result is stored for
			// them.
			auxPosition+=String.format("% 2d", i)+"\n\n";
			
			// Only the score key decides whether a rank is filled; the level and date keys are
			// then read without their own check.
			if(prefs.contains(typeMode + " score" + i))
			{
				
			     auxLevels+=  String.format("% 2d",prefs.getInteger(typeMode + " numLevel" + i))+"\n\n";
			     // Scores are zero-padded to eleven digits, so 1234 shows as 00000001234 and every
			     // filled row has the same width.
			     auxScores+=  String.format("%011d",prefs.getInteger(typeMode + " score" + i))+"\n\n";
			     auxDates+=  prefs.getString(typeMode+ " date"+ i)+ "\n\n";
			      
			}else
			{
				// An empty rank gets dot placeholders in each column, so the rows stay aligned
				// with the rank numbers.
				auxLevels+=  " ..."+"\n\n";
				auxScores+=  "  ..................."+"\n\n";
				auxDates+=   "   ..............."+"\n\n";
				
			}
		}
		
		positions=auxPosition;
		levels=auxLevels;
		scores=auxScores;
		dates=auxDates;
		
	}
	

	@Override
	public void resize(int width, int height) {}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		// The batch is released when the screen is hidden, not only when dispose is called by the
		// framework.
		dispose();
		
	}

	@Override
	public void pause() {
		game.saveOptions();
		
	}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		if (batch != null)
			batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean ret = false;
		// Returning true consumes the back key, so it is not passed on to any other handler.
		if (keycode == Keys.BACK) {
			game.gotoTitleScreen(false);
			ret = true;
		}
		
		return ret;
	}

	@Override
	public boolean keyUp(int keycode) {return false;}

	@Override
	public boolean keyTyped(char character) {return false;}

	//Importante solo tocar botones
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Screen coordinates are unprojected into camera space so they can be compared with the
		// button positions set in the constructor.
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);

		// A press only marks an active button as checked and plays the click; the action waits for
		// touchUp.
		if(btnLeft.isPressed(touchPos) && btnLeft.getActived())
		{
			btnLeft.setChecked(true);
			Audio.playSound(Audio.clickBtn, 0.2f);
		}
		
		if(btnRight.isPressed(touchPos) && btnRight.getActived())
		{
			btnRight.setChecked(true);
			Audio.playSound(Audio.clickBtn, 0.2f);
		}
		
		if(btnBack.isPressed(touchPos) && btnBack.getActived())
		{
			btnBack.setChecked(true);
			Audio.playSound(Audio.clickBtn,0.2f);
		}
		
		// The touch is always reported as handled, even when it falls outside every button.
		return true;
	}
	

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		
	if(btnLeft.isPressed(touchPos) && btnLeft.getActived())
		{
			// The action fires only if touchDown checked this button and the release is still over
			// it. Example: going from mode 1 to mode 0 deactivates left, reactivates right, and
			// reloads the mode 0 keys with the red fonts.
			if(btnLeft.getChecked())
			{
				btnLeft.setChecked(false);
				typeMode--;
				
				if(typeMode==0)
				{
					btnLeft.setActived(false);
				}
				
				// After the decrement typeMode is at most 3, so this re-enables right whenever
				// left is used.
				if(typeMode<4)
				{
					btnRight.setActived(true);
				}
				
				loadScores(typeMode);
				selectFont();
			}
		}
		
	if(btnRight.isPressed(touchPos) && btnRight.getActived())
	{
		if(btnRight.getChecked())
		{
			btnRight.setChecked(false);
			typeMode++;
			
			// Example: going from mode 3 to mode 4 deactivates right, enables left, and loads the
			// mode 4 keys with the orange fonts.
			if(typeMode==4)
			{
				btnRight.setActived(false);
			}
			
			if(typeMode>0)
			{
				btnLeft.setActived(true);
			}
			
			//Cargo el siguiente modo
			loadScores(typeMode);
			
			selectFont();
		}
		
		
		
	}
		
		// Back leaves for the title screen only on a release over the button after a press on it.
		if(btnBack.isPressed(touchPos) && btnBack.getActived() && btnBack.getChecked())
		{
			btnBack.setChecked(false);
			game.gotoTitleScreen(false);
			
		}
		
		return true;	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);


		// Sliding a checked button's pointer off it clears the check, so returning and releasing
		// over the button does not trigger it.
		if(!btnLeft.isPressed(touchPos) && pointer == btnLeft.getPointer() && btnLeft.getChecked() && btnLeft.getActived())
			btnLeft.setChecked(false);
		
		if(!btnRight.isPressed(touchPos) && pointer == btnRight.getPointer() && btnRight.getChecked() && btnRight.getActived())
			btnRight.setChecked(false);
		
		if(!btnBack.isPressed(touchPos) && pointer == btnBack.getPointer() && btnBack.getChecked() && btnBack.getActived())
			btnBack.setChecked(false);
		
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {return false;}

	@Override
	public boolean scrolled(int amount) {return false;}
	
	/**
	 * Mode 4 and any value outside 0 to 3 get the last title.
	 */
	private String getTypeModeTitle(int typeMode)
	{
		String ret= "";
		if(typeMode==0)
		{
			ret= "Time Attack Mode";
		}else if(typeMode==1)
		{
			ret= "Color Attack Mode";
		}else if(typeMode==2)
		{
			ret= "Zen Mode";
		}else if(typeMode==3)
		{
			ret= "Rock Attack Mode";
		}else 
		{
			ret= "No - Turn Mode";
		}
		return ret;
	}
	//Método que selecciona la fuente a pasar
	private void selectFont()
	{
		// Only modes 0 to 4 have a case; any other value keeps the previous fonts.
		switch(typeMode)
		{
		case 0:
				fontScoreBig=Fonts.fontChunkRed_B;
				fontScoreSmall=Fonts.fontChunkRed_S;
				fontScoreMiddle=Fonts.fontChunkRed_M;
				break;
		case 1:
				fontScoreBig=Fonts.fontChunkBlue_B;
				fontScoreSmall=Fonts.fontChunkBlue_S;
				fontScoreMiddle=Fonts.fontChunkBlue_M;
				break;
		case 2:
				fontScoreBig=Fonts.fontChunkGreen_B;
				fontScoreSmall=Fonts.fontChunkGreen_S;
				fontScoreMiddle=Fonts.fontChunkGreen_M;
				break;
		case 3:
				fontScoreBig=Fonts.fontChunkGrey_B;
				fontScoreSmall=Fonts.fontChunkGrey_S;
				fontScoreMiddle=Fonts.fontChunkGrey_M;
				break;
		case 4:
				fontScoreBig=Fonts.fontChunkOrange_B;
				fontScoreSmall=Fonts.fontChunkOrange_S;
				fontScoreMiddle=Fonts.fontChunkOrange_M;
				break;
		}
	}
	

}
