/*
 * Label and count pair; label has a setter but no getter, and count starts at zero.
 */
package fr.renvaren.braziltool.model;

public final class Tag {

  private String label = "";
  private int count = 0;
  
  public final void setLabel(String label) {
    this.label = label;
  }
  
  public final int getCount() {
    return count;
  }
  
  public final void setCount(int count) {
    this.count = count;
  }
  
}
