/*
 * Unchecked exception that carries only a detail message, visible only inside its package.
 */
package cn.com.zennerio.crash;

final class QuitCockroachException extends RuntimeException {
    public QuitCockroachException(String detailMessage) {
        super(detailMessage);
    }
}
