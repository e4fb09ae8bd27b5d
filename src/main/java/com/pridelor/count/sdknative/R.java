package com.pridelor.count.sdknative;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name=0x7f100024;
    private string() {}
  }
}
