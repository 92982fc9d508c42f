/*
 * Empty public class with no fields or methods.
 */
package com.lorvitro.battlestation.tutorial;

public class TutorialPlaceholder {
}
