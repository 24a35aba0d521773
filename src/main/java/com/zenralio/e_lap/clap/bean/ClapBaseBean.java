/*
 * Empty base class that makes every subclass Serializable without the subclass declaring it.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;

public class ClapBaseBean implements Serializable {
}
