package com.pridalix.tetraBlock.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pridalix.tetraBlock.TetraBlock;
import com.pridalix.tetraBlock.assets.Textures;

/**
 * Opening sequence: logoScreen01 for the first 2 s, logoScreen02 until 4 s, then the looping
 * loading animation. It leaves for the title screen only after at least 8 s have passed and the
 * game reports loading finished. A slow load keeps the animation looping past 8 s.
 */
public class PresentationScreen implements Screen {

  //Duração de cada FRAME da animação de carregamento:
  private static final float FRAME_DURATION_LOADING = 0.1f;

  //Variáveis globais:
  private static final float CAMERA_WIDTH = Textures.CAMERA_WIDTH;
  private static final float CAMERA_HEIGHT = Textures.CAMERA_HEIGHT;

  //Usadas para controlar o posicionamento do Background por meio das resoluções:
  private static final float ppX = Textures.ppX;
  private static final float ppY = Textures.ppY;

  //Quem controla e define a troca das cenas de abertura:
  private boolean startLoading = false;
  /**
   * Guards startLoad so it runs exactly once, on the first frame that drew the loading animation.
   */
  private boolean firstTime = true;
  /**
   * Seconds since show(). It picks the image and is also the animation's state time.
   */
  float elapsedTime = 0;

  //Objetos utilizados para a exibição da cena de abertura:
  TetraBlock game;
  SpriteBatch batch;
  private OrthographicCamera camera;
  private Texture presentationImage;
  private Texture presentationImage2;
  private TextureAtlas atlas;
  private Animation animLoading;

  public PresentationScreen(TetraBlock game) {
    this.game = game;

    batch = new SpriteBatch();
    camera = new OrthographicCamera();
    camera.setToOrtho(false,CAMERA_WIDTH,CAMERA_HEIGHT);

    //Carregando as imagens da abertura (apenas as 2 primeiras que ficam paradas):
    presentationImage  = new Texture(Gdx.files.internal("images/static/logoScreen01.png"));
    presentationImage2 = new Texture(Gdx.files.internal("images/static/logoScreen02.png"));

    //Animações da barra de progresso (utilizada ao iniciar o Screen):
    atlas = new TextureAtlas(Gdx.files.internal("images/textures/loadingTexture.pack"));
    TextureRegion[] loadingFrames = new TextureRegion[4];
    for(int i = 0; i < 4; i++)
      loadingFrames[i] = atlas.findRegion("loading0"+(i+1));
    // Four frames of 0.1 s each give a 0.4 s loop.
    animLoading = new Animation(FRAME_DURATION_LOADING,loadingFrames);
  }


  // ****************
  //  MÉTODOS PADRÕES
  // ****************

  @Override
  public void show() {
    //Deixando os efeitos de transição em ZERO - nas trocas de Screens:
    elapsedTime = 0.0f;
  }

  @Override
  public void render(float delta) {

    //Definindo a cor de fundo do Screen e limpando a renderização do FRAME anterior:
    Gdx.gl.glClearColor(0,0,0,1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    //Atualizando posição e renderização da Camera (viewport):
    camera.update();
    batch.setProjectionMatrix(camera.combined);

    //E enfim aqui será iniciada a troca do Screen Presentation para o Title Screen:
    if(elapsedTime >= 8.0f && game.getLoadFinish())
      game.gotoTitleScreen(true);

    else{
      // ##############
      //  DESENHA AQUI
      // ##############
      batch.begin();

      //Escolhe a imagem conforme o tempo decorrido:
      if(elapsedTime <= 2.0f)
        batch.draw(presentationImage,0,0, CAMERA_WIDTH, CAMERA_HEIGHT);
      else if(elapsedTime > 2.0f && elapsedTime <= 4.0f)
        batch.draw(presentationImage2, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

      else if (elapsedTime > 4.0f) {
        // The box is offset by 160*ppX from the right edge and 110*ppY from the bottom, and sized
        // by the same scale factors.
        batch.draw(animLoading.getKeyFrame(elapsedTime, true),
                  CAMERA_WIDTH - (160 * ppX), (110 * ppY), (100 * ppX), (100 * ppY));
        startLoading = true;
      }
      batch.end();

      //Inicia o carregamento apenas uma vez, depois que a animação de carregamento
      //já foi desenhada:
      if (startLoading && firstTime) {
        // Called after batch.end(), so the first loading frame has already been drawn when loading
        // begins.
        game.startLoad();
        firstTime = false;
      }

      elapsedTime += delta;
    }
  }

  @Override
  public void resize(int width, int height) { }

  @Override
  public void hide() {

    // The screen frees its own resources on hide, so it cannot be shown again.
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
    batch.dispose();
    presentationImage.dispose();
    presentationImage2.dispose();
    atlas.dispose();
  }
}
