/*
 * Holds one title/value row for display, with flags for a modifier row, a bold value and HTML
 * text. Constructors either take the title as text or resolve it from a string resource through
 * the given Context.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments;

import android.content.Context;

public class DataItem {
  int order;
  String title;
  String desc;
  boolean modifier = false;
  boolean boldValue = false;
  boolean isHTML = false;

  public DataItem(int order, String title, String desc) {
    this.order = order;
    this.title = title;
    this.desc = desc;
  }

  public DataItem(int order, String title, String desc, boolean isHTML) {
    this.order = order;
    this.title = title;
    this.desc = desc;
    this.isHTML = isHTML;
  }

  /**
   * Modifier rows carry no value, so desc is null.
   */
  public DataItem(int order, String title, boolean modifier) {
    this.order = order;
    this.title = title;
    this.desc = null;
    this.modifier = modifier;
  }

  public DataItem(Context ctx, int order, int titleId, String desc) {
    this.order = order;
    this.title = ctx.getResources().getString(titleId);
    this.desc = desc;
  }

  public DataItem(Context ctx, int order, int titleId, String desc, boolean boldValue) {
    this.order = order;
    this.title = ctx.getResources().getString(titleId);
    this.desc = desc;
    this.boldValue = boldValue;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public boolean isModifier() {
    return modifier;
  }

  public void setModifier(boolean modifier) {
    this.modifier = modifier;
  }

  /**
   * The bold and HTML flags have no setters. They are set through constructors or by direct field
   * access within this package.
   */
  public boolean isBoldValue() {
    return boldValue;
  }

  public boolean isHTML() {
    return isHTML;
  }
}
