// Stand-in for ShareSDK's OnekeyShareTheme (not served by Maven Central): the share dialog's look.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
