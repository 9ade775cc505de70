/*
 * Pages through four how-to-play images with left and right buttons, and returns to the options
 * screen through the back button or the back key. The page field chooses the image that render
 * draws, and adjustBtns resets both buttons' activation after each page change so paging stays
 * within 0 to 3. The song name and the FloatingPieces object are not drawn here; they are kept
 * only to be handed back to the options screen.
 */
package com.pridalix.tetraBlock.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.pridalix.tetraBlock.TetraBlock;
import com.pridalix.tetraBlock.assets.Audio;
import com.pridalix.tetraBlock.assets.Textures;
import com.pridalix.tetraBlock.model.Button;
import com.pridalix.tetraBlock.model.FloatingPieces;

public class HowToPlayScreen implements Screen, InputProcessor {
	
	//***************************ESTÁTICOS Y FINALES******************************//

	private TetraBlock game;//Referencia
	/**
	 * Handed back unchanged to gotoOptionsScreen when leaving this screen.
	 */
	private String song;
	
	/**
	 * Current page, 0 to 3; each value selects one full-screen texture in render.
	 */
	private int page = 0;
	
	//De la cámara
	private final static float CAMERA_WIDTH = Textures.CAMERA_WIDTH; 
	private final static float CAMERA_HEIGHT = Textures.CAMERA_HEIGHT;
	private final static float ppX = Textures.ppX;
	private final static float ppY = Textures.ppY;
	
	//Fondos
	private FloatingPieces floatingPieces;
	
	private OrthographicCamera camera;
	private SpriteBatch batch;
	
	
	private Button btnLeft;
	private Button btnRight;
	private Button  btnBack;

	// ****************************CONSTRUCTORES**********************************//
	
	public HowToPlayScreen(TetraBlock game, String song, FloatingPieces floatingPieces) {
		this.game = game;
		this.floatingPieces=floatingPieces;
		this.song=song;
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		//Inicializo el batch!
		batch=new SpriteBatch();
		
		//Botones
		btnLeft= new Button(Textures.btnLeft1,Textures.btnLeft2,Textures.btnTransparent);
		btnRight= new Button(Textures.btnRight1,Textures.btnRight2,Textures.btnTransparent);
		btnBack= new Button(Textures.btnBack1,Textures.btnBack2);
				
		
		btnLeft.setPos(ppX*15, ppY*110);
		btnRight.setPos(CAMERA_WIDTH-btnRight.getRegionWidth()-ppX*15, ppY*110);
		// The right button sits 15 scaled units from the right edge, found by subtracting its own
		// width, and the back button is centred horizontally.
		btnBack.setPos((CAMERA_WIDTH/2f)-btnBack.getRegionWidth()/2,ppY*110);
		
		//El botón izquierdo no se puede usar en la primera página
		btnLeft.setActived(false);

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		// Catching the back and menu keys makes the back key arrive at keyDown instead of being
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
			// There is no default case: a page outside 0 to 3 would draw only the buttons, and
			// adjustBtns deactivates the button at each end so paging cannot get there.
			switch(page)
			{
			case 0:
				batch.draw(Textures.howToPlay1, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
				break;
			case 1:
				batch.draw(Textures.howToPlay2, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
				break;
			case 2:
				batch.draw(Textures.howToPlay3, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
				break;
			case 3:
				batch.draw(Textures.howToPlay4, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
				break;
			}
			//Botones
			btnLeft.draw(batch);
			btnRight.draw(batch);
			btnBack.draw(batch);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		// The batch is released when the screen is hidden, not only when dispose is called.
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
		// The back key returns to the options screen with the same song and pieces, and returning
		// true consumes the key.
		if (keycode == Keys.BACK) {
			game.gotoOptionsScreen(song,floatingPieces);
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
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		// Touch coordinates are unprojected into camera space to match the button positions.
		camera.unproject(touchPos);

		// A press only marks an active button as checked and plays the click; the page changes in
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
		
		return true;
	}
	

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		
	if(btnLeft.isPressed(touchPos) && btnLeft.getActived())
		{
			// The page changes only when touchDown checked this button and the release is still
			// over it.
			if(btnLeft.getChecked())
			{
				btnLeft.setChecked(false);
				page--;
				
				adjustBtns(page);
				
			}
		}
		
	if(btnRight.isPressed(touchPos) && btnRight.getActived())
	{
		if(btnRight.getChecked())
		{
			btnRight.setChecked(false);
			page++;
			
			// Example: going from page 2 to page 3 makes adjustBtns enable left and disable right,
			// and render switches to the fourth image.
			adjustBtns(page);
		}
		
	}
		
		if(btnBack.isPressed(touchPos) && btnBack.getActived() && btnBack.getChecked())
		{
			btnBack.setChecked(false);
			game.gotoOptionsScreen(song,floatingPieces);
			
		}
		
		return true;	}
	
	/**
	 * Activation depends only on the page: the first page disables left, page 3 or above disables
	 * right, and the pages between enable both.
	 */
	private void adjustBtns(int page)
	{
		if(page<=0)
		{
			btnLeft.setActived(false);
			btnRight.setActived(true);
		}else if(page>=3)
		{
			btnLeft.setActived(true);
			btnRight.setActived(false);
		}else
		{
			btnLeft.setActived(true);
			btnRight.setActived(true);
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);


		// Dragging a checked button's pointer off it clears the check, so the press is cancelled
		// even if the pointer returns before it is released.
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
	
	

}
