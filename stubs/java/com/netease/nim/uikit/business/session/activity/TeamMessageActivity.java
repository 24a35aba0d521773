// Stand-in for the NetEase UIKit's TeamMessageActivity (not served by Maven Central): the team conversation screen, the same screen as P2PMessageActivity opened with the team's id and SessionTypeEnum.Team.
package com.netease.nim.uikit.business.session.activity;

public class TeamMessageActivity extends P2PMessageActivity {
}
