// Stand-in for the project's AdMob full-screen ad wrapper (the AdMob SDK is not here); MainActivity only declares a field of it.
package com.seltadex.common.ads;

public class RFAdmobFullBanner
{
}
