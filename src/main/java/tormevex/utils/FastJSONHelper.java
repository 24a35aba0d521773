package tormevex.utils;

/**
 * The same JSON helper under the name the clap packages import.
 */
public class FastJSONHelper extends com.dalmeto.common.helper.FastJSONHelper {
}
