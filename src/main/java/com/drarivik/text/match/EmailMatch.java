/*
 * Holds detectEmail's result: a bare domain suffix found, or an email-like address.
 */
package com.drarivik.text.match;

public final class EmailMatch {

	public boolean matched = false;
  public boolean isEmail = false;
}
