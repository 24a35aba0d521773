/*
 * Declares an empty interface that has no methods.
 */
package com.zenralio.e_lap.clap.presenter;

public interface ClapIContactService {
}
