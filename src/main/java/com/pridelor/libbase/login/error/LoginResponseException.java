/*
 * Checked exception for a problem with a login response, built from a message or a wrapped cause.
 */
package com.pridelor.libbase.login.error;

public class LoginResponseException extends Exception {

  public LoginResponseException(String message) {
    super(message);
  }

  public LoginResponseException(Throwable e) {
    super(e);
  }
}
