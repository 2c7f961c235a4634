// Stand-in for the LeanCloud push SDK (can't be had here): the error type its callbacks take.
package com.avos.avoscloud;

public class AVException extends Exception {
	private static final long serialVersionUID = 1L;

	public AVException(String message) {
		super(message);
	}
}
