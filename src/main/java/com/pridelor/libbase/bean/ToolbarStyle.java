package com.pridelor.libbase.bean;

/**
 * The toolbar style handed to the browser page under the "toolbarStyle" extra (an enum, so the
 * extra is Serializable). No caller names a style yet.
 */
public enum ToolbarStyle {
}
