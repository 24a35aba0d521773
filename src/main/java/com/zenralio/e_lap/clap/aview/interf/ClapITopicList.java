/*
 * List view contract that supplies a topic label id and a topic id.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapITopicList extends ClapIPublicList {

    String getTopic_label_id();

    String getTopic_id();

}
