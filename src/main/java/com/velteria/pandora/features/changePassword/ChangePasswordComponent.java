/*
 * Declares the one entry point that fills a ChangePasswordFragment's injected fields.
 */
package com.velteria.pandora.features.changePassword;

public interface ChangePasswordComponent {
  void inject(ChangePasswordFragment fragment);
}
