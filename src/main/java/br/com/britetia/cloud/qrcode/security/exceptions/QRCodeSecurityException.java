package br.com.britetia.cloud.qrcode.security.exceptions;

import lombok.Getter;

/**
 * Reports a qr-code value that cannot be decoded, with a code that tells why.<p>
 * 
 * Indica um valor de código-qr que não pode ser decodificado, com um código que diz o motivo<br/>
 */
public class QRCodeSecurityException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * A machine-readable reason, such as "invalid_qr" in the tests, to branch on instead of the
	 * message.
	 */
	@Getter
	private final String code;

	public QRCodeSecurityException(String message, String code) {
		super(message);
		this.code = code;
	}

	public QRCodeSecurityException(String message, String code, Throwable cause) {
		super(message, cause);
		this.code = code;
	}
}
