/*
 * Holds the path that GetVideoList adds to its host for searches.
 */
package com.daldera.objects;

public class Constant {
	
	public class VAPI{
		public static final String VICLIP_API="com/search/";
	}
	

}
