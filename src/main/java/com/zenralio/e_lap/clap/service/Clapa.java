/*
 * Declares a public class with no fields or methods, holding no state.
 */
package com.zenralio.e_lap.clap.service;

public class Clapa {
}
