/*
 * Declares three constant string keys, each prefixed "ecduo.", for a file path, a stack trace and
 * a message.
 */
package cn.ixvatia.util.errors;

public interface ErrorKeys {
	public static final String FILE_PATH = "ecduo.filePath";
	public static final String STACKTRACE = "ecduo.stacktrace";
	public static final String MESSAGE = "ecduo.message";
}
