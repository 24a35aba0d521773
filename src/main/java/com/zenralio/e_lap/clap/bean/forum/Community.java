package com.zenralio.e_lap.clap.bean.forum;

import java.io.Serializable;

/**
 * An entry of PostDetails.cList. Serializable because PostDetails is; nothing reads its fields.
 */
public class Community implements Serializable {
}
