// Stand-in for the Facebook SDK (a sign-in service that can't be had here): called members only.
package com.facebook;

public class FacebookException extends RuntimeException {
}
