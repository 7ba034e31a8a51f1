/*
 * Plain mutable holder that classifyText fills: every flag starts false and text null, so a flag
 * no rule sets reads false.
 */
package com.drarivik.text.match;

/**
 * Result of classifyText.
 */
public final class CheckResult {

  public boolean flagged = false;
  public boolean tooShort = false;
  public boolean numericOnly = false;
  public boolean chineseOnly = false;
  public boolean useOriginal = false;
  public boolean emailFound = false;
  public boolean rejected = false;
  public boolean longDigits = false;
  public String text = null;
}
