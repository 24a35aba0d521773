/*
 * Receives a request's outcome together with its relative path.
 */
package com.zenralio.e_lap.clap.network;

public interface ClapIResponseHandler {
	public void apiRequestSuccess(String data, String url);
	public void apiRequestFail(String data, String url);
}
