// Stand-in for the Facebook SDK (a sign-in service that can't be had here): the token a login
// hands on; the app reads nothing from it.
package com.facebook;

public final class AccessToken {
}
