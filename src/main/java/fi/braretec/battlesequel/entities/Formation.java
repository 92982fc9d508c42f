/*
 * Builds a formation of soldiers laid out on a grid, with every unit sharing one idle and one
 * dying animation loaded per call. It keeps both a flat unit list and per-row lists.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;

public final class Formation {
    public Array<Soldier> units;
    public Array<Array<Soldier>> rows;
    public Animation animation;
    public int group;
    public float positionX, positionY;

    public static Formation create(Side side, int count, int group, int positionY) {
        Formation formation = new Formation();
        formation.rows = new Array<>();

        Array<Soldier> units = new Array<>();
        Animation idle = Game.assets.getAnimation("soldier1");
        Animation dying = Game.assets.getAnimation("soldier1Dying");

        /*
         * Lay the units out in rows of ten, 15 apart.
         */
        //@formatter:off
        int x = 0, y = 0;
        // The grid fills row by row: with count 23, rows 0 and 1 hold ten each and row 2 holds
        // three, the last at x 30, y 30. A count of zero leaves units and rows empty.
        for (int i = 0; i < count; i++) {
            Soldier u = new Soldier(100);
            u.posX = x * 15;
            u.posY = y * 15;
            u.idleAnimation = idle;
            u.dyingAnimation = dying;
            units.add(u);


            // A row array is added the first time a unit lands on that row, so rows.size equals
            // the number of rows used.
            if (formation.rows.size < (y + 1)) {
                formation.rows.add(new Array());
            }
            formation.rows.get(y).add(u);

            x++;
            if (x >= 10) {
                y++;
                x = 0;
            }
        }
        //@formatter:on

        formation.units = units;
        formation.group = group;
        // positionX keeps its default of zero; only positionY comes from the argument.
        formation.positionY = positionY;
        return formation;
    }

}
