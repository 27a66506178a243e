/*
 * Static ad and store settings: the mutable flag isActive_adMob, BANNER_AD_PUB_ID, and store
 * search links in market and http form.
 */
package arrow.man.body;

public class arrowconst {
	public static boolean isActive_adMob = true;
	public static final String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String MORE_APPS_LINK = "market://search?q=pub:placeholder";
	public static final String MORE_APPS_WEB_LINK = "http://play.google.com/store/search?q=pub:placeholder";
}
