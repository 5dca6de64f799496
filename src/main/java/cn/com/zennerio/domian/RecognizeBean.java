/*
 * Adds nothing to Item; it exists only as a separate type.
 */
package cn.com.zennerio.domian;

public class RecognizeBean extends Item {
}
