// Stand-in for the Facebook SDK's share dialog (a sign-in service that can't be had here): the app
// only declares a field of this type.
package com.facebook.share.widget;

public class ShareDialog {
}
