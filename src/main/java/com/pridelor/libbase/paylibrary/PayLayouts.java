/*
 * Layout resource names for the browse, success and execute pay screens.
 */
package com.pridelor.libbase.paylibrary;

public interface PayLayouts {
    String PAY_BROWSE_LAYOUT = "qnet_pay_activity_browse";
    String PAY_SUCCESS_LAYOUT = "qnet_activity_pay_success";
    String PAY_EXECUTE_LAYOUT = "qnet_activity_pay_execute";
}
