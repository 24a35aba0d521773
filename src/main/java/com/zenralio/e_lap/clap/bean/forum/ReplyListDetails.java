package com.zenralio.e_lap.clap.bean.forum;

import java.io.Serializable;

/**
 * An entry of PostDetails.rList. Serializable because PostDetails is; nothing reads its fields.
 */
public class ReplyListDetails implements Serializable {
}
