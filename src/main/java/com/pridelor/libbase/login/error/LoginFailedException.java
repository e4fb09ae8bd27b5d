/*
 * Checked exception signalling a failed login, with or without a message.
 */
package com.pridelor.libbase.login.error;

public class LoginFailedException extends Exception {

  public LoginFailedException() {
    super();
  }

  public LoginFailedException(String message) {
    super(message);
  }
}
