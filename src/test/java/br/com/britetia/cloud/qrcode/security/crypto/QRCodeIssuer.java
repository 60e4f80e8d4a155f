package br.com.britetia.cloud.qrcode.security.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Does the issuing side's part for the tests: encrypts a clear text with QRCodeCrypto's keys and
 * returns it as Base64.
 */
public final class QRCodeIssuer {

	/** Encrypts with the QR layer key, as the outer layer of a collaborator code. */
	public static String encryptThisQR(String clearText) throws GeneralSecurityException {
		// This Base64 text is what QRCode.getDecoder routes on by its first two chars.
		return QRCodeIssuer.encrypt(clearText, QRCodeCrypto.QR_KEY);
	}

	/** Encrypts with the payload key, as a visitor code or a collaborator's inner layer. */
	public static String encrypt(String clearText) throws GeneralSecurityException {
		return QRCodeIssuer.encrypt(clearText, QRCodeCrypto.PAYLOAD_KEY);
	}

	private static String encrypt(String clearText, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		// Must mirror QRCodeCrypto.decrypt, with the same transformation and zero IV, or decoding
		// yields garbage rather than an error.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
		// ISO_8859_1 both ways makes each char one byte, so decrypting gives back this clear text;
		// chars above U+00FF become '?'.
		return Base64.getEncoder().encodeToString(cipher.doFinal(clearText.getBytes(StandardCharsets.ISO_8859_1)));
	}

	private QRCodeIssuer() { }
}
