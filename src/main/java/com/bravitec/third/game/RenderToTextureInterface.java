/*
 * Draws one frame; RenderToTexture calls it between the framebuffer's begin and end.
 */
package com.bravitec.third.game;

public interface RenderToTextureInterface {
	
	public void render(float timedelta);
	
}
