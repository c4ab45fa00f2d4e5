/*
 * Redirects one frame of a renderer into an offscreen framebuffer and hands back its image as a
 * TextureRegion. getTextureRegion recreates the buffer on every call, so a returned region is
 * usable only until the next call or disposeTextureRegion, both of which dispose the buffer behind
 * it.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public class RenderToTexture {

	private float m_fboScaler = 1.f;
	private boolean m_fboEnabled = true;
	private FrameBuffer m_fbo = null;
	private TextureRegion m_fboRegion = null;

	SpriteBatch spriteBatch;
	RenderToTextureInterface renderer;

	public RenderToTexture(SpriteBatch spriteBatch, RenderToTextureInterface renderer) {
		this.renderer = renderer;
		this.spriteBatch = spriteBatch;
	}

	public void disposeTextureRegion() {
		if (m_fbo != null) {
			m_fbo.dispose();
			m_fbo = null;			
			System.out.println("RenderToTexture: disposed old framebuffer on request");			
		}		
	}
	
	
	public TextureRegion getTextureRegion(float timedelta) {

		TextureRegion region = null;

		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();

		if (m_fboEnabled) {

			if (m_fbo != null) {
				m_fbo.dispose();
				m_fbo = null;
				System.out.println("RenderToTexture: dispose old framebuffer");
			}

			// Sized to the current screen times m_fboScaler, for example 800x480 at 1.0 gives an
			// 800x480 RGB565 buffer without depth.
			m_fbo = new FrameBuffer(Pixmap.Format.RGB565, (int) (width * m_fboScaler), 
					(int) (height * m_fboScaler), false);
			m_fboRegion = new TextureRegion(m_fbo.getColorBufferTexture());
			// Framebuffer textures are stored bottom-up, so flipping vertically makes the region
			// draw upright.
			m_fboRegion.flip(false, true);
			m_fbo.begin();
		}		

		renderer.render(timedelta);

		if (m_fbo != null) {
			m_fbo.end();
			region = m_fboRegion;
		}		
		
		return region;
	}

}
