/*
 * Base for panels drawn as a 300-by-200 TextMesh box tinted with topicColor. update and onEnter do
 * nothing here, and draw resets the batch to white so later draws are untinted.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.screen.TextMesh;

public abstract class TopicPanel {
	protected Color topicColor = Side.makeColor(42, 177, 255, 255);
	protected TextMesh topicBox;

	public TopicPanel() {
		topicBox = new TextMesh("topicBox9", 34, 34, 34, 34);
		topicBox.setSize(300, 200);
	}

	public void update(float dt) {
	}

	public void draw(SpriteBatch batch) {
		batch.setColor(topicColor);
		topicBox.draw(batch);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	public void onEnter() {
	}
}
