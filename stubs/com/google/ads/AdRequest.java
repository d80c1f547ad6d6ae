// Stand-in for the Google AdMob SDK's AdRequest: a request for an ad, which the stand-in AdView ignores.
package com.google.ads;

public class AdRequest {
}
