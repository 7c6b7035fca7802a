/*
 * Read-only view of a service's license: its key and name, the Service it applies to, and a nested
 * LicenseInfo describing what the key grants.
 */
package jetbrains.jetpass.api.settings;

import java.util.Calendar;

import jetbrains.jetpass.api.Service;

/**
 * The license of a service.
 */
public interface LicenseSettings extends Settings {
  String getLicenseKey();

  String getLicenseName();

  Service getService();

  LicenseInfo getLicenseInfo();

  /**
   * What the license key grants.
   */
  interface LicenseInfo {
    /**
     * Every getter here returns a boxed type, so an implementation may return null for any value
     * it leaves unset.
     */
    Integer getProduct();

    Integer getLicenseType();

    Integer getMajorVersion();

    Integer getMinorVersion();

    Integer getBuildNumber();

    Integer getUserCount();

    Calendar getExpirationDate();

    Calendar getFreeUpdateEnd();

    Boolean isHosted();

    Boolean isChangeYouTrackLogoForbidden();

    Boolean isGuestBanForbidden();

    String getInvalidityReason();
  }
}
