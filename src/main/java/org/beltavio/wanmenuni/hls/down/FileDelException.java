/*
 * Thrown on a 404; as a Throwable, catch (Exception) blocks never catch it.
 */
package org.beltavio.wanmenuni.hls.down;

public class FileDelException extends Throwable {
	
}
