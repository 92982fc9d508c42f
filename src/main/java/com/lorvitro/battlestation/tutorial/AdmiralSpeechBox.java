/*
 * Speech box with the "geezer" head and an accent-coloured title, fixed in size, whose text is
 * picked from the tutorial state.
 */
package com.lorvitro.battlestation.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;

public final class AdmiralSpeechBox extends SpeechBox {
    public AdmiralSpeechBox() {
        this(HeadPosition.Left);
    }

    public AdmiralSpeechBox(HeadPosition headPosition) {
        super("geezer", "海军上将", new Color(StationScreen.accentColor), headPosition);
        // setFixedSize pads this to a 435×170 box and stops later text from growing it.
        this.setFixedSize(420.0F, 160.0F);
    }

    public final void showStateMessage(Tutorial.TutorialState state) {
        switch(state) {
        case wave1:
            this.text = "Enemy wave incoming!\nLaunch fighters to intercept!";
            break;
        case wave2:
            this.text = "Good job!\nYou can upgrade your Battlestation from here";
            break;
        case wave3:
            this.text = "You are a true commander! You can change Battlestation tactics from here, good luck!";
            break;
        // NoMore returns before setText, so the box keeps whatever text it had.
        case NoMore:
            return;
        }

        // Every message wraps at 300 units.
        this.setText(this.text, 300.0F);
    }
}
