// Stand-in for the net.crytec utility library's UtilMath: whether a text is a number.
package net.crytec.api.util;

public final class UtilMath {

  private UtilMath() {
  }

  public static boolean isInt(String text) {
    try {
      Integer.parseInt(text);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  public static boolean isDouble(String text) {
    try {
      Double.parseDouble(text);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }
}
