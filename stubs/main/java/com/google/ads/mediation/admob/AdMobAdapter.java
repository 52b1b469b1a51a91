/*
 * Stand-in for AdMob's mediation adapter: the key under which AdMob's network extras travel.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
