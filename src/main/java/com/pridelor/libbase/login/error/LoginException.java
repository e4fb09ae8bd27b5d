/*
 * Checked exception for login errors, built from a reason message or a wrapped cause.
 */
package com.pridelor.libbase.login.error;

public class LoginException extends Exception {

  public LoginException(String reason) {
    super(reason);
  }

  public LoginException(Throwable t) {
    super(t);
  }
}
