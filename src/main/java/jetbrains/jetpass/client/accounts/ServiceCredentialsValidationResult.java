/*
 * Holds the outcome of checking a service's credentials against a remote server: a Status, a
 * human-readable message and an optional cause. Every constructor delegates to the three-argument
 * one, which is the only caller of the private setters, so a result does not change after
 * construction. The boolean getters derive three progressively stricter checks from the status
 * alone.
 */
package jetbrains.jetpass.client.accounts;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ServiceCredentialsValidationResult {

  private String myMessage;
  private Status myStatus;
  private Throwable myCause;

  public ServiceCredentialsValidationResult(@NotNull Status status) {
    this(status, null, null);
  }

  public ServiceCredentialsValidationResult(@NotNull Status status, @NotNull String message) {
    this(status, message, null);
  }

  public ServiceCredentialsValidationResult(@NotNull Status status, @Nullable String message, @Nullable Throwable cause) {
    if (status == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "status", "jetbrains/jetpass/client/accounts/ServiceCredentialsValidationResult", "<init>"));
    setStatus(status);
    // A null message falls back to the status's default text, so a result built from TIMEOUT alone
    // reports "Connection to Ring timed out" from the enum.
    setMessage(message != null ? message : status.getMessage());
    setCause(cause);
  }

  public String getMessage() {
    return myMessage;
  }

  private void setMessage(String message) {
    myMessage = message;
  }

  public Status getStatus() {
    return myStatus;
  }

  private void setStatus(Status status) {
    myStatus = status;
  }

  public Throwable getCause() {
    return myCause;
  }

  private void setCause(Throwable cause) {
    myCause = cause;
  }

  /**
   * The loosest of the three checks: true for OK, SERVICE_WRONG_SECRET and SERVICE_NOT_VERIFIED,
   * so a service with a wrong secret still counts as registered.
   */
  public boolean getRegistered() {
    return getStatus() == Status.OK || getStatus() == Status.SERVICE_WRONG_SECRET || getStatus() == Status.SERVICE_NOT_VERIFIED;
  }

  /**
   * Drops SERVICE_WRONG_SECRET from the registered set; e.g. SERVICE_NOT_VERIFIED gives registered
   * true, secret valid true and verified false, while only OK makes all three true.
   */
  public boolean getSecretValid() {
    return getStatus() == Status.OK || getStatus() == Status.SERVICE_NOT_VERIFIED;
  }

  public boolean getVerified() {
    return getStatus() == Status.OK;
  }

  /**
   * Each constant carries the default message used when a result is built without one.
   */
  public enum Status {
    EMPTY_URL("Empty Ring URL"),
    MALFORMED_URL("Malformed Ring URL"),
    UNKNOWN_HOST("Unknown host in Ring URL"),
    CANT_CONNECT("Can't connect to Ring"),
    TIMEOUT("Connection to Ring timed out"),
    WRONG_URL("Wrong Ring URL"),
    SERVICE_CREDENTIALS_UNDEFINED("Service credentials are undefined"),
    SERVICE_NOT_REGISTERED("Service is not registered in Ring"),
    SERVICE_WRONG_SECRET("Service is registered in Ring but with the different client secret"),
    SERVICE_NOT_VERIFIED("Service isn't verified in Ring"),
    OTHER("Service responded with unknown response. See message."),
    OK("Service is registered and verified in Ring");

    private String message;

    Status(String message) {
      this.message = message;
    }

    public String getMessage() {
      return message;
    }
  }
}
