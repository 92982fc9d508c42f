package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.tutorial.SpeechBox;

/**
 * A text box for character speeches during dialogs that will move down and 
 * fade out as it's told to move forward. Will be invisible when fully faded.
 * 
 */
public final class AnimatedSpeechPanel extends SpeechPanel {
	private float targetScale;
	private float targetY;

	{
		targetY = 200;
		targetScale = 1;
	}

	public AnimatedSpeechPanel(SpeechBox box, String text, float x,
			float y, float wrapWidth) {
		// Position and wrap width are always (240,200) and 290, whatever arguments are passed.
		super(box, text, 240, 200, 290);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		
		// Eases toward the target, covering delta*2 of the gap each frame, which is about 3% at 60
		// fps.
		this.posY += (this.targetY-this.posY) * delta * 2;
		this.box.layout(this.posX, this.posY);
		
		float scale = this.box.getAlpha();
		scale = scale+(this.targetScale-scale)*delta*2;
		this.box.setAlpha(scale);
	}

	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		this.targetY = y;
	}

	@Override
	public void advance() {
		// Each step slides 200 down and lowers the target alpha by 0.34. After three steps the
		// target is -0.02, so alpha drops below 0 and isVisible turns false.
		this.targetY += 200;
		this.targetScale -= 0.34f;
	}

	@Override
	public boolean isVisible() {
		return this.box.getAlpha() > 0;
	}
}
