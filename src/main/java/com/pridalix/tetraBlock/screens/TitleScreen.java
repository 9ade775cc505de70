package com.pridalix.tetraBlock.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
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

import java.util.Calendar;

/**
 * Title menu with two button groups stacked in the same slots: Start/Options/Exit and
 * NewGame/Continue/Back. Only one group is active at a time. A button acts only if it was checked
 * on touchDown, is still checked, and is released over itself.
 */
public class TitleScreen implements Screen, InputProcessor {

    //Variáveis globais:
    private static final float CAMERA_WIDTH = Textures.CAMERA_WIDTH;
    private static final float CAMERA_HEIGHT = Textures.CAMERA_HEIGHT;

    //Usadas para controlar o posicionamento do Background por meio das resoluções:
    private static final float ppY = Textures.ppY;

    //Dia do ano corrente:
    private int actualDay;

    //Variável que controla qual música esta sendo tocada (passada no construtor):
    private String song;

    //Variável que controla as preferências (nova/salvar):
    private Preferences prefs = Gdx.app.getPreferences("xPreferences");

    //Instância chave do controle da Activity principal... vamos ao jogo:
    private TetraBlock game;

    //Objetos utilizados para a exibição do Menu total do Screen:
    private SpriteBatch batch;
    private OrthographicCamera camera;

    //Peças de fundo do Título:
    private FloatingPieces floatingPieces;

    //Os botões do Título do Jogo:
    private Button btnStart;
    private Button btnOptions;
    private Button btnExit;
    private Button btnNewGame;
    private Button btnContinue;
    private Button btnBack;


    public TitleScreen(TetraBlock game, String song, boolean firstStart) {
        this.game = game;
        this.song = song;

        //Carregando as preferências salvas - Inclusive de música (ativado/desativado) e modo selecionado:
        if (firstStart && prefs.contains("musicActivate")) {
            Audio.musicActivate = prefs.getBoolean("musicActivate");
            Audio.soundActivate = prefs.getBoolean("soundActivate");
        }
        // When firstStart is false, slide mode is left as it already is in the game.
        if (firstStart && prefs.contains("slideMode"))
            this.game.setSlideMode(prefs.getBoolean("slideMode"));

        //Se ainda não existir preferência de modo Slide, então define como verdadeiro:
        else if(firstStart && !prefs.contains("slideMode"))
            this.game.setSlideMode(true);

        //Carregando a música do Título:
        Audio.playMusic(song, true);

        //Iniciando as peças flutuantes no Background:
        floatingPieces = new FloatingPieces();

        //Inicializando os botões da tela:
        btnStart = new Button(Textures.btnStart1, Textures.btnStart2, Textures.btnTransparent);
        btnOptions  = new Button(Textures.btnOptions1, Textures.btnOptions2, Textures.btnTransparent);
        btnExit = new Button(Textures.btnExit1, Textures.btnExit2, Textures.btnTransparent);
        btnNewGame = new Button(Textures.btnNewGame1, Textures.btnNewGame2, Textures.btnTransparent);
        btnContinue = new Button(Textures.btnContinue1, Textures.btnContinue2, Textures.btnTransparent);
        btnBack = new Button(Textures.btnBack1, Textures.btnBack2, Textures.btnTransparent);

        //Sempre ao iniciar o Menu - Desativa tudo menos os primeiros botões:
        btnNewGame.setActived(false);
        // Only the first group starts active, because the second group occupies the same positions
        // and must not react.
        btnContinue.setActived(false);
        btnBack.setActived(false);

        //Configurações iniciais da camera:
        camera = new OrthographicCamera();
        camera.setToOrtho(false, CAMERA_WIDTH, CAMERA_HEIGHT);

        batch = new SpriteBatch();

        //Centralizando a posição correta dos botões (menu inicial):
        btnStart.setPos(((CAMERA_WIDTH / 2) - btnStart.getRegionWidth() / 2),
                ((CAMERA_HEIGHT / 2) - btnStart.getRegionHeight()) - (ppY * 70));

        // Each button sits below the previous one by its own height plus a 5*ppY gap. The top
        // button sits 70*ppY below the point one button-height under the centre.
        btnOptions.setPos(((CAMERA_WIDTH / 2) - btnStart.getRegionWidth() / 2),
                btnStart.getPosY()
                        - btnStart.getRegionHeight() - (ppY * 5));

        btnExit.setPos(((CAMERA_WIDTH / 2) - btnExit.getRegionWidth() / 2),
                btnOptions.getPosY()
                        - btnExit.getRegionHeight() - (ppY * 5));

        //Centralizando a posição correta dos botões (menu NewGame):
        btnNewGame.setPos(((CAMERA_WIDTH / 2) - btnNewGame.getRegionWidth() / 2),
                ((CAMERA_HEIGHT / 2) - btnNewGame.getRegionHeight()) - (ppY * 70));

        btnContinue.setPos(((CAMERA_WIDTH / 2) - btnContinue.getRegionWidth() / 2),
                btnNewGame.getPosY()
                        - btnContinue.getRegionHeight() - (ppY * 5));

        btnBack.setPos(((CAMERA_WIDTH / 2) - btnBack.getRegionWidth()  / 2),
                btnContinue.getPosY()
                        - btnBack.getRegionHeight() - (ppY * 5));

        //Controla o dia corrente para lançar a tela de avaliação só uma vez por dia:
        Calendar c = Calendar.getInstance();
        // On the very first run, rating is enabled and today is stored as the reference day. New
        // Game therefore skips the rating screen on that same day.
        if(!prefs.contains("rateAppMss")){
            prefs.putBoolean("rateAppMss", true);
            prefs.putInteger("dayOfYear", c.get(Calendar.DAY_OF_YEAR));
            prefs.flush();
        }
        // Only the day of the year is compared. With a stored 45, day 46 triggers the rating
        // screen, but day 45 of a later year does not.
        actualDay = c.get(Calendar.DAY_OF_YEAR);
    }


