/*
 * Empty class with no members or behaviour.
 */
package com.zenralio.e_lap.clap.aview.forum;

public class ForumPlaceholder {
}
