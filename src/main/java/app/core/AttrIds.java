/*
 * Holds three constant arrays of attribute ids, named primary, secondary and layout, that other
 * code looks up by name.
 */
package app.core;

public abstract class AttrIds {
   public static final int[] attrIdsPrimary = new int[]{2130968642, 2130969365, 2130969375};
   public static final int[] attrIdsSecondary = new int[]{2130969087};
   public static final int[] attrIdsLayout = new int[]{2130969192, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559};
}
