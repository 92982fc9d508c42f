/*
 * Declares four public int constants, dimenSlotA to dimenSlotD, with fixed values.
 */
package fi.braretec.framework.platform;

public final class DimensionIds {
   public static final int dimenSlotA = 2131165205;
   public static final int dimenSlotB = 2131165206;
   public static final int dimenSlotC = 2131165207;
   public static final int dimenSlotD = 2131165208;
}
