/*
 * Gives each bindable variable name a fixed int id, in alphabetical order. _all is 0 and video is
 * 17. Binding code refers to variables by these ids rather than by their names.
 */
package com.dorroro.ads;

public class BR {
  public static final int _all = 0;

  public static final int category = 1;

  public static final int creditData = 2;

  public static final int data = 3;

  public static final int entity = 4;

  public static final int episodeEntity = 5;

  public static final int logo = 6;

  public static final int menuData = 7;

  public static final int movieEntity = 8;

  public static final int personData = 9;

  public static final int playData = 10;

  public static final int players = 11;

  public static final int providerInfo = 12;

  public static final int providers = 13;

  public static final int seasonEntity = 14;

  public static final int showData = 15;

  public static final int showEntity = 16;

  public static final int video = 17;
}
