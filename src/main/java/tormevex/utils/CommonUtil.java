package tormevex.utils;

/**
 * The same helpers under the name the clap packages import.
 */
public class CommonUtil extends com.dalmeto.common.utils.CommonUtil {
}
