/*
 * Provides one shared set of small helpers: random values from a single Random, point distance,
 * compact number text through a shared one-decimal DecimalFormat, and debug logging. It also finds
 * a calling frame on the stack and makes Android-only queries through the game's resolver, which
 * return 0 or false on other platforms.
 */
package com.brimero.mychuevolution;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.text.DecimalFormat;
import java.util.Random;

public class Utils {
  private static Utils instance = null;
  private Random mRandom;
  private DecimalFormat df;

    /**
     * Creates the instance lazily under synchronization. The constructor is public, so new Utils()
     * still makes separate instances with their own Random.
     */
    public static synchronized Utils getInst() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public Utils() {
        mRandom = new Random();
        // The pattern #.# keeps at most one decimal and drops a trailing zero. Example: 12.0
        // prints as 12 and 12.34 prints as 12.3.
        df = new DecimalFormat("#.#");
    }

  public void log(String string) {
  	if(MainActivity.DEBUG && Gdx.app != null) Gdx.app.log("CHU", string);
  }

  public float randomFloat(float low, float high) {
    // The result lies in [low, high), because nextFloat never returns 1.
    return (low + (high - low) * mRandom.nextFloat());
  }

  public int randomInt(int low, int high) {
  	// Both ends are inclusive. Example: (2,5) draws nextInt(4), which gives 0 to 3, then adds 2 to
  	// give 2 to 5. If high is below low, nextInt throws IllegalArgumentException.
  	return (mRandom.nextInt(high+1-low) + low);
  }
  	
  public int randomSign() {
  	// Returns -1 or 1 with equal odds.
  	int ret = mRandom.nextInt(2);
	if(ret == 0) ret = -1;
	return ret;
  }
  
  public boolean randBool()	{
  	return mRandom.nextBoolean();
  }
  
  public float getDistanceBetweenTwoPoints(float x1, float y1, float x2, float y2) {
  	float deltaX = x1 - x2;
  	float deltaY = y1 - y2;		
  	return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY );
  }
  

  public static String getCallerClassName() { 
    StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
    String callerClassName = null;
    // Skips Utils and java.lang.Thread frames and records the first other class found. It then
    // returns the class, method and line of the next frame from a different class, or null if
    // there is none.
    for (int i=1; i<stElements.length; i++) {
        StackTraceElement ste = stElements[i];
        if (!ste.getClassName().equals(Utils.class.getName())&& ste.getClassName().indexOf("java.lang.Thread")!=0) {
            if (callerClassName==null) {
                callerClassName = ste.getClassName();
            } else if (!callerClassName.equals(ste.getClassName())) {
                return ste.getClassName()+" "+ste.getMethodName() + " " + ste.getLineNumber();
            }
        }
    }
    return null;
}

  public String formatNiceScore(long number, String desc) {
    // Values up to 9999, and all negatives, print unchanged. Example: 12345 gives 12.3k, 2,500,000
    // gives 2.5M, and values above 999,999,999 use the Bi suffix.
    if(number >9999 && number <1000000) return df.format(number/1000f)+"k"+" "+desc;
    if(number >999999 && number <=999999999) return df.format(number/1000000f)+"M"+" "+desc;
    if(number >999999999) return df.format(number/1000000000f)+"Bi"+" "+desc;
  	return number+" "+desc;
  }

  public String formatNiceScore(double number, String desc) {
    // Unlike the long version, values below 10000 also get one decimal, so 1234.56 prints as
    // 1234.6. The final return is reached only for NaN, where every comparison is false.
    if(number <=9999) return df.format(number)+" "+desc;
    if(number >9999 && number <1000000) return df.format(number*0.001f)+"k"+" "+desc;
    if(number >999999 && number <=999999999) return df.format(number*0.000001f)+"M"+" "+desc;
    if(number >999999999) return df.format(number*0.000000001f)+"Bi"+" "+desc;
    return number+" "+desc;
  }

  public int getCurAppVersion(MainActivity game){
      int version = 0;
      if(Gdx.app.getType() == Application.ApplicationType.Android) {
          // Only Android has a resolver, so other platforms get 0.
          version = game.actionResolverAndroid.getAppVersionCode();
      }
    return version;
  }

  public boolean isPackageInstalled(String packagename, MainActivity game) {
      if(Gdx.app.getType() == Application.ApplicationType.Android) {
          return game.actionResolverAndroid.isAppInstaled(packagename);
      }

      return false;
  }

  public int maxValue(int value, int max)
  {
    // Returns the smaller of value and max, so max acts as an upper bound.
    return value < max ? value : max;
  }

  public int minValue(int value, int min)
  {
      // Returns the larger of value and min, so min acts as a lower bound.
      return value > min ? value : min;
  }

}
