/*
 * Holds the ad unit IDs used by both activities' banner and interstitial setup, plus two store
 * links opened from the exit dialog's images.
 */
package com.welrorel.patrn.love;

public class AdConst 
{
	// GENERATE YOUR OWN ADMOB IDS
		 public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; 
		 public static String INTERSTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	
	public static String Ad_id_1 = "https://play.google.com/store/apps/details?id=com.welrorel.vale.lscen";
	public static String Ad_id_2 = "https://play.google.com/store/apps/details?id=com.welrorel.coffee.mug";		 
}
