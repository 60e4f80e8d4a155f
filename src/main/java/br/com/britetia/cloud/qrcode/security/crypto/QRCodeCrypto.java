package br.com.britetia.cloud.qrcode.security.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the encryption layers of a qr-code value (AES/CTR, zero IV).<p>
 * 
 * Decripta as camadas de encriptação do valor de um código-qr (AES/CTR, IV zerado)<br/>
 */
public final class QRCodeCrypto {

	// The issuing side encrypts with these same keys. Under them a collaborator outer layer (a
	// timestamp starting with '1') encrypts to a code starting with "UE", and a visitor clear text
	// (blanks first) to one starting with "DA": the prefixes QRCode routes on.
	static final byte[] QR_KEY = HexFormat.of().parseHex("b4562c4d3d9e5510edb1220a91488f5f");
	static final byte[] PAYLOAD_KEY = HexFormat.of().parseHex("40b7798109f9ed8930b70bd75fac0ae2");

	/**
	 * Decrypts the outer layer of a collaborator qr-code<p>
	 * 
	 * Decripta a camada externa de um código-qr de colaborador<br/>
	 */
	public static String decryptThisQR(byte[] encrypted) throws GeneralSecurityException {
		return QRCodeCrypto.decrypt(encrypted, QR_KEY);
	}

	/**
	 * Decrypts a visitor qr-code, or the inner layer of a collaborator qr-code<p>
	 * 
	 * Decripta um código-qr de visitante, ou a camada interna de um código-qr de colaborador<br/>
	 */
	public static String decrypt(byte[] encrypted) throws GeneralSecurityException {
		return QRCodeCrypto.decrypt(encrypted, PAYLOAD_KEY);
	}

	private static String decrypt(byte[] encrypted, byte[] key) throws GeneralSecurityException {
		// CTR needs no padding, so the clear text has as many bytes as the input, and a wrong key
		// or layer gives garbage rather than an exception.
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		// The 16-byte zero IV must match the issuing side; both keys are 16 bytes, so this is
		// AES-128.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
		// ISO_8859_1 maps each byte to one char, so field offsets in the text are byte offsets.
		return new String(cipher.doFinal(encrypted), StandardCharsets.ISO_8859_1);
	}

	private QRCodeCrypto() { }
}
