/*
 * Stand-in for the material-scrollbar library's ICustomAdapter: an adapter that labels its rows
 * for the scroll bar's indicator.
 */
package com.turingtechnologies.materialscrollbar;

public interface ICustomAdapter {
    String getCustomStringForElement(int element);
}
