/*
 * Mutable width and height pair with plain getters and setters; both start at zero and accept any
 * int unchecked.
 */
package fr.renvaren.braziltool.model;

public final class Dimensions {

  private int width = 0;
  private int height = 0;
  
  public Dimensions() {
    super();
  }
  
  public final int getWidth() {
    return this.width;
  }

  public final void setWidth(int value) {
      this.width = value;
  }

  public final int getHeight() {
      return this.height;
  }

  public final void setHeight(int value) {
      this.height = value;
  }
}
