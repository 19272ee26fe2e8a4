package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.net.ConnectionManager;

public class IMException extends Exception {
    private static final long serialVersionUID = 1844674365368214457L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public IMException(Throwable throwable) {
        super(throwable);
    }

    public IMException(String errorMessage) {
        super(errorMessage);
    }
    
    public IMException(String errorMessage, Throwable throwable) {
        super(errorMessage, throwable);
    }

    /**
     * Lets subclasses that declare no constructor, such as IllegalStateChangeException, build an
     * instance with no message or cause.
     */
    protected IMException() {
    }

    /**
     * An exception that indicates an operation was illegal because the
     * client is already connected to the server.
     *
     */
    public static class AlreadyConnectedException extends IMException {
    	private static final long serialVersionUID = 5011416918049135231L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	/**
         * Creates a new AlreadyConnectedException.
         */
        public AlreadyConnectedException() {
            // The message is fixed and no cause is attached. Callers should tell this case apart by
            // type, not by text.
            super("Client is already connected");
        }
    }

    /**
     * An exception that indicates an operation was illegal because the
     * client is already logged in to the server.
     *
     */
    public static class AlreadyLoggedInException extends IMException {
    	private static final long serialVersionUID = 5011416918049935231L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	/**
         * Creates a new AlreadyLoggedInException.
         */
        public AlreadyLoggedInException() {
            // The text never varies and carries no cause. Distinguish it from other failures by its
            // type.
            super("Client is already logged in");
        }
    }

    /**
     * An exception that indicates a connection problem.
     */
    public static class ConnectionException extends IMException {
    	private static final long serialVersionUID = 1686944201672697996L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	/**
    	 * The only constructor is private, so only code within this class can create one.
    	 */
    	private ConnectionException(String string) {
    		super(string);
    	}
    }

    /**
     * An exception that indicates an operation could not encrypt or decrypt.
     *
     */
    public static class EncryptException extends IMException {
    	private static final long serialVersionUID = 3216216839100019279L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	/**
         * Creates a new EncryptException.
         */
        public EncryptException() {
            // One fixed message covers both directions, so the text does not say which one failed.
            super("Encryption or decryption failure");
        }

    }

    /**
     * An exception that indicates an attempted illegal state change.
     */
    public static class IllegalStateChangeException extends IMException{

    	/**
    	 * No constructor is declared. The implicit one leaves the message and cause null.
    	 */
    	private static final long serialVersionUID = -1766023961577168927L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    }

    /**
     * An exception that is thrown when no response, to a request, was received from
     * the IM server.
     *
     */
    public static class NoResponseException extends IMException {

    	private static final long serialVersionUID = -6523363748984543636L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	public NoResponseException(ConnectionManager connectionManager) {
           // Every instance carries this same message, whichever connection manager is passed.
           super("No response received within packet reply timeout");
        }

    }

    /**
     * An exception that indicates an operation could not complete because the
     * client was not connected to the server.
     *
     */
    public static class NotConnectedException extends IMException {
    	private static final long serialVersionUID = 9197980400776001173L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	/**
         * Creates a new NotConnectedException.
         */
        public NotConnectedException() {
            // The fixed text covers both never-connected and dropped-connection cases. No cause is
            // attached.
            super("Client is not, or no longer, connected");
        }
    }

    /**
     * An exception that indicates an operation could not complete because the
     * client was not logged in to the server.
     *
     */
    public static class NotLoggedInException extends IMException {
    	private static final long serialVersionUID = 3216216839100019278L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	/**
         * Creates a new NotLoggedInException.
         */
        public NotLoggedInException() {
            // The message is fixed and has no cause. Callers tell this case apart by its type.
            super("Client is not logged in");
        }
    }

    /**
     * An exception that indicates an operation could not complete because the
     * existing connection did not support TLS to the server.
     *
     */
    public static class SecurityNotPossibleException extends IMException {

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	/**
    	 * The caller supplies the whole message, and nothing is added to it.
    	 */
    	public SecurityNotPossibleException(String message) {
    		super(message);
    	}

    	private static final long serialVersionUID = -6836090872690331336L;

    }

    /**
     * An exception for when an operation needs a TSL connection, but the
     * server doesn't support TLS.
     *
     */
    public static class SecurityRequiredByClientException extends IMException.SecurityRequiredException {

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	public SecurityRequiredByClientException() {
    		// Shares the abstract SecurityRequiredException base with the server-side case, so
    		// catching the base handles both.
    		super("SSL/TLS required by client but not supported by server");
    	}

    	private static final long serialVersionUID = 2395325821201543159L;

    }

    /**
     * An exception for when a TLS operation is needed, but the client
     * is explicitly configured to not support SSL.
     *
     */
    public static class SecurityRequiredByServerException extends IMException.SecurityRequiredException {

    	private static final long serialVersionUID = 8268148813117631819L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	public SecurityRequiredByServerException() {
    		// This is the reverse of the client-side case. Both extend SecurityRequiredException and
    		// carry a fixed message.
    		super("SSL/TLS required by server but disabled in client");
    	}

    }

    /**
     * Abstract base class for TLS failure to come to agreement problems.
     *
     */
    public abstract static class SecurityRequiredException extends IMException {

    	private static final long serialVersionUID = 384291845029773545L;

    	static {
    		if (Boolean.FALSE) {
    			System.out.println(Predicate.class);
    		}
    	}

    	/**
    	 * The class is abstract, so it is only thrown through a subclass that supplies the message.
    	 */
    	public SecurityRequiredException(String message) {
    		super(message);
    	}
    }
}
