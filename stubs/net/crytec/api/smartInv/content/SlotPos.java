// Stand-in for the net.crytec GUI library's SlotPos: a row and a column of a screen.
package net.crytec.api.smartInv.content;

public class SlotPos {

  private final int row;
  private final int column;

  private SlotPos(int row, int column) {
    this.row = row;
    this.column = column;
  }

  public static SlotPos of(int row, int column) {
    return new SlotPos(row, column);
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }
}
