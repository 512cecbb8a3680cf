/*
 * Formats a second count as mm:ss, or hh:mm:ss from 3600 seconds up; for example 3725 gives
 * 01:02:05 and 125 gives 02:05.
 */
package fr.renvaren.braziltool.util;

public abstract class TimeFormat {

  private static int toMinutes(int duration) {
    return (int)Math.floor(duration / 60);
  }
  
  public static String formatTime(int duration) {
    //Hours?
    if (toMinutes(duration) > 59) {
      return String.format("%02d:%02d:%02d", 
          (int)Math.floor(toMinutes(duration) / 60), 
          (int)Math.floor(duration / 60) % 60, 
          duration % 60);
    }
    
    return String.format("%02d:%02d", toMinutes(duration), duration % 60);
  }
  
}
