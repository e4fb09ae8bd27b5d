/*
 * Holds the string names of the login and add-group pages, for use as navigation keys.
 */
package com.pridelor.libbase.scafflibbase;

public interface NavConstants {

    //--------获取名称,需要注意,不同模块要保持名称唯一--------

    String loginPage = "login";
    String addGroupPage = "addGroup";
}