    // ****************
    //  MÉTODOS PADRÕES
    // ****************

    @Override
    public void show() {
        // Catching these keys sends the device back key to keyDown instead of letting the platform
        // handle it.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void render(float delta) {
        //Definindo a cor de fundo do Screen e limpando a renderização do FRAME anterior:
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //Atualizando posição e renderização da Camera (viewport):
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // ##############
        //  DESENHA AQUI
        // ##############
        batch.begin();

        //Desenha as peças móveis do Título (no Background do Screen):
        floatingPieces.draw(batch);
        // Drawn before the background, so the pieces show only where bckTitle and titleImageBlock
        // are transparent. Update runs after draw, so each frame shows the previous frame's
        // positions.
        floatingPieces.update(delta);
        batch.draw(Textures.bckTitle, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        batch.draw(Textures.titleImageBlock, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

        //Desenha os botões:
        btnStart.draw(batch);
        btnOptions.draw(batch);
        btnExit.draw(batch);
        btnNewGame.draw(batch);
        btnContinue.draw(batch);
        btnBack.draw(batch);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {}

    @Override
    public void hide() {
        // Input is detached before disposing, so no touch reaches the disposed buttons.
        Gdx.input.setInputProcessor(null);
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

        btnStart.dispose();
        btnOptions.dispose();
        btnExit.dispose();
        btnNewGame.dispose();
        btnContinue.dispose();
        btnBack.dispose();
    }


    // ***********************************
    //  LISTENERS - Touch Input / Key Input
    // ***********************************

    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK){
            //Salvando as preferências:
            game.saveOptions();

            // Preferences are saved before the application exits.
            Gdx.app.exit();
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        //Cria o vetor onde vai guardar as posições x,y (já que normalmente o eixo Y é invertido por padrão):
        Vector3 touchPos = new Vector3();
        touchPos.set(screenX, screenY, 0);
        // Converts screen pixels, with y pointing down, into camera units, with y pointing up, so
        // hit tests use the same space as setPos.
        camera.unproject(touchPos);

        //Verifica se o botão start foi pressionado:
        if (btnStart.isPressed(touchPos) && btnStart.getActived()) {
            btnStart.setChecked(true);
            Audio.playSound(Audio.clickBtn, 0.2f);
        }

        //Verifica se o botão options foi pressionado:
        if (btnOptions.isPressed(touchPos) && btnOptions.getActived()) {
            btnOptions.setChecked(true);
            Audio.playSound(Audio.clickBtn, 0.2f);
        }

        //Verifica se o botão exit foi pressionado:
        if (btnExit.isPressed(touchPos) && btnExit.getActived()) {
            btnExit.setChecked(true);
            Audio.playSound(Audio.clickBtn, 0.2f);
        }

        //Verifica se o botão new game foi pressionado:
        if (btnNewGame.isPressed(touchPos) && btnNewGame.getActived()) {
            btnNewGame.setChecked(true);
            Audio.playSound(Audio.clickBtn, 0.2f);
        }

        //Verifica se o botão continue foi pressionado:
        if (btnContinue.isPressed(touchPos) && btnContinue.getActived()) {
            btnContinue.setChecked(true);
            Audio.playSound(Audio.clickBtn, 0.2f);
        }

        //Verifica se o botão back foi pressionado:
        if (btnBack.isPressed(touchPos) && btnBack.getActived()) {
            btnBack.setChecked(true);
            Audio.playSound(Audio.clickBtn, 0.2f);
        }

        // Every touch is reported as handled, even when it hits no button.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        //Vai marcar na memória o ponto x,y que foi setado no toque:
        Vector3 touchPos = new Vector3();
        touchPos.set(screenX, screenY, 0);
        camera.unproject(touchPos);

        //Verifica se o botão start foi solto:
        if (btnStart.isPressed(touchPos) && btnStart.getChecked() && btnStart.getActived()) {
            // Start swaps the groups. NewGame, which shares Start's slot, is activated here but
            // was never checked, so it cannot fire in this same release.
            btnStart.setChecked(false);
            btnStart.setActived(false);
            btnOptions.setActived(false);
            btnExit.setActived(false);
            btnNewGame.setActived(true);

            // Continue becomes active only when existStage was saved as true. A missing key reads
            // as false.
            if(prefs.getBoolean("existStage"))
                btnContinue.setActived(true);

            btnBack.setActived(true);

        }

        //Verifica se o botão options foi solto:
        if (btnOptions.isPressed(touchPos) && btnOptions.getChecked() && btnOptions.getActived()) {
            // floatingPieces is passed on, so the next screen reuses the same background pieces.
            btnOptions.setChecked(false);

            //Muda para o Screen de opções:
            game.gotoOptionsScreen(song, floatingPieces);
        }

        //Verifica se o botão exit foi solto:
        if (btnExit.isPressed(touchPos) && btnExit.getChecked() && btnExit.getActived()) {
            btnExit.setChecked(false);

            //Salvando as preferências:
            game.saveOptions();

            // Preferences are saved first, because System.exit ends the process at once.
            System.exit(0);
        }

        //Verifica se o botão New Game foi solto:
        if (btnNewGame.isPressed(touchPos) && btnNewGame.getChecked() && btnNewGame.getActived()) {
            btnNewGame.setChecked(false);

            //Lança a tela de avaliação do aplicativo, se ativa e se o dia salvo for outro:
            if(prefs.getBoolean("rateAppMss") && actualDay != prefs.getInteger("dayOfYear"))
                game.gotoRateAppMssScreen(song, floatingPieces);

            //Senão, lança o normal - sem avaliação:
            else
                game.gotoSelectModeScreen(song, floatingPieces);
        }

        //Verifica se o botão continue foi solto:
        if (btnContinue.isPressed(touchPos) && btnContinue.getChecked() && btnContinue.getActived()) {
            // Resumes from the saved level, mode and points. Any missing key reads as 0.
            btnContinue.setChecked(false);

            //Então ele muda o Screen para a Screen do Game usando as preferências salvas:
            game.gotoGameScreen(prefs.getInteger("numLevel"), song, prefs.getInteger("typeMode"), prefs.getInteger("countPoints"), false, floatingPieces);
        }

        //Verifica se o botão back foi solto:
        if (btnBack.isPressed(touchPos) && btnBack.getChecked() && btnBack.getActived()) {
            // Back restores the initial state, with only Start, Options and Exit active.
            btnBack.setChecked(false);
            btnStart.setActived(true);
            btnOptions.setActived(true);
            btnExit.setActived(true);
            btnNewGame.setActived(false);
            btnContinue.setActived(false);
            btnBack.setActived(false);
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        Vector3 touchPos = new Vector3();
        touchPos.set(screenX, screenY, 0);
        camera.unproject(touchPos);


        //Desmarca o botão start se o toque saiu dele:
        if (!btnStart.isPressed(touchPos) && pointer == btnStart.getPointer() && btnStart.getChecked() && btnStart.getActived()) {
            btnStart.setChecked(false);
        }

        //Desmarca o botão options se o toque saiu dele:
        if (!btnOptions.isPressed(touchPos) && pointer == btnOptions.getPointer() && btnOptions.getChecked() && btnOptions.getActived()) {
            btnOptions.setChecked(false);
        }

        //Desmarca o botão exit se o toque saiu dele:
        if (!btnExit.isPressed(touchPos) && pointer == btnExit.getPointer() && btnExit.getChecked() && btnExit.getActived()) {
            btnExit.setChecked(false);
        }

        //Desmarca o botão new game se o toque saiu dele:
        if (!btnNewGame.isPressed(touchPos) && pointer == btnNewGame.getPointer() && btnNewGame.getChecked() && btnNewGame.getActived()) {
            btnNewGame.setChecked(false);
        }

        //Desmarca o botão continue se o toque saiu dele:
        if (!btnContinue.isPressed(touchPos) && pointer == btnContinue.getPointer() && btnContinue.getChecked() && btnContinue.getActived()) {
            btnContinue.setChecked(false);
        }

        //Desmarca o botão back se o toque saiu dele:
        if (!btnBack.isPressed(touchPos) && pointer == btnBack.getPointer() && btnBack.getChecked() && btnBack.getActived()) {
            btnBack.setChecked(false);
        }
        // Drags are never reported as handled.
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}
