package com.google.ads.mediation.admob;

/** Stand-in for the ad network's mediation adapter: only its class names the request's extras. */
public class AdMobAdapter {
}
