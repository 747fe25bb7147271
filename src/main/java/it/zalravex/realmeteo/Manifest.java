/*
 * Holds the C2D_MESSAGE permission name as a constant.
 */
package it.zalravex.realmeteo;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "it.italiaonline.realmeteo.permission.C2D_MESSAGE";
	}
}
