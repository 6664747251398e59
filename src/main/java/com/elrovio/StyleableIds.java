package com.elrovio;

/**
 * The array fields are final references, but their elements can still be reassigned.
 */
public final class StyleableIds {
	public static final int[] attrGroupSmall = { 2130771973, 2130771974, 2130771975 };
	public static final int[] attrGroupMedium = { 2130771976, 2130771977, 2130771978, 2130771979 };
	public static final int[] attrGroupLarge = { 16843037, 2130771968, 2130771969, 2130771970, 2130771971, 2130771972 };
}
