/*
 * Key load failure for an unexpected HTTP response code; the exception keeps the code and reports
 * it through a KeyLoadError.
 */
package com.intellij.hub.auth.oauth2.provider.source;

import com.intellij.hub.core.Error;

/**
 * Key request returned an unexpected response code
 */
public class UnexpectedKeyResponseCodeException extends KeyLoadException {
  private int myResponseCode;


  public UnexpectedKeyResponseCodeException(int responseCode) {
    super("Unexpected response code for public auth key request: " + responseCode);
    setResponseCode(responseCode);
  }


  @Override
  public Error getOAuthError() {
    // The response code becomes the error's status; for example 404 gives a KeyLoadError with
    // status 404 and this exception's message, and no developer message.
    return new KeyLoadError(getResponseCode(), getMessage(), null);
  }

  public int getResponseCode() {
    return myResponseCode;
  }

  private void setResponseCode(int value) {
    myResponseCode = value;
  }
}
