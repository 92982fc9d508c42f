/*
 * Single-method action that ItemBox runs when a MenuItem is clicked.
 */
package fi.braretec.battlesequel.screens;

public interface Action {
   void run();
}
